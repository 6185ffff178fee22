/*
 * Contract for storing and loading a string key-value configuration along with its version number.
 */
package io.dalvonex.alra.base;

import java.util.Map;

public interface Config {
  String CONFIG_VERSION = "Config_Version";
  /**
   * 存储配置
   */
  void saveConfig(Map<String, String> configValues);

  /**
   * 获取版本号
   */
  int loadConfigVersion();

  /**
   * 加载配置
   */
  Map<String, String> loadConfig();
}
