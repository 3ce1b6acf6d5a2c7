/*
 * Closes the full-screen ad exactly once. The close button and the skip path both call close(),
 * which records the closed state in the activity's shared static status, notifies the callback and
 * finishes the activity.
 */
package fumi.ad.ui;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

/** The close button of the full-screen ad: tells the listener and leaves the ad. */
public class CloseClickListener implements View.OnClickListener {
    public static final int STATUS_CLOSED = 2;
    private final FumiZhikeQuanPingActivity activity;

    public CloseClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        close(activity);
    }

    static void close(FumiZhikeQuanPingActivity activity) {
        // If the status is already closed, close() returns early, so a second tap or skip neither
        // calls onAdClose again nor finishes twice.
        if (FumiZhikeQuanPingActivity.sStatus == STATUS_CLOSED) {
            return;
        }
        FumiZhikeQuanPingActivity.sStatus = STATUS_CLOSED;
        if (FumiZhikeQuanPingActivity.sCallback != null) {
            FumiZhikeQuanPingActivity.sCallback.onAdClose();
        }
        activity.finish();
    }
}
