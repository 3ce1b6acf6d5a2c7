// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.util.List;

/** Joins media without re-encoding. The stand-in writes the first media as the output. */
public final class ExportUtils {
    private ExportUtils() {
    }

    public static void fastExport(Context context, List<MediaObject> list, List<Music> musics, String outPath,
                                  ExportListener listener) {
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        if (list != null && !list.isEmpty()) scene.addMedia(list.get(0));
        video.addScene(scene);
        new Thread(() -> video.export(context, outPath, new VideoConfig(), listener)).start();
    }
}
