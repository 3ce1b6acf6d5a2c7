package com.zenrolin.mycommon.model;

/** A material of the feed: its file (picture or mp4), the video's cover and the author's avatar. */
public class MaterialModel {
    private String pathUrl;
    private String coverImg;
    private String avatar;

    public String getPathUrl() {
        return pathUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getAvatar() {
        return avatar;
    }
}
