/*
 * Holds one shared, lazily created map of per-host boolean flags, backed by a ConcurrentHashMap so
 * threads can set and read them concurrently.
 */
package com.mivaro.dnscache.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwitchStore {
    private static SwitchStore instance = null;
    /**
     * @return the shared instance
     */
    public static SwitchStore getInstance() {
        if (instance == null) {
            synchronized(SwitchStore.class) {
                if (instance == null) instance = new SwitchStore();
            }
        }

        return instance;
    }

    private Map flags = new ConcurrentHashMap();

    public final void setFlag(String hostName, boolean flag) {
        // Null, empty or whitespace-only names are ignored, so getFlag keeps returning false for
        // them.
        if (hostName == null || hostName.trim().length() == 0) {
            return;
        }
        flags.put(hostName, flag);
    }

    /**
     * @return flag, if key(hostName) is not exist, return false
     */
    public final boolean getFlag(String hostName) {
        // Hosts never set read as false, so unset and false flags look the same to callers.
        if (flags.containsKey(hostName)) {
            return ((Boolean) flags.get(hostName)).booleanValue();
        } else {
            return false;
        }
    }
}
