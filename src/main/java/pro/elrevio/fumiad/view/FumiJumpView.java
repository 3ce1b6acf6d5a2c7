/*
 * Shows a clickable skip area that counts down once per second and closes automatically when the
 * count reaches zero. Callers must run setup after construction: it sizes the area, stores the
 * close listener and starts a Timer. Timer ticks decrement the shared countdown on a background
 * thread and hand each value to the Handler, which updates the label. The countdown ends either
 * with a tap or at zero; both paths cancel the timer and call onClose.
 */
package pro.elrevio.fumiad.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fumi.ad.ui.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

import pro.elrevio.fumiad.R;

public class FumiJumpView extends RelativeLayout {

    public TextView skipTextView;
    public View jumpView;

    /**
     * With the initial value of 5, ticks at 1 s through 5 s show 4, 3, 2, 1 and 0, and the close
     * happens at 5 s.
     */
    public int countdown = 5;
    public Timer timer;

    /**
     * Created on the thread that builds the view, so posted runnables run there and may touch the
     * views.
     */
    public Handler handler = new Handler();

    public interface OnCloseListener {
        void onClose();
    }

    public OnCloseListener closeListener;

    public FumiJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own fields
     * are initialised and must not depend on them.
     */
    public int getLayout() {
        return R.layout.fumi_view_jump;
    }

    public final void initViews() {
        View.inflate(getContext(), getLayout(), this);
        skipTextView = findViewById(R.id.tv_jump);
        LinearLayout jumpLayout = findViewById(R.id.ll_jump);
        jumpView = findViewById(R.id.v_jump);
    }

    /**
     * The width and height are in dp and converted to pixels before they are applied to the skip
     * area.
     */
    public void setup(int width, int height, OnCloseListener onCloseListener) {
        timer = new Timer();
        closeListener = onCloseListener;

        ViewGroup.LayoutParams jumpViewLayoutParams = jumpView.getLayoutParams();
        jumpViewLayoutParams.width = DisplayUtils.dp2px(getContext(), width);
        jumpViewLayoutParams.height = DisplayUtils.dp2px(getContext(), height);
        jumpView.setLayoutParams(jumpViewLayoutParams);

        jumpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClose();
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }
            }
        });

        timer.schedule(new TimerTask() {
            public void run() {
                // Decremented on the timer thread; each tick passes its own value to the handler thread.
                final int remaining = --countdown;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        skipTextView.setText("跳过 " + remaining);
                        // Stopping the timer before notifying keeps further ticks from firing
                        // after the close.
                        if (remaining == 0) {
                            if (null != timer) {
                                timer.cancel();
                                timer = null;
                            }
                            closeListener.onClose();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }
}
