// Plain stand-in for the Huawei video editor (a host program that can't be had): its API as the
// app calls it.
package com.huawei.hms.videoeditor.ui.api;

public class MediaInfo {
    private final String mediaPath;

    public MediaInfo(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
