/*
 * Fades a view out over 500 ms with a view animation and then marks it GONE. The context argument
 * is not used.
 */
package com.dalrivio.publik.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** View helpers of the kit. */
public class ViewUtils {
    /** Fades the view out and hides it when the fade ends. */
    public static void fadeOut(Context context, final View view) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade only changes how the view is drawn, so without GONE the view would show
                // again once the animation ends.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fade);
    }
}
