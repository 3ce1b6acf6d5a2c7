/*
 * Stand-in for the recorder UI SDK's controller (outside code, called members only): the UI's
 * commands, handed on to the SDK's RecordController; a start marks the session as preparing
 * until the service answers.
 */
package screen.record.ui.control;

import android.content.Context;

import screen.record.ui.util.RecordManager;
import sdk.record.support.RecordState;

public class RecordController {
    public static void startRecord(Context context) {
        RecordManager.getInstance().setPreparing(true);
        sdk.record.control.api.RecordController.startRecord(context);
    }

    public static void stopRecord(Context context) {
        sdk.record.control.api.RecordController.stopRecord(context);
    }

    public static void pauseRecord(Context context) {
        sdk.record.control.api.RecordController.pauseRecord(context);
    }

    public static void resumeRecord(Context context) {
        sdk.record.control.api.RecordController.continueRecord(context);
    }

    public static boolean isRecording() {
        return RecordState.isRecording();
    }
}
