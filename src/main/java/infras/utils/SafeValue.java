/*
 * Replaces a null string with a fallback, which is the empty string unless a default is passed.
 */
package infras.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

public class SafeValue {
    @NonNull
    public static String value(@Nullable String value) {
        return value(value, "");
    }

    @NonNull
    public static String value(@Nullable String value, @NonNull String defaultValue) {
        // The default is checked only when value is null. A null default throws
        // NullPointerException only in that case.
        return value == null ? Preconditions.checkNotNull(defaultValue) : value;
    }
}
