/*
 * Keeps one shared map from key to a weak reference, so a stored object can be collected once
 * nothing else holds it. A second save under the same key replaces the first.
 */
package com.dalrivio.publik.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Hands large objects from one screen to the next by key, held weakly. */
public class WeakDataHolder {
    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveData(String key, Object data) {
        map.put(key, new WeakReference<>(data));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getData(String key) {
        WeakReference<Object> ref = map.get(key);
        // Null both for an unknown key and for an object already collected, so the sender must
        // keep its own reference until the receiver has read it.
        return ref == null ? null : (T) ref.get();
    }

    public synchronized void clear() {
        map.clear();
    }
}
