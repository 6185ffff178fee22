/*
 * Contract for types that can supply an optional type image.
 */
package gg.calmevan.app.here.data.base;

import android.support.annotation.Nullable;

public interface RadioTypeImage {
    @Nullable
    Object getTypeImage();
}
