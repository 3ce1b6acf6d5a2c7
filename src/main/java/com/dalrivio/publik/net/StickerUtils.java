/*
 * Process-wide registry of sticker StyleInfo keyed by pid, guarded by the instance lock. A put
 * with a known pid replaces the value but keeps its first position in the order.
 */
package com.dalrivio.publik.net;

import com.dalrivio.publik.model.StyleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stickers the kit knows, by pid. */
public class StickerUtils {
    private static final StickerUtils INSTANCE = new StickerUtils();
    private final Map<Integer, StyleInfo> styles = new LinkedHashMap<>();

    public static StickerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void putStyleInfo(StyleInfo info) {
        styles.put(info.pid, info);
    }

    public synchronized StyleInfo getStyleInfo(int pid) {
        return styles.get(pid);
    }

    public synchronized ArrayList<StyleInfo> getStyleInfos() {
        // Returns a copy, so callers can iterate it while others put or clear.
        return new ArrayList<>(styles.values());
    }

    public synchronized void recycle() {
        styles.clear();
    }
}
