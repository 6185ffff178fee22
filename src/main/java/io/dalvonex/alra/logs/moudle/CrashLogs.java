/*
 * Crash-log category that keeps only the folder given by init and lists that folder's entries
 * directly; it reports no shared naming format.
 */
package io.dalvonex.alra.logs.moudle;

import io.dalvonex.alra.logs.LogsFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashLogs implements LogsFiles {

    private File mFolderPath;

    public CrashLogs() {
    }

    @Override
    public void init(File folderPath) {
        this.mFolderPath = folderPath;
    }

    @Override
    public void cleanAllFiles() {

    }

    @Override
    public List<File> getLogsFiles() {
        // Needs init first: a null folder, or a null result from listFiles, makes this throw. The
        // returned list is fixed-size.
        return Arrays.asList(mFolderPath.listFiles());
    }

    @Override
    public List<String> getLogsFileNames() {
        List<String> strings = new ArrayList<>();
        // Names follow listFiles order, which is not sorted.
        for (File file : mFolderPath.listFiles()) {
            strings.add(file.getName());
        }
        return strings;
    }

    @Override
    public File getLogsFolderPath() {
        return mFolderPath;
    }

    @Override
    public String getLogsFilesFormat() {
        return null;
    }
}
