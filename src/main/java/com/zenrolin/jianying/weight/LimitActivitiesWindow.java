/*
 * Shows a full-screen limited-time VIP offer for one VIPType: its tagline, the old price struck
 * through, the current price and a five-minute countdown. Construction fills the views and starts
 * a Timer that posts message 1 to a Handler every 10 ms. The Handler redraws the remaining time
 * and cancels the timer at zero. Each of the three buttons passes the tapped view and the entity
 * to OnItemClick and stops the timer. showAsDropDown limits the height to the space below an
 * anchor, and showPop toggles the window at the bottom of a parent.
 */
package com.zenrolin.jianying.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.utils.DeviceUtil;
import com.zenrolin.mycommon.model.VIPType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LimitActivitiesWindow extends PopupWindow {

    OnItemClick onItemClick;
    Context mcontext;
    View mPopView;

    TextView tvMoney ,oldMoney,jingle;
    TextView fangqi, vip_shape_count;
    ImageView pull_get,close;

    VIPType entity;

    boolean isTask = false;

    private long differTime = 0;
    private long startTime = 0;
    private Drawable backgroundDrawable = new ColorDrawable(0x50000000);

    public LimitActivitiesWindow(Context context, VIPType entity) {
        super(context);
        this.mcontext = context;
        this.entity = entity;
        // The field initializers for timer, timerTask and handler have already run after
        // super(context), so init can schedule the task. entity is assigned first because init
        // reads it straight away.
        init(context);
    }
    /**
     * Runs its task on a background thread, which is why the task posts a message instead of
     * touching views. A cancelled Timer cannot be scheduled again, so each window counts down only
     * once.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Bound to the Looper of the thread that constructs the window, so that thread must have one.
     * It should be the UI thread, since handleMessage sets TextView text.
     */
    Handler handler = new Handler() {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:SSS");
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // Despite its name, this local holds the current time and hides the field of the
                // same name.
                long differTime = System.currentTimeMillis();

                // The remaining time is firstTime + 300,000 ms minus now. For example, 10 s after
                // construction it is 290,000 ms, and the countdown ends once the value goes
                // negative.
                if(firstTime + 5 * 60 * 1000 - differTime>=0) {
                    String times = sdf.format(new Date(firstTime + 5 * 60 * 1000 - differTime));
                    vip_shape_count.setText(times + "后结束");
                }else{
                    // Ticks that were queued before the cancel took effect also land here, and
                    // they only rewrite the same text.
                    vip_shape_count.setText("00:00:000" + "已结束");
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    };

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.add_limit_activitys_window, null);

        vip_shape_count = mPopView.findViewById(R.id.vip_shape_count);
        tvMoney = mPopView.findViewById(R.id.tvMoney);
        oldMoney = mPopView.findViewById(R.id.oldMoney);
        jingle = mPopView.findViewById(R.id.jingle);
        fangqi = mPopView.findViewById(R.id.fangqi);
        jingle.setText(entity.getJingle());
        oldMoney.setText("￥" + entity.getOldPrice());
        // setFlags replaces all paint flags, which clears anti-aliasing, so the next line turns it
        // back on.
        oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldMoney.getPaint().setAntiAlias(true);

        tvMoney.setText("￥" + entity.getPrice());

        pull_get = mPopView.findViewById(R.id.pull_get);
        close = mPopView.findViewById(R.id.close);

        pull_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setOnItemClick must run before the user can tap. The
                // receiver tells the three buttons apart by the view. Only the countdown stops
                // here; the window stays open.
                onItemClick.setonClick(view,entity);
                timer.cancel();
            }
        });
        fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.setonClick(view,entity);
                timer.cancel();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.setonClick(view,entity);
                timer.cancel();
            }
        });

        // Match-parent size, the dim backdrop and disabled clipping let the window cover the whole
        // screen. setOutsideTouchable lets touches outside the window dismiss it.
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(backgroundDrawable);
        setClippingEnabled(false);
        setTouchable(true);
        setOutsideTouchable(true);
        // The start time is taken right before scheduling with no delay, so the first tick shows
        // close to the full five minutes.
        firstTime = System.currentTimeMillis();
        timer.schedule(timerTask, 0, 10);

    }

    long firstTime;
    private long getStringToTimeMillis(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss:SSS");
        long time = 0;
        try {
            Date date = format.parse(strDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    private String getLatestTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat(mcontext.getResources().getString(R.string.time_data_format));
        String times = sdf.format(time);

        return times;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }
    public void showAsDropDown(View anchor, int xOff, int yOff) {

        showAsDropDown(anchor, xOff, yOff, Gravity.TOP | Gravity.START);

    }
    /**
     * On API 24 and up, with a height other than WRAP_CONTENT, realHeight is the content height
     * minus the anchor's screen top minus the anchor's height. With content 2000, anchor top 300
     * and anchor height 100, realHeight is 1600. The MATCH_PARENT value -1 fails the > 0 test, so
     * the height becomes 1600. A positive height below realHeight is kept as it is.
     */
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight()!= ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {

                int Height = DeviceUtil.getContentHeight((Activity) getContentView().getContext());
                int[] locations = new int[2];
                anchor.getLocationOnScreen(locations);
                int realHeight = Height - locations[1] - anchor.getHeight();

                if (getHeight()>0 && getHeight()<realHeight) {
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                } else {
                    setHeight(realHeight);
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                }
            }
        } else {
            super.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    /**
     * Toggles: the first call shows the popup at the bottom of parent's window, and the next call
     * dismisses it. isPopShowing is read from the window first, since a touch outside, back or a
     * button may have dismissed it.
     */
    public void showPop(View parent) {
        isTask = true;
        isPopShowing = isShowing();
        if (isPopShowing) {
            this.dismiss();
        } else {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // Flips to match the action just taken: true after showing, false after dismissing.
        isPopShowing = !isPopShowing;
    }


    private boolean isPopShowing = false;

    /**
     * A single callback serves all three buttons; the receiver gets the tapped view and the offer
     * entity back.
     */
    public interface OnItemClick {
        void setonClick(View view , VIPType entity);
    }
}
