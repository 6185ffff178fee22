/*
 * ExEnum.enumByInt and isLegalInt cast each constant to this to read its int.
 */
package infras.xenum;

/**
 * 取得实现此接口的Enum的value对应int，通过{@link #integer()}
 */
public interface IntegerEnum {
    int integer();
}
