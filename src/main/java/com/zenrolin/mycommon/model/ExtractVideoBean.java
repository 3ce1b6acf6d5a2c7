package com.zenrolin.mycommon.model;

/** The parse service's answer for a link: the video's own address. */
public class ExtractVideoBean {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
