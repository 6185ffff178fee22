/*
 * Implementers return their color as a String through one method.
 */
package infras.xenum;

/**
 * 取得实现此接口的Enum的color对应hex字符串，通过{@link #color()}
 */
public interface HexColorEnum {
    String color();
}
