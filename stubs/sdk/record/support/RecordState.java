/*
 * Stand-in for the recorder SDK's session state (outside code, called members only): whether a
 * recording runs and whether it is paused. The UI's RecordStatus reads the same state.
 */
package sdk.record.support;

public class RecordState {
    private static volatile boolean recording;
    private static volatile boolean paused;

    public static boolean isRecording() {
        return recording;
    }

    /** Ending a recording also ends its pause. */
    public static void setRecording(boolean value) {
        recording = value;
        if (!value) {
            paused = false;
        }
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean value) {
        paused = value;
    }
}
