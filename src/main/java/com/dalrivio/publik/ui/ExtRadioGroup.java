/*
 * A horizontal row of equal-width text items, built by addMenu. Exactly one index is tracked as
 * checked and coloured with the checked colour, and the rest are white. Tapping an item checks it
 * and then reports its index to the listener.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of choices (the record speeds); the checked one takes the checked colour. */
public class ExtRadioGroup extends LinearLayout {
    private IGroupListener mListener;
    private int mCheckedColor = Color.YELLOW;
    /**
     * Index of the checked item. It may lie outside the children, and then every item is white.
     */
    private int mChecked;

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
        // Repaints the current items so the new colour applies immediately.
        check(mChecked);
    }

    public void setIListener(IGroupListener listener) {
        mListener = listener;
    }

    public void addMenu(int checked, String[] items) {
        // Replaces any earlier items, so calling this again rebuilds the row.
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            tv.setPadding(20, 8, 20, 8);
            // A final copy of the loop index for the click lambda to capture.
            final int item = i;
            tv.setOnClickListener(v -> {
                check(item);
                // The colour changes before the listener runs. The initial check at the end of
                // addMenu does not call the listener.
                if (mListener != null) mListener.onItemChanged(item);
            });
            // Zero width with weight 1 gives every item an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        check(checked);
    }

    /**
     * An index such as -1 leaves all items white.
     */
    private void check(int index) {
        mChecked = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? mCheckedColor : Color.WHITE);
        }
    }

    public interface IGroupListener {
        void onItemChanged(int index);
    }
}
