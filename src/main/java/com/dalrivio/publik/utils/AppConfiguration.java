package com.dalrivio.publik.utils;

import com.alvaza.VirtualVideo;

/**
 * The kit's settings: the camera's recording size (720p, or 720 x 720 when square) and bitrate
 * (kbps), and the speech synthesis' cached token (kept for the running app).
 */
public class AppConfiguration {
    private static int sRecorderBitrate = 4000;
    private static String ttsToken;

    public static VirtualVideo.Size getRecorderSize(boolean square) {
        return square ? new VirtualVideo.Size(720, 720) : new VirtualVideo.Size(720, 1280);
    }

    public static int getRecorderBitrate() {
        return sRecorderBitrate;
    }

    public static void setRecorderBitrate(int kbps) {
        sRecorderBitrate = kbps;
    }

    public static String getCacheTTSToken() {
        return ttsToken;
    }

    public static void saveToken(String token) {
        ttsToken = token;
    }
}
