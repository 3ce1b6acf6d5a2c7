package shared.common.util.check;

import screen.record.core.RecordStatus;

/** Whether the camera may record now: not while the screen recorder is recording. */
public class RecordCheck {
    public static boolean isBlocked() {
        return RecordStatus.isRunning();
    }
}
