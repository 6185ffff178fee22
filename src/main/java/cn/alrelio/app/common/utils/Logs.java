/*
 * Wraps the static orhanobut Logger with a fixed set of adapters and a one-shot compact mode. init
 * must run once before logging: it registers a CSV disk adapter and a pretty logcat adapter, keeps
 * both in mOriginLogAdapter, and prepares mSingleLogAdapter. s() swaps Logger over to the compact
 * adapter alone. Every logging method here restores the original pair in a finally block, so the
 * compact mode lasts until the next such call. Most methods synchronize on the class because
 * Logger's adapter list is global state.
 */
package cn.alrelio.app.common.utils;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.Printer;

import io.dalvonex.alra.logs.LogsManager;
import io.dalvonex.alra.logs.moudle.worklogs.MyCsvFormatStrategy;

import java.util.ArrayList;
import java.util.List;

public class Logs {

    public static LogAdapter mSingleLogAdapter; // 用来使方法单行打印的LogAdapter
    public static Gson mGson = new Gson();
    public static List<LogAdapter> mOriginLogAdapter = new ArrayList<>();//系统原有的LogAdapter
    private static boolean isInit = false;
    public static void init(final boolean isDebug) {

        // A second call throws IllegalStateException with this message, so the adapters are not
        // registered twice.
        if(isInit) {
            Preconditions.checkState(!isInit, "Logs#init called more than once.");
        }

        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                                                            .showThreadInfo(true) // Whether to show thread info or not
                                                            .methodCount(2) // How many method lines to show
                                                            .methodOffset(4) // Hides internal method calls up to offset
                                                            .logStrategy(new LogcatLogStrategy())
                                                            .build();
        // 写入磁盘的CSV工作日志
        FormatStrategy csvFormatStrategy = MyCsvFormatStrategy.newBuilder()
                                                            .setFolderPath(LogsManager.getInstance().getWorkflowLogsFiles().getLogsFolderPath().getAbsolutePath())
                                                            .build();

        // The disk adapter does not override isLoggable, so only the logcat adapters are switched
        // off when isDebug is false.
        mOriginLogAdapter.add(new DiskLogAdapter(csvFormatStrategy));
        mOriginLogAdapter.add(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug;
            }
        });
        for(LogAdapter adapter : mOriginLogAdapter) {
            Logger.addLogAdapter(adapter);
        }

        // Compact format used by s(): no thread line and no method lines above each message.
        FormatStrategy singleFormatStrategy = PrettyFormatStrategy.newBuilder()
                                                                  .showThreadInfo(false) // Whether to show thread info or not
                                                                  .methodCount(0) // How many method lines to show
                                                                  .methodOffset(0) // Hides internal method calls up to offset
                                                                  .logStrategy(new LogcatLogStrategy())
                                                                  .build();
        mSingleLogAdapter = new AndroidLogAdapter(singleFormatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug;
            }
        };
        // Set only after every adapter is built; if a step above throws, a later call can run init
        // again.
        isInit = true;
    }

    /**
     * Runs after every logging call, even when no swap happened, so Logger ends up with the
     * adapters saved by init.
     */
    private static void restoreLogAdapter() {
        Logger.clearLogAdapters();
        for(LogAdapter adapter : mOriginLogAdapter) {
            Logger.addLogAdapter(adapter);
        }
    }

    /**
     * Leaves the compact adapter as Logger's only adapter, so output in this mode goes to logcat
     * and not to disk.
     */
    private static void singleLogAdapter() {
        Logger.clearLogAdapters();
        Logger.addLogAdapter(mSingleLogAdapter);
    }

    /**
     * The returned Printer logs through the compact adapter. Calls on that Printer do not restore
     * anything, so compact mode stays on until one of the Logs logging methods runs.
     */
    public static synchronized Printer s() {
        singleLogAdapter();
        return Logger.t(null);
    }

    /**
     * Neither synchronized nor followed by a restore, so whichever adapters are registered at the
     * time are used.
     */
    public static Printer t(String tag) {
        return Logger.t(tag);
    }

    /**
     * Each logging method follows this pattern: log, then restore the original adapters in
     * finally, even when Logger throws.
     */
    public static synchronized void d(String message, Object... args) {
        try {
            Logger.d(message, args);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void d(Object object) {
        try {
            Logger.d(object);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void e(String message, Object... args) {
        try {
            // Passes a null throwable so this overload logs only the formatted message.
            Logger.e(null, message, args);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void e(Throwable throwable, String message, Object... args) {
        try {
            Logger.e(throwable, message, args);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void i(String message, Object... args) {
        try {
            Logger.i(message, args);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void v(String message, Object... args) {
        try {
            Logger.v(message, args);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void w(String message, Object... args) {
        try {
            Logger.w(message, args);
        } finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void wtf(String message, Object... args) {
        try {
            Logger.wtf(message, args);
        }finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void json(String json) {
        try {
            Logger.json(json);
        }finally {
            restoreLogAdapter();
        }
    }

    /**
     * The object is first turned into JSON text with the shared Gson. Any exception from the
     * conversion or from logging is swallowed and nothing is printed, but the adapters are still
     * restored.
     */
    public static synchronized void json(Object json) {
        try {
            String jsonStr = mGson.toJson(json);
            Logger.json(jsonStr);// 复杂对象，使用gson先转换
        }catch (Exception ignore) {
            // 转换失败时不打印
        } finally {
            restoreLogAdapter();
        }
    }

    public static synchronized void xml(String xml) {
        try {
            Logger.xml(xml);
        }finally {
            restoreLogAdapter();
        }
    }
}
