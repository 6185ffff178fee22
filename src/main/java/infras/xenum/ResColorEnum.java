/*
 * Implementers return a color resource id, not a color value, per @ColorRes.
 */
package infras.xenum;

import android.support.annotation.ColorRes;

/**
 * 取得实现此接口的Enum的color对应color id，通过{@link #color()}
 */
public interface ResColorEnum {
    @ColorRes
    int color();
}
