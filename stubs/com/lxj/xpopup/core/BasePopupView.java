// Replacement for the XPopup library, which no registry serves: the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup laid over the content of the activity that its context belongs to, on a dimmed
 * backdrop, so that it works from a plain Activity as well as from an AppCompat one. The layout of
 * {@link #getImplLayoutId()} is inflated on the first show, then {@link #onCreate()} runs once.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupAnimation popupAnimation;
    public boolean autoOpenSoftInput;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        // The backdrop takes the touches meant for the screen below.
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /** Adds the popup's layout to this view; a subclass decides where it stands. */
    protected void addInnerContent(View content) {
        addView(content);
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            addInnerContent(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            created = true;
            onCreate();
        }
        ViewGroup content = findActivity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("A popup needs an activity's context");
        }
        return (Activity) context;
    }
}
