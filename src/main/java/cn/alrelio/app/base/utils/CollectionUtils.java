package cn.alrelio.app.base.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Drops the items equal to an earlier one, keeping the first of each in its place.
     */
    public static <T> List<T> removeDuplicateList(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
