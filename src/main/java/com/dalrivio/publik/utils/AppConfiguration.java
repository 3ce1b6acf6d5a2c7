package com.dalrivio.publik.utils;

import com.alvaza.VirtualVideo;

/** The camera's recording size (720p, or 720 x 720 when square) and bitrate (kbps). */
public class AppConfiguration {
    private static int sRecorderBitrate = 4000;

    public static VirtualVideo.Size getRecorderSize(boolean square) {
        return square ? new VirtualVideo.Size(720, 720) : new VirtualVideo.Size(720, 1280);
    }

    public static int getRecorderBitrate() {
        return sRecorderBitrate;
    }

    public static void setRecorderBitrate(int kbps) {
        sRecorderBitrate = kbps;
    }
}
