/*
 * Shows a full-screen popup from the core_pop layout over a dim backdrop, with two buttons. Each
 * button passes the tapped view to the OnItemClick callback without closing the window. On API 24
 * and up, showAsDropDown limits the height to the space below an anchor. showPop shows the window
 * at the bottom of a parent, or dismisses it if it is already open.
 */
package com.zenrolin.jianying.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.utils.DeviceUtil;

public class ToCorePop extends PopupWindow {

    OnItemClick onItemClick;
    Context mcontext;
    View mPopView;

    TextView fangqi;

    TextView pull_get;

    boolean isTask = false;

    /**
     * Translucent black backdrop that fills the window around the content.
     */
    private Drawable backgroundDrawable = new ColorDrawable(0x50000000);

    public ToCorePop(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.core_pop, null);

        pull_get = mPopView.findViewById(R.id.pull_get);
        fangqi = mPopView.findViewById(R.id.fangqi);

        pull_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setOnItemClick must run before the window is shown.
                // The receiver tells the two buttons apart by the view.
                onItemClick.setonClick(view);
            }
        });
        fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.setonClick(view);
            }
        });

        // Match-parent size and disabled clipping let the window cover the whole screen, and
        // outside touches are enabled.
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(backgroundDrawable);
        setClippingEnabled(false);
        setTouchable(true);
        setOutsideTouchable(true);

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Zero offsets and TOP|START gravity are passed down to the four-argument overload, which does
     * the sizing.
     */
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }
    public void showAsDropDown(View anchor, int xOff, int yOff) {

        showAsDropDown(anchor, xOff, yOff, Gravity.TOP | Gravity.START);

    }
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight()!= ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {

                int Height = DeviceUtil.getContentHeight((Activity) getContentView().getContext());
                int[] locations = new int[2];
                anchor.getLocationOnScreen(locations);
                // This is the space from the anchor's bottom edge to the bottom of the content
                // area. For example, content 1800, anchor top 400 and anchor height 200 give 1200.
                int realHeight = Height - locations[1] - anchor.getHeight();

                // An explicit positive height that already fits is kept. MATCH_PARENT (-1), or a
                // height of at least realHeight, is replaced by realHeight.
                if (getHeight()>0 && getHeight()<realHeight) {
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                } else {
                    setHeight(realHeight);
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                }
            }
        } else {
            // Below API 24, or with a WRAP_CONTENT height, the height is left as it was set.
            super.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    /**
     * Toggles between showing the popup at the bottom of parent's window and dismissing it,
     * tracked in isPopShowing, which is read from the window first, since a touch outside or a
     * dismiss call may have closed it.
     */
    public void showPop(View parent) {
        isTask = true;
        isPopShowing = isShowing();
        if (isPopShowing) {
            this.dismiss();
        } else {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        isPopShowing = !isPopShowing;
    }


    /**
     * Reflects the state after the last showPop call, and is refreshed from isShowing() on each
     * call.
     */
    private boolean isPopShowing = false;

    /**
     * A single callback serves both buttons.
     */
    public interface OnItemClick {
        void setonClick(View view);
    }
}
