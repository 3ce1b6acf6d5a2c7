/*
 * Stand-in for the recorder UI SDK's session status (outside code, called members only): it reads
 * the SDK's RecordState and sends mute changes to the running session.
 */
package screen.record.core;

import android.content.Context;

import sdk.record.control.api.RecordController;
import sdk.record.support.RecordState;

public class RecordStatus {
    public static boolean isRunning() {
        return RecordState.isRecording();
    }

    public static boolean isPaused() {
        return RecordState.isPaused();
    }

    public static void setMute(Context context, boolean mute) {
        RecordController.setMute(context, mute);
    }
}
