package cn.alrelio.app.common.app;

/**
 * <p>
 * App常量类
 * </p>
 *
 */

public class CommonAppConstant {
    /**
     * Preference key; the splash screen treats a missing value as first open.
     */
    public static final String FIRST_OPEN = "first_open";
}
