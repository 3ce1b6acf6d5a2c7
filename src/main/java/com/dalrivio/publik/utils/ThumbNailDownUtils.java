package com.dalrivio.publik.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dalrivio.publik.listener.IThumbNailListener;

import java.util.List;

/** Takes the thumbnails of the time line from one virtual video of its scenes. */
public class ThumbNailDownUtils {
    private static ThumbNailDownUtils sInstance;
    private VirtualVideo virtualVideo;
    /** True while virtualVideo is the one addScene built, so it is released here. */
    private boolean ownVideo;

    public static synchronized ThumbNailDownUtils getInstance() {
        if (sInstance == null) sInstance = new ThumbNailDownUtils();
        return sInstance;
    }

    /** Builds the snapshot video from the scenes, then tells the listener. */
    public synchronized void addScene(Context context, List<Scene> scenes, IThumbNailListener listener) {
        VirtualVideo video = new VirtualVideo();
        if (scenes != null) for (Scene s : scenes) video.addScene(s);
        if (ownVideo) virtualVideo.release();
        virtualVideo = video;
        ownVideo = true;
        if (listener != null) listener.prepared();
    }

    public synchronized void setVirtualVideo(VirtualVideo video) {
        if (ownVideo) virtualVideo.release();
        virtualVideo = video;
        ownVideo = false;
    }

    /** The frame at timeMs of the time line into bitmap. */
    public synchronized boolean getSnapshot(Context context, int timeMs, Bitmap bitmap, boolean exMode) {
        return virtualVideo != null && virtualVideo.getSnapshot(context, timeMs / 1000f, bitmap, exMode);
    }
}
