package com.dalrivio.api.manager;

/** How the kit's camera screen records (times in seconds). */
public class CameraConfiguration {
    public boolean enableBeauty = true;
    public boolean enableFrontMirror;
    public boolean useMultiShoot;
    public boolean isSaveToAlbum;
    public boolean dafaultRearCamera;
    public boolean enablePlayMusic = true;
    public boolean enableAlbum = true;
    public boolean audioMute;
    public int videoMaxTime;
    public int videoMinTime;
    public int orientation;
    public int recordVideoKeyFrameTime = 1;
    public int recordVideoFrameRate = 30;
    public float cameraOsdHeader;
    public float cameraOsdEnd;
    public String cloudMusicUrl;
    public String cloudMusicTypeUrl;
    /** The cloud music service's authorization, handed to the music screen. */
    public String mCloudAuthorizationInfo;

    public int getRecordVideoFrameRate() {
        return recordVideoFrameRate;
    }
}
