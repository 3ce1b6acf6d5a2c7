package com.dalrivio.api.manager;

/** How the kit exports: the shorter side of the video and where it is saved. */
public class ExportConfiguration {
    public int videoMinSide = 720;
    public String saveDir;

    public int getVideoMinSide() {
        return videoMinSide;
    }

    public String getSaveDir() {
        return saveDir;
    }
}
