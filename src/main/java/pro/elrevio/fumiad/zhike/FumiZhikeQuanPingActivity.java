/*
 * Plays a full-screen ad on a SurfaceView. It has skip and close areas sized from FumiAdManager's
 * config, and a WebView with JavaScript enabled. The ad bean comes in through the intent. The
 * click handlers and the surface callback are separate fumi.ad.ui classes that receive this
 * activity. The shared static MediaPlayer follows the activity lifecycle: it pauses in onPause,
 * restarts in onResume, and is released and cleared in onDestroy.
 */
package pro.elrevio.fumiad.zhike;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fumi.ad.sdk.FullScreenListener;
import fumi.ad.sdk.FumiAdManager;
import fumi.ad.ui.AdClickListener;
import fumi.ad.ui.CloseClickListener;
import fumi.ad.ui.DisplayUtils;
import fumi.ad.ui.JumpClickListener;
import fumi.ad.ui.ZhikeSurfaceCallback;

import java.util.Timer;

import pro.elrevio.fumiad.R;
import pro.elrevio.fumiadrelease.ZhikeAdBean;

public class FumiZhikeQuanPingActivity extends AppCompatActivity {
    public SurfaceView surfaceView;
    public WebView webView;
    public String adUrl;
    public View closeView;
    public View jumpView;
    public boolean skippable = true;
    public RelativeLayout jumpLayout;
    public RelativeLayout adLayout;
    public RelativeLayout webLayout;
    public TextView timeView;
    public Timer timer;
    public int elapsed = 0;

    /**
     * Static fields outlive any single activity instance, so they persist between ad screens until
     * they are reset.
     */
    public static FullScreenListener sCallback;
    public static int sStatus;
    public static MediaPlayer sMediaPlayer;
    public ZhikeAdBean adBean;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fumi_activity_zhike_quan_ping);

        // Without this extra, adBean is null and the next line throws a NullPointerException.
        adBean = getIntent().getParcelableExtra("KEY_bean");
        adUrl = adBean.url;

        surfaceView = findViewById(R.id.surfaceView);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        timeView = findViewById(R.id.tv_time);
        jumpLayout = findViewById(R.id.rl_jump);
        adLayout = findViewById(R.id.rl_ad);
        webLayout = findViewById(R.id.rl_web);
        closeView = findViewById(R.id.v_jump_x);
        jumpView = findViewById(R.id.v_jump);
        // The params are changed in place, and the new sizes, converted from dp in the config,
        // apply when the view is next laid out.
        ViewGroup.LayoutParams jumpViewLayoutParams = jumpView.getLayoutParams();
        jumpViewLayoutParams.width = DisplayUtils.dp2px(this, FumiAdManager.config.getJumpWidth());
        jumpViewLayoutParams.height = DisplayUtils.dp2px(this, FumiAdManager.config.getJumpHeight());
        jumpView.setOnClickListener(new JumpClickListener(FumiZhikeQuanPingActivity.this));
        ViewGroup.LayoutParams closeViewLayoutParams = closeView.getLayoutParams();
        closeViewLayoutParams.width = DisplayUtils.dp2px(this, FumiAdManager.config.getCloseSize());
        closeViewLayoutParams.height = DisplayUtils.dp2px(this, FumiAdManager.config.getCloseSize());
        closeView.setOnClickListener(new CloseClickListener(FumiZhikeQuanPingActivity.this));
        surfaceView.setOnClickListener(new AdClickListener(FumiZhikeQuanPingActivity.this));

        // The surface is created asynchronously, so work that needs it goes through this callback
        // rather than onCreate.
        surfaceView.getHolder().addCallback(new ZhikeSurfaceCallback(FumiZhikeQuanPingActivity.this));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        // The player is null when none has been assigned yet. Nulling it after release keeps the
        // onPause and onResume checks from using a released player.
        if (null != sMediaPlayer) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != sMediaPlayer) {
            sMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != sMediaPlayer) {
            sMediaPlayer.start();
        }
    }
}
