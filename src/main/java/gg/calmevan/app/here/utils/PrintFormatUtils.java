/*
 * Renders a list as text for logs: "null" for null, "empty" for an empty list, else each item's
 * toString on its own line.
 */
package gg.calmevan.app.here.utils;

import android.support.annotation.Nullable;

import java.util.List;

public class PrintFormatUtils {

    public static <T> String string(@Nullable List<T> list) {
        String result;
        if (list == null) {
            result = "null";
        } else if (list.isEmpty()){
            result = "empty";
        } else {
            StringBuilder resultStr = new StringBuilder();
            // Every item, the last included, ends with "\n", so two items give "a\nb\n".
            for (T item : list) {
                resultStr.append(item.toString()).append("\n");
            }
            result = resultStr.toString();
        }

        return result;
    }

}
