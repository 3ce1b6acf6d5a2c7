package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/** The pictures laid over the edited video's preview. */
public class CollageManager {
    private static final List<CollageInfo> sList = new ArrayList<>();

    public static void remove(CollageInfo info) {
        sList.remove(info);
    }

    public static void udpate(CollageInfo info) {
        if (!sList.contains(info)) sList.add(info);
    }

    public static List<CollageInfo> getCollages() {
        return sList;
    }

    public static void clear() {
        sList.clear();
    }
}
