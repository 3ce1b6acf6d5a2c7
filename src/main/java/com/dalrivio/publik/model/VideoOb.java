package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;

/** The kit's tag on a media: its animation and whether it is a text picture (isExtPic 1). */
public class VideoOb {
    public int isExtPic = 0;
    private MediaAnimParam animParam;

    private com.dalrivio.publik.utils.IMediaParamImp mediaParamImp;
    private float trimStart, trimEnd, nStart, nEnd, tStart, tEnd;
    private int imageSelectTime;
    private ExtPicInfo extPicInfo;

    public VideoOb(MediaObject media) {
    }

    /** The media's trim range (three start/end pairs), its picture time and text-picture source. */
    public VideoOb(float trimStart, float trimEnd, float nStart, float nEnd, float tStart, float tEnd,
                   int imageSelectTime, ExtPicInfo extPicInfo, int isExtPic) {
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.tStart = tStart;
        this.tEnd = tEnd;
        this.imageSelectTime = imageSelectTime;
        this.extPicInfo = extPicInfo;
        this.isExtPic = isExtPic;
    }

    public com.dalrivio.publik.utils.IMediaParamImp getMediaParamImp() {
        return mediaParamImp;
    }

    public void setMediaParamImp(com.dalrivio.publik.utils.IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    public MediaAnimParam getAnimParam() {
        return animParam;
    }

    public void setAnimParam(MediaAnimParam animParam) {
        this.animParam = animParam;
    }
}
