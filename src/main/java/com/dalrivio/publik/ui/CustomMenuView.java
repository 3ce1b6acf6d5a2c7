/*
 * Horizontal row of TextViews, one per menu name, with the selected one in yellow and the rest in
 * white. A tap selects and notifies the listener, while addMenu and setIndex select without
 * notifying.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** A row of mode names (video, photo, ...); a tap switches the mode and tells the listener. */
public class CustomMenuView extends LinearLayout {
    private OnSwitchMenuListener mListener;
    private int mIndex;

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addMenu(ArrayList<String> menus, int index) {
        // Rebuilding replaces all children, so the TextView cast in setIndex holds as long as only
        // addMenu adds views.
        removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(menus.get(i));
            tv.setPadding(24, 8, 24, 8);
            final int item = i;
            tv.setOnClickListener(v -> {
                setIndex(item);
                if (mListener != null) mListener.onSwitchItem(item);
            });
            addView(tv);
        }
        setIndex(index);
    }

    public void setIndex(int index) {
        mIndex = index;
        // An index outside the children is still stored but leaves every item white.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.YELLOW : Color.WHITE);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setListener(OnSwitchMenuListener listener) {
        mListener = listener;
    }

    public interface OnSwitchMenuListener {
        void onSwitchItem(int index);
    }
}
