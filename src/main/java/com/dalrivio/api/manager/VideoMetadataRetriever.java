package com.dalrivio.api.manager;

import com.alvaza.VirtualVideo;
import com.alvaza.models.VideoConfig;

/** A media file's duration (seconds) and video size, as text, read through the engine. */
public class VideoMetadataRetriever {
    public static final int METADATA_KEY_VIDEO_HEIGHT = 2;
    public static final int METADATA_KEY_VIDEO_WIDTH = 3;
    public static final int METADATA_KEY_VIDEO_DURATION = 5;
    private final VideoConfig config = new VideoConfig();
    private float duration;

    public void setDataSource(String path) {
        duration = VirtualVideo.getMediaInfo(path, config);
    }

    /** null for a key it does not know. */
    public String extractMetadata(int key) {
        switch (key) {
            case METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(config.getVideoHeight());
            case METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(config.getVideoWidth());
            case METADATA_KEY_VIDEO_DURATION:
                return String.valueOf(duration);
            default:
                return null;
        }
    }
}
