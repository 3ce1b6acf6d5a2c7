package com.dalrivio.publik.utils;

import com.alvaza.VirtualVideo;
import com.dalrivio.publik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay (collage) media laid over the editing screen's video: loadMix puts them into a
 * video as mixed media, udpate and remove keep the list; recycle drops them.
 */
public class CollageManager {
    private static final List<CollageInfo> sCollages = new ArrayList<>();

    public static void loadMix(VirtualVideo video, List<CollageInfo> collages) {
        if (collages == null) return;
        for (CollageInfo info : collages) {
            if (!sCollages.contains(info)) sCollages.add(info);
            if (info.getMediaObject() != null) video.addMixMedia(info.getMediaObject());
        }
    }

    public static void udpate(CollageInfo info) {
        if (info != null && !sCollages.contains(info)) sCollages.add(info);
    }

    public static void remove(CollageInfo info) {
        sCollages.remove(info);
    }

    public static void recycle() {
        sCollages.clear();
    }
}
