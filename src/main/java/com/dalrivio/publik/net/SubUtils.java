package com.dalrivio.publik.net;

import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The caption styles the kit knows, by pid, and the sample style shipped in the assets folder. */
public class SubUtils {
    private static final SubUtils INSTANCE = new SubUtils();
    private final Map<Integer, StyleInfo> styles = new LinkedHashMap<>();

    public static SubUtils getInstance() {
        return INSTANCE;
    }

    /** The unpacked sample style in the kit's asset folder. */
    public String getAssetSmapleLocalPath() {
        return PathUtils.getAssetPath() == null ? null : new File(PathUtils.getAssetPath(), "text_sample").getAbsolutePath();
    }

    /** Makes the style a downloaded one at localPath, read from its config.json. */
    public void initStyle(StyleInfo info, String localPath) {
        info.mlocalpath = localPath;
        info.isdownloaded = CommonStyleUtils.getConfig(new File(localPath, "config.json"), info);
    }

    /** Replaces the style with the same pid, or adds it. */
    public synchronized void replaceOAdd(StyleInfo info) {
        styles.put(info.pid, info);
    }

    public synchronized void putStyleInfo(StyleInfo info) {
        styles.put(info.pid, info);
    }

    public synchronized StyleInfo getStyleInfo(int pid) {
        return styles.get(pid);
    }

    public synchronized ArrayList<StyleInfo> getStyleInfos() {
        return new ArrayList<>(styles.values());
    }

    public synchronized void recycle() {
        styles.clear();
    }
}
