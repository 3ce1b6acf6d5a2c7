/*
 * Wraps one float ValueAnimator; setValueAnimator builds it and must run before the listener and
 * start calls, since they all act on it.
 */
package com.dalrivio.publik.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** A float animation with progress and end listeners. */
public class AnimUtil {
    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    private ValueAnimator animator;

    /**
     * Each call makes a new animator, so listeners added before it stay on the old one.
     */
    public void setValueAnimator(float from, float to, long duration) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
    }

    public void addUpdateListener(final UpdateListener l) {
        // ofFloat yields Float values, so this cast holds.
        animator.addUpdateListener(a -> l.progress((Float) a.getAnimatedValue()));
    }

    public void addEndListner(final EndListener l) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                l.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        animator.start();
    }
}
