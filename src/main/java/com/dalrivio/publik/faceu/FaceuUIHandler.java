/*
 * Builds the beauty panel's four sliders when constructed, seeding them from the given config, or
 * from a default FaceuConfig when none is given. Their levels live in one array that the slider
 * listeners write and the getters read. Each slider step turns progress 0..100 into a level 0..1
 * and then calls the beauty callback. enableBeauty makes every getter return 0 without touching
 * the stored levels. The orientation and the bundle flag are only stored and reported back.
 */
package com.dalrivio.publik.faceu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.dalrivio.api.manager.FaceuConfig;

/**
 * The recorder's beauty panel: four sliders (skin smoothing, whitening, cheek thinning, eye
 * enlarging, 0..1) put into the beauty group; each change tells the beauty callback. Faces are
 * supported only when the beauty library has its pack (hasBundle).
 */
public class FaceuUIHandler {
    public interface IFaceBeautyCallBack {
        void onBeautyParamChanged();
    }

    private final boolean hasBundle;
    private final IFaceBeautyCallBack callBack;
    private final View mainView, subView;
    /**
     * Slot 0 is smoothing, 1 whitening, 2 cheek thinning and 3 eye enlarging; the sliders write
     * these slots and the getters read them.
     */
    private final float[] levels = new float[4];
    private final SeekBar[] bars = new SeekBar[4];
    private boolean beauty = true;
    private int orientation;

    public FaceuUIHandler(RadioGroup mainGroup, View mainView, View subView, boolean hasBundle, FaceuConfig config,
                          FaceuListener listener, LinearLayout groupBeauty, LinearLayout groupBeautyBody,
                          LinearLayout groupMakeup, IReloadListener reloadListener, IFaceBeautyCallBack callBack) {
        this.hasBundle = hasBundle;
        this.callBack = callBack;
        this.mainView = mainView;
        this.subView = subView;
        // A null config falls back to FaceuConfig's defaults, so the sliders still get starting
        // levels.
        FaceuConfig c = config == null ? new FaceuConfig() : config;
        levels[0] = c.blurLevel;
        levels[1] = c.colorLevel;
        levels[2] = c.cheekThinning;
        levels[3] = c.eyeEnlarging;
        for (int i = 0; i < 4; i++) {
            // Copied into a final local so that each listener writes its own slot.
            final int index = i;
            SeekBar bar = new SeekBar(groupBeauty.getContext());
            bar.setMax(100);
            // A level runs 0..1 and the bar runs 0..100, so a level of 0.354 shows as 35 after
            // rounding.
            bar.setProgress(Math.round(levels[i] * 100));
            // The listener is set after the first setProgress, so building the panel fires no
            // callback.
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 70 stores 0.7. fromUser is not checked, so a later setProgress from
                    // code also stores the value and fires the callback.
                    levels[index] = progress / 100f;
                    if (callBack != null) callBack.onBeautyParamChanged();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars[i] = bar;
            groupBeauty.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The panel's sliders: smoothing, whitening, cheek thinning, eye enlarging. */
    public SeekBar getBar(int index) {
        // Takes an index 0..3 in the same order as levels; any other index throws
        // ArrayIndexOutOfBoundsException.
        return bars[index];
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Portrait (0) or upside-down portrait (180). */
    public boolean isCurrentIsVer() {
        // Angles of 90 and 270 give false; 0, 180 and -180 give true because their remainder is 0.
        return orientation % 180 == 0;
    }

    public void enableBeauty(boolean enable) {
        beauty = enable;
    }

    public boolean isbSupportFace() {
        return hasBundle;
    }

    /** Skin smoothing, 0 while beauty is off. */
    public float getBlue() {
        // Turning beauty off only masks the value, so the stored level comes back when beauty is
        // enabled again.
        return beauty ? levels[0] : 0;
    }

    public float getColor() {
        return beauty ? levels[1] : 0;
    }

    public float getThin() {
        return beauty ? levels[2] : 0;
    }

    public float getEye() {
        return beauty ? levels[3] : 0;
    }

    public void onFinishView() {
        // Either view may be null, and each one that is given is hidden.
        if (mainView != null) mainView.setVisibility(View.GONE);
        if (subView != null) subView.setVisibility(View.GONE);
    }
}
