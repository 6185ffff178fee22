/*
 * Dumps the device's current logcat buffer to a given file on a new background thread and reports
 * the outcome through a Callback.
 */
package io.dalvonex.alra.utils;

import android.support.annotation.NonNull;

import java.io.File;

public class LogcatUtils {

    /**
     * 保存本地日志
     */
    public static void saveCurrentLogs(@NonNull final String filePath, @NonNull final Callback callback) {
        // 如果有文件就删掉
        File file = new File(filePath);
        // Removes an earlier dump at the same path before the new one is written.
        if (file.exists())
            file.delete();

        if (filePath == null) {
            throw new NullPointerException("filePath is null!");
        }

        if (callback == null) {
            throw new NullPointerException("callback is null!");
        }

        // Returns at once; the callback methods run on this worker thread, not on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process mLogcatProcess = null;
                // 读取系统日志，写入到指定的文件中
                boolean success = true;
                try {
                    // -d dumps the buffer and exits, -v time adds timestamps, -f writes to
                    // filePath, and *:* keeps every tag at every priority; waitFor blocks until
                    // logcat ends.
                    mLogcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time","-f", filePath, "*:*"});
                    mLogcatProcess.waitFor();
                } catch (Exception e) {
                    success = false;
                    callback.onFailure();
                    e.printStackTrace();
                } finally {
                    if (mLogcatProcess != null)
                        mLogcatProcess.destroy();
                }
                // onSuccess fires only when neither exec nor waitFor threw, so at most one of the
                // two callbacks runs.
                if (success)
                    callback.onSuccess();
            }
        }).start();
    }

    public interface Callback {
        void onSuccess();
        void onFailure();
    }
}
