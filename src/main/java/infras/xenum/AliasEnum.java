/*
 * ExEnum casts enum constants to this interface to match them by alias.
 */
package infras.xenum;

/**
 * 取得实现此接口的Enum的alias字符串，通过{@link #alias()}
 */
public interface AliasEnum {
    String alias();
}
