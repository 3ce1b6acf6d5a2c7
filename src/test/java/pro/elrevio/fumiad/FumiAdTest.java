/*
 * Robolectric tests of the full-screen ad. showAd opens the ad through FumiAdManager from a plain
 * host activity and records listener events in told. One test checks the skip countdown and that
 * only the skip view closes the ad. The other checks that a tap opens FumiWebActivity on
 * FumiAdManager.AD_PAGE.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fumi.ad.sdk.FullScreenListener;
import fumi.ad.sdk.FumiAdManager;
import pro.elrevio.fumiad.web.FumiWebActivity;
import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

/** The full-screen ad as the ad SDK opens it. */
@RunWith(RobolectricTestRunner.class)
public class FumiAdTest {
    /**
     * Holds listener events in call order. JUnit 4 makes a fresh instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> told = new ArrayList<>();

    private FumiZhikeQuanPingActivity showAd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FumiAdManager.showFullScreenAd(host, new FullScreenListener() {
            public void onAdShow() { told.add("show"); }
            public void onAdClick() { told.add("click"); }
            public void onAdClose() { told.add("close"); }
        });
        // Robolectric records the SDK's activity start instead of launching it, so the ad activity
        // is built from that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        FumiZhikeQuanPingActivity ad = Robolectric.buildActivity(FumiZhikeQuanPingActivity.class, intent).setup().get();
        SurfaceHolder holder = ad.surfaceView.getHolder();
        // The fake holder does not report a surface by itself, so each registered callback gets
        // surfaceCreated here.
        for (SurfaceHolder.Callback c : shadowOf(ad.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        return ad;
    }

    @Test
    public void theAdCountsDownAndSkips() throws Exception {
        FumiZhikeQuanPingActivity ad = showAd();
        TextView skip = ad.findViewById(R.id.tv_jump);
        // Runs up to 50 rounds of 100 ms real time, idling the main looper so posted work runs,
        // until the text stops ending in 5.
        for (int i = 0; i < 50 && skip.getText().toString().endsWith("5"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("跳过 4", skip.getText().toString());

        // A back press during the countdown must leave the ad open. Only the skip view finishes
        // it, which gives show then close and no click.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        ad.jumpView.performClick();
        assertTrue(ad.isFinishing());
        assertEquals(List.of("show", "close"), told);
    }

    @Test
    public void aTapOnTheAdOpensItsPage() {
        FumiZhikeQuanPingActivity ad = showAd();
        ad.surfaceView.performClick();
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(FumiWebActivity.class.getName(), page.getComponent().getClassName());
        FumiWebActivity web = Robolectric.buildActivity(FumiWebActivity.class, page).setup().get();
        assertEquals(FumiAdManager.AD_PAGE, shadowOf(web.webView).getLastLoadedUrl());
        // A tap reports click after show, and no close.
        assertEquals(List.of("show", "click"), told);
    }
}
