package com.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.ui.edit.ThumbNailLines;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

/**
 * The kit's editor panel: its root view, view lookup, toasts, back handling, and the time-line
 * set-up that its thumbnail line and scroller share.
 */
public class BaseFragment extends Fragment {
    public static final String PARAM_GONE_BOTTOM_MENU = "param_gone_bottom_menu";
    public static final String SMALL_FUNCTION = "Small_function";
    public String TAG = getClass().getSimpleName();
    public View mRoot;
    public Context mContext;
    public boolean bGoneMenu, isSmallFunction, enableScrollListener, isRunning;
    /** The host's title bar, when the host has one. */
    public com.dalrivio.publik.listener.IMainBarCallBack mBarCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof com.dalrivio.publik.listener.IMainBarCallBack) {
            mBarCallBack = (com.dalrivio.publik.listener.IMainBarCallBack) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bGoneMenu = args.getBoolean(PARAM_GONE_BOTTOM_MENU, false);
            isSmallFunction = args.getBoolean(SMALL_FUNCTION, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return mRoot == null ? null : (T) mRoot.findViewById(id);
    }

    public void onToast(int resId) {
        if (mContext != null) Utils.autoToastNomal(mContext, resId);
    }

    public void onToast(String text) {
        if (mContext != null) Utils.autoToastNomal(mContext, text);
    }

    /** 0: the panel let the back press through; the host then closes it. */
    public int onBackPressed() {
        return 0;
    }

    /** The player paused: the panel shows its play button again. */
    public void onPlayerPauseUI() {
    }

    /**
     * Lays the thumbnail line out for durationMs, with halfWidth px before and after it so that
     * both ends can reach the centre line, and tells the scroller the length of its thumbnail area (the handles left out).
     */
    public void fixThumbNail(int halfWidth, ThumbNailLines line, int durationMs, TimelineHorizontalScrollView scroll) {
        int[] size = line.setDuration(durationMs, 0);
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        if (lp != null) {
            lp.width = size[0];
            lp.height = size[1];
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = halfWidth;
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = halfWidth;
            }
            line.setLayoutParams(lp);
        }
        scroll.setDuration(durationMs, (int) line.getThumbWidth());
    }

    /** Scrolls the list so that the item shows at its start. */
    public static void scrollToPosition(int position, RecyclerView rv) {
        if (position < 0 || rv == null) return;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        else rv.scrollToPosition(position);
    }
}
