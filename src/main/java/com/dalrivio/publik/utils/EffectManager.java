package com.dalrivio.publik.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.VirtualVideoView;
import com.dalrivio.publik.model.EffectFilterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The special effects registered for the editor: each downloaded effect folder gets an engine
 * filter id (the engine stand-in renders none), kept by file URL and by id.
 */
public class EffectManager {
    private static final EffectManager INSTANCE = new EffectManager();
    private final Map<String, Integer> idsByFile = new HashMap<>();
    private final Map<Integer, EffectFilterInfo> infos = new HashMap<>();
    private final List<EffectFilterInfo> filterList = new ArrayList<>();
    private int nextId = 1000;

    public static EffectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a downloaded effect (and, for a freeze frame, its snapshot): the info gets its
     * filter id. False when its folder is missing.
     */
    public synchronized boolean init(Context context, EffectFilterInfo info, VirtualVideoView player, String snapshotPath) {
        if (info == null || TextUtils.isEmpty(info.getLocalPath()) || !new File(info.getLocalPath()).exists()) return false;
        if (snapshotPath != null && !new File(snapshotPath).isFile()) return false;
        Integer id = idsByFile.get(info.getFile());
        if (id == null || snapshotPath != null) id = nextId++;
        info.setCoreFilterId(id);
        infos.put(id, info);
        return true;
    }

    public synchronized void add(String file, int id) {
        idsByFile.put(file, id);
    }

    /** The id the effect of this file is registered under, 0 if none. */
    public synchronized int getRegistered(String file) {
        Integer id = idsByFile.get(file);
        return id == null ? 0 : id;
    }

    public synchronized EffectFilterInfo getRegisterFilterInfo(int id) {
        return infos.get(id);
    }

    public synchronized void setFilterList(List<EffectFilterInfo> list) {
        filterList.clear();
        if (list != null) filterList.addAll(list);
    }

    public synchronized List<EffectFilterInfo> getFilterList() {
        return new ArrayList<>(filterList);
    }
}
