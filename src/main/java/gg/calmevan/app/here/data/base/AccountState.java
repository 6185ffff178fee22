/*
 * Account authorization states whose display aliases come from a list supplied through
 * setResourceString. That list must be set first and ordered like the constants, because alias
 * reads it by ordinal.
 */
package gg.calmevan.app.here.data.base;

import java.util.List;

public enum AccountState {
    AUTHORIZED(), UN_AUTHORIZED(), UN_AUTHORIZED_CHECKED(), EXPIRED_AUTHORIZED(), EXPIRED_AUTHORIZED_CHECKED(), ANOTHER_AUTHORIZED(), ANOTHER_AUTHORIZED_CHECKED();

    private static List<String> lang;

    public String alias() {
        return lang.get(ordinal());
    }

    public static AccountState enumBy(String alias) {
        AccountState ret = null;

        for (AccountState type : values()) {
            // Checks every constant. If two aliases are equal, the later constant wins. If none
            // matches, the method throws.
            if (type.alias().equals(alias)) ret = type;
        }

        if (ret == null) {
            throw new IllegalArgumentException("No enum constant " + AccountState.class.getSimpleName() + " by " + alias);
        }

        return ret;
    }

    @Override
    public String toString() {
        return name() + " : " + alias();
    }

    public static void setResourceString(List<String> strings) {
        lang = strings;
    }
}
