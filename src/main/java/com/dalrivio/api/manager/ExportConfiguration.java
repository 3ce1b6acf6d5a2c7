package com.dalrivio.api.manager;

/** How the kit exports: the shorter side of the video and where it is saved. */
public class ExportConfiguration {
    public int videoMinSide = 720;
    public String saveDir;
    /** A trailer clip added after the video (none when null): its length and fade, in seconds. */
    public String trailerPath;
    public float trailerDuration, trailerFadeDuration;

    public int getVideoMinSide() {
        return videoMinSide;
    }

    public String getSaveDir() {
        return saveDir;
    }
}
