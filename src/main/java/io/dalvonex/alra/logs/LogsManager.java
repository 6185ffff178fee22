/*
 * Holds one LogsFiles per log category (crash, workflow, current logcat) in a process-wide
 * singleton and points each at its own subfolder of a shared logs directory. Callers must first
 * call the three-argument getInstance and then init with a storage type before any LogsFiles query
 * is used, because init is what hands each implementation its folder. Folders are built from the
 * injected application context. External storage is tried first when requested, and the app's
 * private files directory is the fallback. Static helpers also format app version and device
 * details into a text block.
 */
package io.dalvonex.alra.logs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import io.dalvonex.alra.app.AppContextInjection;

import java.io.File;

/**
 * 日志管理器,管理三种日志文件
 * 1. 崩溃日志 CrashLogsFiles
 * 2. 工作流程日志 WorkflowLogsFiles
 * 3. 当前日志（Logcat日志文件） CurrentLogsFiles
 */
public class LogsManager {

    /**
     * Storage modes accepted by init; only EXTERNAL_PATH and APP_PATH end with initialized
     * folders.
     */
    public static final int CUSTOM_PATH = 0x02;
    public static final int EXTERNAL_PATH = 0x08;
    public static final int APP_PATH = 0x10;
    /**
     * Set by init to the mode actually used, so after an external request that fell back it reads
     * APP_PATH.
     */
    public int type; // 使用的实现模式

    /**
     * Assigned only by the three-argument getInstance, and each call there replaces the previous
     * instance.
     */
    private static LogsManager INSTANCE = null;
    private LogsFiles mCrashLogsFiles;
    private LogsFiles mWorkflowLogsFiles;
    private LogsFiles mCurrentLogsFiles;

    /**
     * 获取并初始化一个实例
     * @param crashLogsFiles
     * @param workflowLogsFiles
     * @param currentLogsFiles
     * @return
     */
    public static LogsManager getInstance(@NonNull LogsFiles crashLogsFiles, @NonNull LogsFiles workflowLogsFiles, @NonNull LogsFiles currentLogsFiles) {
        // Builds a new manager on every call rather than reusing one, so references taken earlier
        // keep the old LogsFiles objects.
        INSTANCE = new LogsManager(crashLogsFiles, workflowLogsFiles, currentLogsFiles);
        return INSTANCE;
    }

    /**
     * 获取一个实例
     * @return
     */
    public static LogsManager getInstance() {
        // Calling this before the three-argument overload fails with UnsupportedOperationException
        // instead of returning null.
        if (INSTANCE == null)
            throw new UnsupportedOperationException("目前未解决这个问题");
        return INSTANCE;
    }


    private LogsManager(@NonNull LogsFiles crashLogsFiles, @NonNull LogsFiles workflowLogsFiles, @NonNull LogsFiles currentLogsFiles) {
        if (crashLogsFiles == null || workflowLogsFiles == null || crashLogsFiles == null)
            throw new NullPointerException("crashLogsFiles or workflowLogsFiles or crashLogsFiles is null!");
        this.mCrashLogsFiles = crashLogsFiles;
        this.mWorkflowLogsFiles = workflowLogsFiles;
        this.mCurrentLogsFiles = currentLogsFiles;
    }

    public File getParentFolder() {
        // Relies on init having run: the crash folder's parent is the shared logs directory, for
        // example <filesDir>/logs under APP_PATH.
        return mCrashLogsFiles.getLogsFolderPath().getParentFile();
    }

    public LogsFiles getCrashLogsFiles() {
        return mCrashLogsFiles;
    }

    public LogsFiles getWorkflowLogsFiles() {
        return mWorkflowLogsFiles;
    }

    public LogsFiles getCurrentLogsFiles() {
        return mCurrentLogsFiles;
    }


    /**
     * 按存储类型初始化各日志目录
     * 外部存储不可用时回退到内部存储
     * @param TYPE
     */
    public void init(int TYPE, Context context) {
        if (TYPE == CUSTOM_PATH) {
            type = CUSTOM_PATH;
            throw new UnsupportedOperationException("This TYPE : " + TYPE + "is unsupported.");
        }
        else if (TYPE == EXTERNAL_PATH) {
            // Each lookup returns null when external storage isn't mounted, otherwise <external
            // root>/Android/data/<package>/logs/<name>, created if absent.
            File fileCrash =  getLogFolderPathExternal(AppContextInjection.provideAppContext().getApplicationContext(), "crash");
            File fileWorkflow =  getLogFolderPathExternal(AppContextInjection.provideAppContext().getApplicationContext(), "workflow");
            File fileCurlog =  getLogFolderPathExternal(AppContextInjection.provideAppContext().getApplicationContext(), "curlog");

            // All three folders must be available together; if any is null, init recurses once
            // with APP_PATH, which sets type itself, so the return skips the assignment below.
            if (fileCrash == null || fileWorkflow == null || fileCurlog == null) {
                // 如果出现问题则采取内部存储方案
                init(APP_PATH, context);
                return;
            }

            // Folders reach the implementations only after all three lookups succeed, so on
            // fallback none is left pointing at external storage.
            mCrashLogsFiles.init(fileCrash);
            mWorkflowLogsFiles.init(fileWorkflow);
            mCurrentLogsFiles.init(fileCurlog);

            type = EXTERNAL_PATH;
        } else if (TYPE == APP_PATH) {
            // The private files directory needs no mount check, so this branch always passes a
            // folder under <filesDir>/logs to each implementation.
            mCrashLogsFiles.init(getLogFolderPathApp(AppContextInjection.provideAppContext().getApplicationContext(), "crash"));
            mWorkflowLogsFiles.init(getLogFolderPathApp(AppContextInjection.provideAppContext().getApplicationContext(), "workflow"));
            mCurrentLogsFiles.init(getLogFolderPathApp(AppContextInjection.provideAppContext().getApplicationContext(), "curlog"));
            type = APP_PATH;
        } else {
            throw new UnsupportedOperationException("This TYPE : " + TYPE + "is unsupported.");
        }
    }

    /**
     * 动态获取外部存储目录的路径
     * @param context
     * @param subfolderName
     * @return 目录文件，外部存储未挂载时为null
     */
    @Nullable
    public static File getLogFolderPathExternal(Context context, String subfolderName) {
        File path = null;
        // Any state other than MEDIA_MOUNTED, a read-only mount included, counts as unavailable.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + context.getPackageName() + "/logs/" + subfolderName;
        path = new File(folderPath);
        if (!path.exists())
            path.mkdirs();
        return path;
    }

    /**
     * 动态获取内部存储目录的路径
     * @param context
     * @param subfolderName
     * @return
     */
    public static File getLogFolderPathApp(Context context, String subfolderName) {
        File destDir = new File(context.getFilesDir(), "logs");
        // Creates the logs folder and then the category subfolder, so a first run gets both
        // levels, such as <filesDir>/logs/crash.
        if(!destDir.exists()) destDir.mkdirs();
        File subfolderDir = new File(destDir, subfolderName);
        if(!subfolderDir.exists()) subfolderDir.mkdirs();
        return subfolderDir;
    }

    public static String getDeviceInfo(Context context) {
        // Produces one "Label: value" line per field, each ending in a newline; failed lookups
        // show -1.
        String info = "";
        info += "VersionName: " + getVersionName(context) + '\n';
        info += "VersionCode: " + getVersionCode(context) + '\n';
        info += "DeiceId: " + getDeviceId(context) + '\n';
        info += "PhoneBrand: " + Build.BRAND + '\n';
        info += "PhoneMODEL: " + Build.MODEL + '\n';
        info += "BuildLevel: " + Build.VERSION.SDK_INT + '\n';
        info += "BuildVersion: " + Build.VERSION.RELEASE + '\n';
        return info;
    }

    private static String getVersionName(Context context) {
        // Stays -1 when the package lookup throws.
        String versionName = "-1";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    private static String getVersionCode(Context context) {
        String versionCode = "-1";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Turned into text so it shares the string fallback -1 with the version name.
            versionCode = String.valueOf(packInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    private static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            // SecurityException without READ_PHONE_STATE, and for ordinary apps from API 29 on.
            e.printStackTrace();
        }
        // A null or unreadable device id is reported as -1, matching the version fallbacks.
        if (deviceId == null)
            deviceId = "-1";
        return deviceId;
    }
}
