/*
 * Stand-in for the recorder UI SDK's settings (outside code, called members only): mute,
 * orientation (0 auto, 1 landscape, 2 portrait) and quality (0, 1, 2), kept for the process.
 */
package screen.record.ui.util;

public class RecordConfig {
    private static boolean mute;
    private static int orientation;
    private static int quality;

    public static boolean isMute() {
        return mute;
    }

    public static void setMute(boolean value) {
        mute = value;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void setOrientation(int value) {
        orientation = value;
    }

    public static int getQuality() {
        return quality;
    }

    public static void setQuality(int value) {
        quality = value;
    }
}
