/*
 * Returns an alias string chosen by an int index.
 */
package infras.xenum;

/**
 * 取得实现此接口的Enum的alias字符串，通过{@link #alias(int)}
 */
public interface AliasI18NEnum {
    String alias(int index);
}
