/*
 * Implementers return a drawable resource id, which the @DrawableRes annotation checks.
 */
package infras.xenum;

import android.support.annotation.DrawableRes;

/**
 * 取得实现此接口的Enum的drawable对应resource id，通过{@link #drawable()}
 */
public interface ResDrawableEnum {
    @DrawableRes
    int drawable();
}
