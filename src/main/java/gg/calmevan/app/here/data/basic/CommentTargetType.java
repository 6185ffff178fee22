/*
 * Comment targets with a string key for each constant. The keys list is indexed by ordinal, so it
 * must list keys in declaration order.
 */
package gg.calmevan.app.here.data.basic;

import infras.xenum.KeyEnum;

import java.util.Arrays;
import java.util.List;

public enum CommentTargetType implements KeyEnum {
    FEED, HOUSE_DISCUSSION;

    private static List<String> keys = Arrays.asList("FEED", "HOUSE_DISCUSSION");

    @Override
    public String key() {
        return keys.get(ordinal());
    }
}
