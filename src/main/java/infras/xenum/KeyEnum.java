/*
 * ExEnum's key lookups cast each constant to this to read its string key.
 */
package infras.xenum;

/**
 * 取得实现此接口的Enum的key字符串，通过{@link #key()}
 */
public interface KeyEnum {
    String key();
}
