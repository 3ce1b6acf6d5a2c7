/*
 * Draws the full-screen ad onto its surface each time the surface is created. It plays the video
 * through a static MediaPlayer kept on the ad activity, or paints a card when there is no video
 * address or player setup throws. The first creation, detected by the activity's timer being null,
 * marks the ad as showing, notifies the callback, sets up the skip view and starts a one-second
 * counter. Later creations, such as after the user returns to the screen, only redraw and reattach
 * the display.
 */
package fumi.ad.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import fumi.ad.sdk.FumiAdManager;
import pro.elrevio.fumiad.view.FumiJumpView;
import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the full-screen ad once its surface exists: the ad's video, or its still creative when it
 * has none. The first time it also starts the skip countdown and the seconds shown.
 */
public class ZhikeSurfaceCallback implements SurfaceHolder.Callback {
    public static final int STATUS_SHOWING = 1;
    private final FumiZhikeQuanPingActivity activity;

    public ZhikeSurfaceCallback(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Short-circuit: play is tried only when there is a video address, and paint runs if
        // either check fails.
        if (TextUtils.isEmpty(activity.adBean.videoUrl) || !play(holder)) {
            paint(holder);
        }
        // The timer doubles as the started flag, so onAdShow and the counter run only once per
        // activity instance.
        if (activity.timer == null) {
            begin();
        }
    }

    private void begin() {
        FumiZhikeQuanPingActivity.sStatus = STATUS_SHOWING;
        if (FumiZhikeQuanPingActivity.sCallback != null) {
            FumiZhikeQuanPingActivity.sCallback.onAdShow();
        }
        ((FumiJumpView) activity.jumpLayout).setup(FumiAdManager.config.getJumpWidth(), FumiAdManager.config.getJumpHeight(),
                () -> new JumpClickListener(activity).onClick(activity.jumpView));
        activity.timer = new Timer();
        // The first tick comes after one second, then one every second.
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the count is incremented and shown
                // on the handler's thread. Example: after three ticks the label reads "3s".
                activity.handler.post(() -> activity.timeView.setText(++activity.elapsed + "s"));
            }
        }, 1000, 1000);
    }

    private boolean play(SurfaceHolder holder) {
        try {
            // The player is static and outlives a destroyed surface. An existing player only gets
            // the new holder, so its video carries on.
            if (FumiZhikeQuanPingActivity.sMediaPlayer == null) {
                MediaPlayer player = new MediaPlayer();
                FumiZhikeQuanPingActivity.sMediaPlayer = player;
                player.setDataSource(activity.adBean.videoUrl);
                // Playback starts once asynchronous preparation finishes, and the video loops
                // until the player is released.
                player.setOnPreparedListener(MediaPlayer::start);
                player.setLooping(true);
                player.setDisplay(holder);
                player.prepareAsync();
            } else {
                FumiZhikeQuanPingActivity.sMediaPlayer.setDisplay(holder);
            }
            return true;
        } catch (Exception e) {
            // Any setup failure releases the partly built player and clears the static field. The
            // next surface then starts afresh, and the painted card is drawn this time.
            if (FumiZhikeQuanPingActivity.sMediaPlayer != null) {
                FumiZhikeQuanPingActivity.sMediaPlayer.release();
            }
            FumiZhikeQuanPingActivity.sMediaPlayer = null;
            return false;
        }
    }

    /** The still creative: the ad's colour with its title in the middle. */
    private void paint(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface is not valid, and nothing is drawn then.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(activity.adBean.color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Example: a surface 1080 pixels wide gives text 90 pixels high, centred horizontally with
        // its baseline at mid-height.
        paint.setTextSize(canvas.getWidth() / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        // String.valueOf turns a null title into the text "null" instead of throwing.
        canvas.drawText(String.valueOf(activity.adBean.title), canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (FumiZhikeQuanPingActivity.sMediaPlayer != null) {
            // Detaching keeps the player alive but without a surface, ready for the next
            // surfaceCreated.
            FumiZhikeQuanPingActivity.sMediaPlayer.setDisplay(null);
        }
    }
}
