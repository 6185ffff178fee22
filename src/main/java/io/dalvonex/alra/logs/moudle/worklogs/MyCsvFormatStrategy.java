/*
 * Builder.build starts a HandlerThread named after the folder and wraps a WriteHandler on it in
 * the logger's DiskLogStrategy. log builds one row on the caller's thread and passes it to that
 * strategy, which posts it to the handler. The handler picks the current file for each row,
 * appends the row and closes the file. setFolderPath must come before build.
 */
package io.dalvonex.alra.logs.moudle.worklogs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The work log: one CSV row per message (epoch millis, local time, level, tag, message, line
 * breaks in it written as " <br> "), appended on a background thread to logs_N.csv files in the
 * given folder; a new file starts once the current one reaches 500 KB.
 */
public class MyCsvFormatStrategy implements FormatStrategy {

    /**
     * This value ends each row, and it is also the pattern given to replaceAll, so only breaks of
     * exactly this form inside a message are replaced.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String NEW_LINE_REPLACEMENT = " <br> ";
    private static final String SEPARATOR = ",";
    /**
     * Every tag starts with this. A given tag follows it after a hyphen, so "Net" becomes
     * "PRETTY_LOGGER-Net", and a null or empty tag leaves it alone.
     */
    private static final String DEFAULT_TAG = "PRETTY_LOGGER";
    /**
     * 500 × 1024 = 512000 bytes. The size is checked before each append, so the last row written
     * can push a file past it.
     */
    private static final int MAX_BYTES = 500 * 1024;

    /**
     * SimpleDateFormat keeps mutable state and log can run on any thread, so formatting is done
     * under a lock on this instance.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault());
    private final LogStrategy mLogStrategy;

    private MyCsvFormatStrategy(Builder builder) {
        mLogStrategy = builder.mLogStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, @NonNull String message) {
        String tag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? DEFAULT_TAG : DEFAULT_TAG + "-" + onceOnlyTag;
        Date date = new Date();
        StringBuilder builder = new StringBuilder();
        builder.append(date.getTime());
        builder.append(SEPARATOR);
        synchronized (mDateFormat) {
            builder.append(mDateFormat.format(date));
        }
        builder.append(SEPARATOR);
        builder.append(level(priority));
        builder.append(SEPARATOR);
        builder.append(tag);
        // replaceAll compiles a regex, and the contains check spares that work for single-line
        // messages.
        if (message.contains(NEW_LINE)) {
            message = message.replaceAll(NEW_LINE, NEW_LINE_REPLACEMENT);
        }
        builder.append(SEPARATOR);
        builder.append(message);
        builder.append(NEW_LINE);
        // The row is posted to the WriteHandler thread, so the caller never waits on file I/O, and
        // rows reach the file in the order they were posted.
        mLogStrategy.log(priority, tag, builder.toString());
    }

    /**
     * Maps android.util.Log priorities to their names; any other value gives UNKNOWN.
     */
    private static String level(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE:
                return "VERBOSE";
            case android.util.Log.DEBUG:
                return "DEBUG";
            case android.util.Log.INFO:
                return "INFO";
            case android.util.Log.WARN:
                return "WARN";
            case android.util.Log.ERROR:
                return "ERROR";
            case android.util.Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

    public static final class Builder {
        private String mFolderPath;
        private LogStrategy mLogStrategy;

        private Builder() {
        }

        public Builder setFolderPath(String folderPath) {
            mFolderPath = folderPath;
            return this;
        }

        /**
         * Each build starts its own HandlerThread, and this class never quits it.
         */
        public MyCsvFormatStrategy build() {
            if (mFolderPath == null) {
                throw new IllegalStateException("folder path not set");
            }
            HandlerThread thread = new HandlerThread("WorkLogger." + mFolderPath);
            thread.start();
            mLogStrategy = new DiskLogStrategy(new WriteHandler(thread.getLooper(), mFolderPath, MAX_BYTES));
            return new MyCsvFormatStrategy(this);
        }
    }

    /**
     * Appends each message's text (msg.obj) to the current log file.
     */
    static class WriteHandler extends Handler {

        private final String mFolder;
        private final int mMaxFileSize;

        WriteHandler(Looper looper, String folder, int maxFileSize) {
            super(looper);
            mFolder = folder;
            mMaxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            FileWriter writer = null;
            try {
                // The file is chosen again for every row, so rotation only happens between rows,
                // and append mode keeps the rows already written.
                writer = new FileWriter(logFile(), true);
                writer.append((String) msg.obj);
                writer.flush();
            } catch (IOException ignore) {
                // a lost line of the work log must not disturb the app
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }

        /**
         * The last logs_N.csv, or the next one when the last is full.
         */
        private File logFile() {
            // The result of mkdirs is not checked; if the folder is missing, the FileWriter throws
            // and that row is dropped.
            File folder = new File(mFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Scans logs_0, logs_1 and so on until a name is missing. Example: logs_0 and logs_1
            // exist and logs_1 holds 600 KB, so current is logs_1, next is logs_2, and logs_2 is
            // returned. With no files, logs_0 is returned.
            int count = 0;
            File current = null;
            File next = new File(folder, "logs_" + count + ".csv");
            while (next.exists()) {
                current = next;
                count++;
                next = new File(folder, "logs_" + count + ".csv");
            }
            return current == null || current.length() >= mMaxFileSize ? next : current;
        }
    }
}
