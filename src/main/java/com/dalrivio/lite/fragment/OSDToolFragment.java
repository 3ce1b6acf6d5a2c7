/*
 * Implements the region eraser panel over the video preview. Each region is a pair kept at the
 * same index in two lists: a View placed in the editor's sub-editor FrameLayout, and a
 * DewatermarkObject holding its rectangle as fractions (0 to 1) of that parent plus its time range
 * in seconds. onCreateView rebuilds regions from the marks already in TempVideoParams. A drag
 * moves a rectangle, clamped to stay inside the preview, and a tap selects a region. onRightClick
 * writes the marks back to TempVideoParams before onSure, and onDestroyView removes the region
 * views from the parent, which the fragment does not own.
 */
package com.dalrivio.lite.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvaza.models.DewatermarkObject;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.RemovewatermarkActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.helper.IFragmentHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The region eraser's panel: "add" puts a region over the preview (a quarter of it, from the
 * play position to the end), a region is moved by dragging and picked by a tap, "delete" drops
 * the picked one. Sure keeps the regions as the video's erase list (TempVideoParams) and lets
 * the screen export; back leaves without them.
 */
public class OSDToolFragment extends BaseFragment {
    private static final String ARG_OSD = "osd", ARG_ADD = "add";
    private ILiteVideoEditorHandler mEditorHandler;
    private IFragmentHandler mHandler;
    private RemovewatermarkActivity mActivity;
    private boolean mMosaic;
    /**
     * Parallel to mMarks: index i of each list describes the same region, and every add or remove
     * must touch both.
     */
    private final List<View> mRegions = new ArrayList<>();
    private final List<DewatermarkObject> mMarks = new ArrayList<>();
    /**
     * The region drawn as selected, or null; only one region is selected at a time.
     */
    private View mSelected;

    public static OSDToolFragment newInstance(boolean osd, boolean canAdd) {
        OSDToolFragment f = new OSDToolFragment();
        Bundle b = new Bundle();
        b.putBoolean(ARG_OSD, osd);
        b.putBoolean(ARG_ADD, canAdd);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ILiteVideoEditorHandler, or the cast throws.
        mEditorHandler = (ILiteVideoEditorHandler) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.veliteuisdk_fragment_osd_tool, container, false);
        View add = mRoot.findViewById(R.id.osd_add);
        // The add button shows when there are no arguments or ARG_ADD is true; true is also the
        // default when the key is absent.
        add.setVisibility(getArguments() == null || getArguments().getBoolean(ARG_ADD, true) ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> addRegion());
        mRoot.findViewById(R.id.osd_delete).setOnClickListener(v -> deleteSelected());
        // Regions kept from an earlier visit are restored with their rectangles and time ranges.
        for (DewatermarkObject kept : TempVideoParams.getInstance().getMarkList()) {
            addRegion(kept.getShowRectF(), kept.getTimelineFrom(), kept.getTimelineTo());
        }
        return mRoot;
    }

    public void setHandler(IFragmentHandler handler) {
        mHandler = handler;
    }

    public void setMosaic(boolean mosaic) {
        mMosaic = mosaic;
    }

    public void setRemovewatermarkActivity(RemovewatermarkActivity activity) {
        mActivity = activity;
    }

    /**
     * Adds a centred rectangle a quarter of the preview's width and height, from the play position
     * to the end. For example, at 2500 ms in a 10000 ms video its range is 2.5 s to 10 s.
     */
    private void addRegion() {
        float from = mEditorHandler.getCurrentPosition() / 1000f;
        addRegion(new RectF(0.375f, 0.375f, 0.625f, 0.625f), from, mEditorHandler.getDuration() / 1000f);
    }

    private void addRegion(RectF rect, float from, float to) {
        final FrameLayout parent = mEditorHandler.getSubEditorParent();
        final DewatermarkObject mark = new DewatermarkObject(rect);
        mark.setTimelineRange(from, to);
        final View region = new View(getContext());
        region.setBackgroundResource(R.drawable.veliteuisdk_osd_region);
        region.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous event, updated on every event including
            // ACTION_DOWN, so the first move is measured from the touch-down point.
            float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    select(v);
                } else if (e.getAction() == MotionEvent.ACTION_MOVE && parent.getWidth() > 0) {
                    RectF r = mark.getShowRectF();
                    float dx = (e.getRawX() - lastX) / parent.getWidth(), dy = (e.getRawY() - lastY) / parent.getHeight();
                    // The clamp keeps the rectangle inside [0, 1]. With r from 0.8 to 0.95, a dx
                    // of 0.1 becomes 1 - 0.95 = 0.05, so the right edge stops at the border.
                    dx = Math.max(-r.left, Math.min(dx, 1 - r.right));
                    dy = Math.max(-r.top, Math.min(dy, 1 - r.bottom));
                    r.offset(dx, dy);
                    mark.setShowRectF(r);
                    place(v, r, parent);
                }
                lastX = e.getRawX();
                lastY = e.getRawY();
                // Returning true consumes the down event, which is what makes the view receive the
                // following move events.
                return true;
            }
        });
        parent.addView(region);
        mRegions.add(region);
        mMarks.add(mark);
        // Placement is posted because the parent may not be measured yet, and place would size the
        // view from a zero width.
        parent.post(() -> place(region, mark.getShowRectF(), parent));
        select(region);
    }

    /**
     * Converts fractions to pixels. In a 1080-wide parent, left 0.375 gives a margin of 405 and a
     * width of 0.25 gives 270.
     */
    private static void place(View v, RectF r, FrameLayout parent) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.round(r.width() * parent.getWidth()),
                Math.round(r.height() * parent.getHeight()));
        lp.leftMargin = Math.round(r.left * parent.getWidth());
        lp.topMargin = Math.round(r.top * parent.getHeight());
        v.setLayoutParams(lp);
    }

    private void select(View region) {
        if (mSelected != null) mSelected.setSelected(false);
        mSelected = region;
        if (region != null) region.setSelected(true);
    }

    private void deleteSelected() {
        // If nothing is selected, indexOf(null) is -1 and nothing happens. Otherwise the same
        // index removes the view and its mark together.
        int i = mRegions.indexOf(mSelected);
        if (i < 0) return;
        mEditorHandler.getSubEditorParent().removeView(mSelected);
        mRegions.remove(i);
        mMarks.remove(i);
        select(null);
    }

    /** A tap on the preview at (x, y) picks the region under it. */
    public void OsdSelect(float x, float y) {
        FrameLayout parent = mEditorHandler.getSubEditorParent();
        if (parent.getWidth() == 0) return;
        // The search runs from the last region added, which is drawn on top, so with overlapping
        // regions the topmost one is picked. A tap outside every region clears the selection.
        for (int i = mMarks.size() - 1; i >= 0; i--) {
            if (mMarks.get(i).getShowRectF().contains(x / parent.getWidth(), y / parent.getHeight())) {
                select(mRegions.get(i));
                return;
            }
        }
        select(null);
    }

    public void onNoneEditUI() {
        select(null);
    }

    public void onLeftClick() {
        if (mHandler != null) mHandler.onBackPressed();
        mEditorHandler.onBack();
    }

    public void onRightClick() {
        // Replaces the shared erase list's contents with this panel's marks, then lets the editor
        // finish.
        List<DewatermarkObject> list = TempVideoParams.getInstance().getMarkList();
        list.clear();
        list.addAll(mMarks);
        mEditorHandler.onSure();
    }

    /**
     * When focus returns, every region is placed again from its fractions, so the views follow any
     * change in the preview's size.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            FrameLayout parent = mEditorHandler.getSubEditorParent();
            for (int i = 0; i < mRegions.size(); i++) place(mRegions.get(i), mMarks.get(i).getShowRectF(), parent);
        }
    }

    @Override
    public void onDestroyView() {
        FrameLayout parent = mEditorHandler.getSubEditorParent();
        // Region views live in the editor's parent rather than in mRoot, so they must be removed
        // here or they would stay on the preview.
        if (parent != null) for (View v : mRegions) parent.removeView(v);
        mRegions.clear();
        mMarks.clear();
        super.onDestroyView();
    }
}
