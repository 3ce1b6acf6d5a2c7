package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.ui.SubInfo;

/** An overlay (collage) media over the editing screen's video, with its thumbnail. */
public class CollageInfo {
    private static int sId;
    private final int id = ++sId;
    private MediaObject mediaObject;
    private String thumbPath;
    private final SubInfo subInfo;

    public CollageInfo(MediaObject mediaObject, String thumbPath, SubInfo subInfo) {
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
        this.subInfo = subInfo;
    }

    public void setMedia(MediaObject mediaObject, String thumbPath) {
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    public int getId() {
        return id;
    }
}
