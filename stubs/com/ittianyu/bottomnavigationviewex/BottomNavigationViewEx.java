// Replacement for BottomNavigationViewEx, which no registry serves: the members this app calls,
// on top of material's BottomNavigationView.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * A bottom bar that can follow a ViewPager: selecting an item calls the app's listener, then moves
 * the pager; moving the pager checks the item.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    private OnNavigationItemSelectedListener listener;
    private ViewPager viewPager;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        this.listener = listener;
        super.setOnNavigationItemSelectedListener(this::onItemSelected);
    }

    private boolean onItemSelected(@NonNull MenuItem item) {
        boolean selected = listener == null || listener.onNavigationItemSelected(item);
        if (selected && viewPager != null) {
            viewPager.setCurrentItem(getMenuItemPosition(item), false);
        }
        return selected;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        super.setOnNavigationItemSelectedListener(this::onItemSelected);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getMenu().getItem(position).setChecked(true);
            }
        });
    }

    /**
     * This maps only to item horizontal translation, the same call as enableItemShiftingMode. The
     * library's enableAnimation also stops the icon and label scaling on selection, which this
     * stub leaves as material sets it.
     */
    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) ((ViewGroup) getChildAt(0)).getChildAt(position);
    }

    /** Selects the item at the position as a tap would, so the listener hears of it. */
    public void setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }

    public int getCurrentItem() {
        return getMenuItemPosition(getMenu().findItem(getSelectedItemId()));
    }

    public int getMenuItemPosition(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
