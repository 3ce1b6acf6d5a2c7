/*
 * Holds the camera screen's settings in public mutable fields, with no checks on their values.
 * Defaults are beauty, music playback and album on, a key frame time of 1 and a frame rate of 30.
 * Every other field starts false, 0 or null. Builder writes into a single instance, and get()
 * returns that same object.
 */
package com.dalrivio.api.manager;

/** How the kit's camera screen records (times in seconds). */
public class CameraConfiguration {
    public boolean enableBeauty = true;
    public boolean enableFrontMirror;
    public boolean useMultiShoot;
    public boolean isSaveToAlbum;
    /**
     * The field is spelled this way, and setDefaultRearCamera writes it.
     */
    public boolean dafaultRearCamera;
    public boolean enablePlayMusic = true;
    public boolean enableAlbum = true;
    public boolean audioMute;
    public int videoMaxTime;
    public int videoMinTime;
    public int orientation;
    /**
     * recordVideoKeyFrameTime, recordVideoFrameRate, cameraOsdHeader, cameraOsdEnd and
     * mCloudAuthorizationInfo have no Builder setter, so they are set on the object itself.
     */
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

    /**
     * All of these start false or 0, and each has its own Builder setter.
     */
    public boolean enableMultiMerge, multiRecordSaveToAlbum, enableFaceu, useCustomAlbum, hideMV, hidePhoto, hideRec;
    public int cameraUIType, cameraMVMinTime, cameraMVMaxTime;
    /** The beauty engine's pack, handed on as given. */
    public byte[] pack;
    public String filterUrl;
    /** Credits of the cloud music: artist, home page title and address, sign text and picture. */
    public String[] cloudMusicCredits;

    /** Sets the fields of one configuration; get() hands it over. */
    public static class Builder {
        /**
         * The builder keeps this one object for its whole life. get() does not copy it, so a
         * setter called after get() still changes the configuration already handed out.
         */
        private final CameraConfiguration c = new CameraConfiguration();

        public Builder enableMultiMerge(boolean b) { c.enableMultiMerge = b; return this; }
        public Builder enableMultiRecordSaveToAlbum(boolean b) { c.multiRecordSaveToAlbum = b; return this; }
        public Builder useMultiShoot(boolean b) { c.useMultiShoot = b; return this; }
        /**
         * Writes isSaveToAlbum, the single-camera flag. Saving multi-shot recordings is the
         * separate multiRecordSaveToAlbum.
         */
        public Builder setSingleCameraSaveToAlbum(boolean b) { c.isSaveToAlbum = b; return this; }
        public Builder setAudioMute(boolean b) { c.audioMute = b; return this; }
        public Builder enableFaceu(boolean b) { c.enableFaceu = b; return this; }
        public Builder setDefaultRearCamera(boolean b) { c.dafaultRearCamera = b; return this; }
        public Builder enableAlbum(boolean b) { c.enableAlbum = b; return this; }
        public Builder useCustomAlbum(boolean b) { c.useCustomAlbum = b; return this; }
        public Builder hideMV(boolean b) { c.hideMV = b; return this; }
        public Builder hidePhoto(boolean b) { c.hidePhoto = b; return this; }
        public Builder hideRec(boolean b) { c.hideRec = b; return this; }
        public Builder enableFrontMirror(boolean b) { c.enableFrontMirror = b; return this; }
        public Builder enablePlayMusic(boolean b) { c.enablePlayMusic = b; return this; }
        public Builder enableBeauty(boolean b) { c.enableBeauty = b; return this; }
        public Builder setVideoMinTime(int v) { c.videoMinTime = v; return this; }
        public Builder setVideoMaxTime(int v) { c.videoMaxTime = v; return this; }
        public Builder setCameraUIType(int v) { c.cameraUIType = v; return this; }
        public Builder setCameraMVMinTime(int v) { c.cameraMVMinTime = v; return this; }
        public Builder setCameraMVMaxTime(int v) { c.cameraMVMaxTime = v; return this; }
        public Builder setOrientation(int v) { c.orientation = v; return this; }
        /**
         * The array is stored as given, so later changes to the caller's array show up here.
         */
        public Builder setPack(byte[] pack) { c.pack = pack; return this; }
        public Builder setFilterUrl(String url) { c.filterUrl = url; return this; }
        /**
         * Sets only cloudMusicUrl. The seven-argument overload below also sets the type URL and
         * the credits.
         */
        public Builder setCloudMusicUrl(String url) { c.cloudMusicUrl = url; return this; }

        public Builder setCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle, String homeUrl,
                                        String sign, String signPicture) {
            c.cloudMusicTypeUrl = typeUrl;
            c.cloudMusicUrl = url;
            // Readers index the credits by position, so the argument order here fixes entries 0 to
            // 4. A null argument stays a null entry.
            c.cloudMusicCredits = new String[]{artist, homeTitle, homeUrl, sign, signPicture};
            return this;
        }

        public CameraConfiguration get() {
            return c;
        }
    }
}
