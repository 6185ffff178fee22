// Stands in for the Umeng push service's PushAgent (the SDK is not served here): no push server is
// reached; alias calls keep the aliases on this device and report success to their callback.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    /** Alias type -> aliases bound to this device. */
    private final Map<String, Set<String>> aliases = new HashMap<>();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            typeSet(type).add(alias);
        }
        callback.onMessage(true, "alias added");
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            typeSet(type).clear();
            typeSet(type).add(alias);
        }
        callback.onMessage(true, "exclusive alias set");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            typeSet(type).remove(alias);
        }
        callback.onMessage(true, "alias removed");
    }

    private Set<String> typeSet(String type) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new HashSet<>();
            aliases.put(type, set);
        }
        return set;
    }
}
