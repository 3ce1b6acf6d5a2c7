package com.zenrolin.mycommon.model;

/**
 * A material of the feed: a video or a picture, its cover and its author's avatar.
 */
public class MaterialModel {
    private String id;
    private String title;
    private String pathUrl;
    private String coverImg;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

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
