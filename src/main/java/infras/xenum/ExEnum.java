/*
 * Finds constants of an enum class by the alias, key or int that their AliasEnum, KeyEnum or
 * IntegerEnum method returns, and checks whether such a value exists. Each method scans every
 * constant from getEnumConstants in declaration order and never stops early. Lookups throw
 * NullPointerException through Preconditions when nothing matches, except the nullable key lookup
 * and the overload with a default. The class has only static methods and a private constructor.
 */
package infras.xenum;

import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

/**
 * 辅助实现了{@link AliasEnum}，{@link KeyEnum}，{@link IntegerEnum}接口的Enum<br>
 * 根据{@link AliasEnum#alias()}获取{@link Enum}<br>
 * 根据{@link KeyEnum#key()}获取{@link Enum}<br>
 * 根据{@link IntegerEnum#integer()}获取{@link Enum}<br>
 * 校验{@link AliasEnum#alias()}是否合法<br>
 * 校验{@link KeyEnum#key()}是否合法<br>
 * 校验{@link IntegerEnum#integer()}是否合法<br>
 */
public class ExEnum {
    private ExEnum() {
    }

    /**
     * 获取对应alias的Enum，实现了{@link AliasEnum} 接口的Enum对象
     * @return 如果没有找到此alias抛出{@link NullPointerException}
     */
    public static <T extends Enum<T>> T enumByAlias(String alias, Class<T> classType) {
        // The loop never breaks, so if two constants share an alias the later one wins. For A and
        // B both with alias x, the result is B.
        T result = null;
        // 取得此类型的枚举类所有属性
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            // Throws ClassCastException if the enum does not implement AliasEnum, and
            // NullPointerException if a constant's alias is null. A null argument just matches
            // nothing.
            String value = ((AliasEnum) temp).alias();
            if (value.equals(alias)) {
                // Enum.valueOf by name returns the same constant as temp.
                result = Enum.valueOf(classType, temp.name());
            }
        }
        return Preconditions.checkNotNull(result, "enumByAlias() result is null!");
    }

    /**
     * 获取对应alias的Enum，实现了{@link AliasEnum} 接口的Enum对象
     * @return 如果没有找到此alias返回默认Enum，默认Enum为null时抛出{@link NullPointerException}
     */
    public static <T extends Enum<T>> T enumByAlias(String alias, Class<T> classType, DefaultEnum<T> defaultEnum) {
        // The default is fetched before the scan and kept if no alias matches. A null default then
        // makes checkNotNull throw.
        T result = defaultEnum.defaultEnum();
        // 取得此类型的枚举类所有属性
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            String value = ((AliasEnum) temp).alias();
            if (value.equals(alias)) {
                result = Enum.valueOf(classType, temp.name());
            }
        }
        return Preconditions.checkNotNull(result, "enumByAlias() result is null!");
    }

    /**
     * 获取对应key的Enum，实现了{@link KeyEnum} 接口的Enum对象
     * @return 如果没有找到此key抛出{@link NullPointerException}
     */
    public static <T extends Enum<T>> T enumByKey(String key, Class<T> classType) {
        T result = null;
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            String value = ((KeyEnum) temp).key();
            if (value.equals(key)) {
                result = Enum.valueOf(classType, temp.name());
            }
        }
        return Preconditions.checkNotNull(result, "enumByKey() result is null!");
    }

    /**
     * 获取对应key的Enum，实现了{@link KeyEnum} 接口的Enum对象
     * @return 如果没有找到此key返回null
     */
    @Nullable
    public static <T extends Enum<T>> T enumByKeyNullalbe(String key, Class<T> classType) {
        // Same scan as enumByKey, but a miss returns null instead of throwing.
        T result = null;
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            String value = ((KeyEnum) temp).key();
            if (value.equals(key)) {
                result = Enum.valueOf(classType, temp.name());
            }
        }
        return result;
    }

    /**
     * 获取对应integer的Enum，实现了{@link IntegerEnum} 接口的Enum对象
     * @return 如果没有找到此integer抛出{@link NullPointerException}
     */
    public static <T extends Enum<T>> T enumByInt(int i, Class<T> classType) {
        T result = null;
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            // Ints are compared with ==, so no null checks arise, but the cast still needs
            // IntegerEnum.
            int value = ((IntegerEnum) temp).integer();
            if (value == i) {
                result = Enum.valueOf(classType, temp.name());
            }
        }
        return Preconditions.checkNotNull(result, "enumByInt() result is null!");
    }

    /**
     * 检查此alias是否合法
     */
    public static <T extends Enum<T>> boolean isLegalAlias(String alias, Class<T> classType) {
        // Stays false on a miss. The isLegal methods never throw when nothing matches, though
        // their casts still apply.
        boolean isLegal = false;
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            String value = ((AliasEnum) temp).alias();
            if (value.equals(alias)) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    public static <T extends Enum<T>> boolean isLegalKey(String key, Class<T> classType) {
        boolean isLegal = false;
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            String value = ((KeyEnum) temp).key();
            if (value.equals(key)) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    public static <T extends Enum<T>> boolean isLegalInt(int i, Class<T> classType) {
        boolean isLegal = false;
        T[] values = classType.getEnumConstants();
        for (Enum temp : values) {
            int value = ((IntegerEnum) temp).integer();
            if (value == i) {
                isLegal = true;
            }
        }
        return isLegal;
    }

}
