/*
 * Stand-in for the fumi ad SDK's entry point (an ad service, not rebuilt): no ad network is asked.
 * It hands the full-screen ad screen one ad of its own: a still creative and a page of its own
 * text, with no video.
 */
package fumi.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;
import pro.elrevio.fumiadrelease.ZhikeAdBean;

public class FumiAdManager {
    public static FumiAdConfig config = new FumiAdConfig();

    public static final String AD_TITLE = "Fumi ad";
    public static final String AD_PAGE = "data:text/html;charset=utf-8,"
            + Uri.encode("<html><body><h2>Fumi ad</h2><p>The ad's page.</p></body></html>");

    public static void showFullScreenAd(Activity activity, FullScreenListener listener) {
        FumiZhikeQuanPingActivity.sCallback = listener;
        FumiZhikeQuanPingActivity.sStatus = 0;
        ZhikeAdBean bean = new ZhikeAdBean(AD_PAGE, null, AD_TITLE, Color.rgb(0x1E, 0x88, 0xE5));
        activity.startActivity(new Intent(activity, FumiZhikeQuanPingActivity.class).putExtra("KEY_bean", bean));
    }
}
