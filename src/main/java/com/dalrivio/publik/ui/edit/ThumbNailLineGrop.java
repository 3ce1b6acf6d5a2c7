/*
 * Holds a list of scenes and builds one ThumbNailLineItem child per scene. The children are placed
 * left to right after half a screen of lead-in, each with the running start time of its scene.
 * Every change to the scene list goes through rebuild, which keeps items and scenes the same size
 * and order. That is what startLoadPicture relies on when it pairs them by index. Loading takes
 * the scroll progress from the listener and gives each item the progress relative to its own scene
 * start.
 */
package com.dalrivio.publik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvaza.models.Scene;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.ui.widgets.TimeHorizontalScrollView;
import com.dalrivio.publik.utils.ThumbNailDownUtils;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's thumbnail strip: one ThumbNailLineItem per scene, side by side after half a screen
 * of lead-in (so time 0 can sit under the centre line). Thumbnails load around the scroll
 * position.
 */
public class ThumbNailLineGrop extends FrameLayout {
    /**
     * Only onScene and getScroll are called from this class.
     */
    public interface OnThumbNailListener {
        void onScene(int position);

        void onSeek(int pos);

        List<Scene> getSceneList();

        TimeHorizontalScrollView getScroll();

        boolean isShowMenu();

        void onLeft(int left);

        void onUp(boolean isVideo, int position);

        void onLong();

        void onTransition(int position);
    }

    /**
     * items matches scenes index for index after every rebuild.
     */
    private final List<ThumbNailLineItem> items = new ArrayList<>();
    private final List<Scene> scenes = new ArrayList<>();
    private OnThumbNailListener listener;

    public ThumbNailLineGrop(Context context) {
        super(context);
    }

    public ThumbNailLineGrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnThumbNailListener listener) {
        this.listener = listener;
    }

    /** Half a screen: where the first scene begins. */
    public int getLeadIn() {
        // For example, a 1080 px wide screen gives a lead-in of 540.
        return getResources().getDisplayMetrics().widthPixels / 2;
    }

    public void setSceneList(List<Scene> list) {
        scenes.clear();
        // A null list leaves the strip empty.
        if (list != null) scenes.addAll(list);
        rebuild();
    }

    public void addScene(int index, Scene scene) {
        // The index is clamped: -3 inserts at the front, and anything past the end appends.
        scenes.add(Math.max(0, Math.min(index, scenes.size())), scene);
        rebuild();
    }

    public List<ThumbNailLineItem> getItems() {
        return items;
    }

    private void rebuild() {
        // Old items are recycled before they are dropped.
        for (ThumbNailLineItem item : items) item.recycler();
        removeAllViews();
        items.clear();
        // left is the running pixel offset, and startMs is the running start time of each scene.
        int left = getLeadIn(), startMs = 0;
        for (int i = 0; i < scenes.size(); i++) {
            final int index = i;
            ThumbNailLineItem item = new ThumbNailLineItem(getContext(), null);
            item.setScene(scenes.get(i));
            // Passes the scene's start time for both arguments.
            item.setTimeInfo(startMs, startMs);
            // The callback is set only when the hosting context implements IPlayerCallBack.
            if (getContext() instanceof IPlayerCallBack) item.setCallBack((IPlayerCallBack) getContext());
            // index is captured so each click reports its own scene position.
            item.setOnClickListener(v -> {
                if (listener != null) listener.onScene(index);
            });
            LayoutParams lp = new LayoutParams(item.mParams[0], item.mParams[1]);
            // Margins accumulate the item widths. For example, with a lead-in of 540 and widths
            // 300 and 200, the items sit at 540 and 840.
            lp.leftMargin = left;
            addView(item, lp);
            items.add(item);
            left += item.mParams[0];
            startMs += Utils.s2ms(scenes.get(i).getDuration());
        }
        // After the items are built, the whole scene list goes to the shared downloader.
        ThumbNailDownUtils.getInstance().addScene(getContext(), scenes, null);
        requestLayout();
    }

    /** Loads the thumbnails around the scroll position. */
    public void startLoadPicture() {
        startLoadPicture(1);
    }

    /** weight: the loading priority (a seek loads first). */
    public void startLoadPicture(int weight) {
        int progress = 0;
        // With no listener or no scroll view, loading proceeds as if at progress 0.
        if (listener != null && listener.getScroll() != null) progress = listener.getScroll().getProgress();
        int startMs = 0;
        for (int i = 0; i < items.size(); i++) {
            int duration = Utils.s2ms(scenes.get(i).getDuration());
            // Each item gets the progress relative to its own start, clamped at 0. For example,
            // progress 5000 with starts 0, 3000 and 8000 gives 5000, 2000 and 0.
            items.get(i).startLoadBitmap(Math.max(0, progress - startMs), startMs, startMs, weight);
            startMs += duration;
        }
    }

    public void startLoadPictureSeek() {
        // Passes weight 3 instead of the default 1, so loads after a seek are marked with higher
        // priority.
        startLoadPicture(3);
    }
}
