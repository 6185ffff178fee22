/*
 * Shared constants for the API base address, a variant without scheme, and the file host.
 */
package gg.calmevan.app.here.data.source.basics;

/**
 * 所有网络请求数据的基础
 *
 */

public interface BasicsDataSource {

    String BASE_URL = "https://www.app.example/api/";
    String BASE_URL1 = "www.app.example/api/";
    String BASE_FILE_URL = "http://files.example";
}
