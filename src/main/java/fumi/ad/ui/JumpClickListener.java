package fumi.ad.ui;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

/** The skip button of the full-screen ad: leaves the ad when it may be skipped. */
public class JumpClickListener implements View.OnClickListener {
    private final FumiZhikeQuanPingActivity activity;

    public JumpClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.skippable) {
            CloseClickListener.close(activity);
        }
    }
}
