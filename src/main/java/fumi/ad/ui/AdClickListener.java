package fumi.ad.ui;

import android.view.View;

import pro.elrevio.fumiad.web.FumiWebActivity;
import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

/** A tap on the ad: tells the listener and opens the ad's page. */
public class AdClickListener implements View.OnClickListener {
    private final FumiZhikeQuanPingActivity activity;

    public AdClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FumiZhikeQuanPingActivity.sCallback != null) {
            FumiZhikeQuanPingActivity.sCallback.onAdClick();
        }
        FumiWebActivity.start(activity, activity.adUrl);
    }
}
