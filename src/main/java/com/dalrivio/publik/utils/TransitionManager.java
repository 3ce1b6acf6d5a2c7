package com.dalrivio.publik.utils;

import android.content.Context;

import com.dalrivio.publik.model.TransitionInfo;

import java.util.HashMap;
import java.util.Map;

/** The transitions registered with the engine, by file: each gets its own filter id. */
public class TransitionManager {
    private static final TransitionManager INSTANCE = new TransitionManager();
    private final Map<String, Integer> ids = new HashMap<>();
    private int nextId = 5000;

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    /** The filter id of a registered transition file, -1 if it is not registered. */
    public synchronized int getFilterId(String path) {
        Integer id = ids.get(path);
        return id == null ? -1 : id;
    }

    /** Registers the transition's file (once) and gives the info its filter id. */
    public synchronized TransitionInfo fixTransition(Context context, TransitionInfo info) {
        Integer id = ids.get(info.getPath());
        if (id == null) {
            id = nextId++;
            ids.put(info.getPath(), id);
        }
        info.setFilterId(id);
        return info;
    }
}
