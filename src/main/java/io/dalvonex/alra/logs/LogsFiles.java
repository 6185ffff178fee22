/*
 * Contract for one category of log files: init binds it to a folder, then the other methods list
 * and describe that folder's files.
 */
package io.dalvonex.alra.logs;

import java.io.File;
import java.util.List;

public interface LogsFiles {

    // 初始化
    void init(File folderPath);

    // 清理日志
    void cleanAllFiles();

    // 获取所有的日志文件
    List<File> getLogsFiles();

    // 获取所有的日志文件名
    List<String> getLogsFileNames();

    // 获取日志文件所在的路径
    File getLogsFolderPath();

    /**
     * 获取文件的命名格式
     * 如果格式无法统一,则应当返回null
     */
    public String getLogsFilesFormat();
}
