package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;

/** The kit's tag on a media: its animation and whether it is a text picture (isExtPic 1). */
public class VideoOb {
    public int isExtPic = 0;
    private MediaAnimParam animParam;

    public VideoOb(MediaObject media) {
    }

    public MediaAnimParam getAnimParam() {
        return animParam;
    }

    public void setAnimParam(MediaAnimParam animParam) {
        this.animParam = animParam;
    }
}
