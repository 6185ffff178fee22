package io.dalvonex.alra.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.dalvonex.alra.ALRA;
import io.dalvonex.alra.config.ALRAConfiguration;
import io.dalvonex.alra.logs.LogsManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The crash strategy ALRA.init installs: writes the crash into the crash logs folder, then has
 * SenderService (in its own process) mail the logs and end this process.
 */
public class UploadCrashImpl implements CrashHandler.CrashStrategy {

    private static final String TAG = "UploadCrashImpl";

    public UploadCrashImpl() {
    }

    /**
     * @return true when the report is on its way; false (no configuration) leaves the crash to
     * the previous handler
     */
    @Override
    public boolean crash(Thread thread, Throwable throwable) {
        writeCrashLog(thread, throwable);

        // Read now: ALRA.init stores the configuration after installing this strategy.
        ALRAConfiguration config = ALRA.getConfig();
        if (config == null) {
            return false;
        }
        Context context = AppContextInjection.provideAppContext().getApplicationContext();
        Intent intent = new Intent(context, SenderService.class);
        intent.putExtra(SenderService.EXTRA_MAIN_THREAD_PID, android.os.Process.myPid());
        intent.putExtra(SenderService.EXTRA_ALRA_CONFIG,
                new ALRAConfiguration(config, ALRAConfiguration.REPORTS_TYPE_PASSIVE_CRASH));
        context.startService(intent);
        return true;
    }

    /**
     * crash_<yyyyMMddHHmmssSSS>.txt: the time, the thread and the stack trace.
     */
    private void writeCrashLog(Thread thread, Throwable throwable) {
        Date now = new Date();
        File file = new File(LogsManager.getInstance().getCrashLogsFiles().getLogsFolderPath(),
                "crash_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(now) + ".txt");
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new FileWriter(file, false));
            pw.println("Crash Time: " + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss SSS", Locale.getDefault()).format(now));
            pw.println("Thread: " + thread.getName());
            pw.println("-------------------------------------------------");
            throwable.printStackTrace(pw);
        } catch (Throwable e) {
            Log.e(TAG, "writing the crash log failed", e);
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
}
