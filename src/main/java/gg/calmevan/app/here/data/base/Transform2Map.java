/*
 * Contract for types that can render themselves as string key/value pairs.
 */
package gg.calmevan.app.here.data.base;

import java.util.Map;

public interface Transform2Map {
    Map<String, String> transform2Map();
}
