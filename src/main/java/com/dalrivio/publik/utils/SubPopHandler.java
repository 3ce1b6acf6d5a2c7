/*
 * showPopupWindow creates a fresh AnimUtil, inflates and measures the menu, places it above the
 * anchor and calls toggleBright. Its dismiss listener calls toggleBright again and then the
 * callback. Each toggleBright run animates from 0.8 to 1 and maps the values through the bright
 * flag, which flips when an animation ends, so alternate runs dim and brighten. toggleBright
 * relies on showPopupWindow having run, since animUtil is only assigned there.
 */
package com.dalrivio.publik.utils;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;

/**
 * Shows an apply / apply-all popup above an anchor view, dims the activity window while it shows
 * and brightens it again when it is dismissed.
 */
public class SubPopHandler {
    public AnimUtil animUtil;
    public Activity mActivity;
    public Callback mCallback;
    public static final float START_ALPHA = 0.8f;
    public static final float END_ALPHA = 1f;
    public static final long DURATION = 500;
    /**
     * False until the first animation ends. It chooses whether progress is applied directly or
     * mirrored.
     */
    public boolean bright = false;
    public float bgAlpha = 1f;

    public SubPopHandler(@NonNull Activity activity, @NonNull Callback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * Writes the alpha into the window's layout attributes. On Android M or later it also adds
     * FLAG_DIM_BEHIND.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void showPopupWindow(View view) {
        animUtil = new AnimUtil();

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_sub_menu, null);

        // 设置按钮的点击事件
        contentView.measure(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams
                .WRAP_CONTENT);
        int height = contentView.getMeasuredHeight();
        // The last argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);

        contentView.findViewById(R.id.tvApply).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing also fires the dismiss listener, so a tap leads to onDismiss and a
                // brightening run as well as onSaveItem.
                popupWindow.dismiss();
                mCallback.onSaveItem();

            }
        });

        contentView.findViewById(R.id.tvApplyAll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mCallback.onApplyAll();

            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, here transparent, together with outside-touchable lets a touch
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // showAsDropDown places the popup below the anchor's bottom-left corner. The y offset
        // moves it up by the popup height, 5dp and the anchor height so it sits just above the
        // anchor, and x shifts it 25dp to the left.
        popupWindow.showAsDropDown(view,
                -CoreUtils.dpToPixel(25), -height - CoreUtils.dpToPixel(5) - view.getHeight());
        // Dims on show, so that the toggle on dismiss brightens the window again.
        toggleBright();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
                mCallback.onDismiss();
            }
        });
    }

    public void toggleBright() {
        // 三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.8f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // 此处回调，我们可以拿到这个渐变的中间值
                // 在这里，我们把它用于背景透明度赋值
                bgAlpha = bright ? progress : (1.8F - progress);
                // Below Android Q only bgAlpha changes and the window's alpha is left as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    backgroundAlpha(bgAlpha);
                }
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                // bright取反
                bright = !bright;
            }
        });
        animUtil.startAnimator();

    }

    public interface Callback {
        void onSaveItem();

        void onApplyAll();

        void onDismiss();
    }
}
