/*
 * Implementers return a packed color int, marked by @ColorInt.
 */
package infras.xenum;

import android.support.annotation.ColorInt;

/**
 * 取得实现此接口的Enum的color对应int类型，通过{@link #color()}
 */
public interface IntColorEnum {
    @ColorInt
    int color();
}
