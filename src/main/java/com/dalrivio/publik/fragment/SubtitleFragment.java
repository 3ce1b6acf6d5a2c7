/*
 * Builds the panel in code when the view is created: a text field, the inflated style and position
 * panels, and a confirm button, stacked in a scroll view. Style reports are copied straight onto
 * the one CaptionObject this panel owns. Position reports move that caption's show rectangle
 * through moveCaption. On confirm, non-empty trimmed text is set on the caption, which gets a
 * range from 0 to the editing duration divided by 1000 and is added to TempVideoParams' caption
 * list. The host activity must be an IVideoEditorHandler, and it is told onSure whether or not a
 * caption was added.
 */
package com.dalrivio.publik.fragment;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.fragment.helper.CaptionFunctionHandler;
import com.dalrivio.publik.fragment.helper.CaptionPositionHandler;

/**
 * The subtitle panel: a line of text with the caption style panel (CaptionFunctionHandler) and
 * the position panel (CaptionPositionHandler), whose choices go onto the caption as they are
 * reported. On confirm (its button, or the host's onBtnRightClick) the text makes it a caption
 * over the whole video in TempVideoParams; then the host's onSure. Back leaves it through the
 * host's onBack.
 */
public class SubtitleFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance fills, next to the small-function and gone-menu flags that
     * BaseFragment reads.
     */
    private static final String ARG_SUB = "sub_url", ARG_FONT = "font_url", ARG_REQUEST = "request_code";
    private boolean mShowPlayMenu, mHideAI, mExMode;
    private View mContainer;
    private EditText mText;
    /** The caption being made: the panels' choices go onto it as they are reported. */
    private final CaptionObject mCaption = new CaptionObject("");

    public static SubtitleFragment newInstance(String subUrl, String fontUrl, boolean small, boolean goneMenu, int requestCode) {
        SubtitleFragment f = new SubtitleFragment();
        Bundle b = new Bundle();
        b.putString(ARG_SUB, subUrl);
        b.putString(ARG_FONT, fontUrl);
        b.putBoolean(SMALL_FUNCTION, small);
        b.putBoolean(PARAM_GONE_BOTTOM_MENU, goneMenu);
        b.putInt(ARG_REQUEST, requestCode);
        f.setArguments(b);
        return f;
    }

    public void showPlayMenu(boolean show) {
        mShowPlayMenu = show;
    }

    public void setFragmentContainer(View container) {
        mContainer = container;
    }

    public void setHideAI() {
        mHideAI = true;
    }

    public void setExMode(boolean exMode) {
        mExMode = exMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panels = new LinearLayout(inflater.getContext());
        panels.setOrientation(LinearLayout.VERTICAL);
        mText = new EditText(inflater.getContext());
        panels.addView(mText);
        // Inflated with the column as parent but left unattached, so each panel gets the column's
        // layout params when it is added next.
        View style = inflater.inflate(R.layout.caption_style_panel, panels, false);
        View position = inflater.inflate(R.layout.caption_position_panel, panels, false);
        panels.addView(style);
        panels.addView(position);
        // The host hides its title bar while the panel shows: the panel confirms itself.
        Button sure = new Button(inflater.getContext());
        sure.setText(R.string.confirm);
        sure.setOnClickListener(v -> onBtnRightClick());
        panels.addView(sure);
        // Each style report changes the caption at once; the caption only reaches the edit when
        // confirm adds it.
        new CaptionFunctionHandler(inflater.getContext(), style).setListener(new CaptionFunctionHandler.OnSubtitleStyleListener() {
            public void onColor(int color) { mCaption.setTextColor(color); }
            public void onBold(boolean isBold) { mCaption.setBold(isBold); }
            public void onItalic(boolean isItalic) { mCaption.setItalic(isItalic); }
            public void onStroke(int color, float width) { mCaption.setOutline(color, width); }
            public void onShadow(int color, float distance) { mCaption.setShadow(color, distance); }
            public void onLabel(int color) { mCaption.setBackgroundColor(color); }
            public void onAlpha(float alpha) { mCaption.setAlpha(alpha); }

            // A preset goes through the single-value callbacks, so it works the same as reporting
            // each value in turn, ending with bold and italic.
            public void onPreset(CaptionFunctionHandler.PresetStyle preset) {
                onColor(preset.getTextColor());
                onStroke(preset.getStrokeColor(), preset.getStrokeValue());
                onShadow(preset.getShadowColor(), preset.getShadowValue());
                onLabel(preset.getLabel());
                onAlpha(preset.getAlpha());
                onBold(preset.isBold());
                onItalic(preset.isItalic());
            }
        });
        final CaptionPositionHandler positionHandler = new CaptionPositionHandler();
        positionHandler.init(position, new CaptionPositionHandler.IPositionChangeListener() {
            // The move is relative: the current centre plus both offset pairs. With the centre at
            // (100, 50), x 10, ix 2, y -5 and iy 0, the caption's centre goes to (112, 45).
            public void onMove(float x, float ix, float y, float iy) {
                RectF rect = mCaption.getShowRectF();
                moveCaption(rect.centerX() + x + ix, rect.centerY() + y + iy);
            }

            // The handler works out the centre for the chosen fixed position from the caption's
            // current rectangle.
            public void onChangePosition(int id) {
                PointF center = positionHandler.getFixCenter(mCaption.getShowRectF(), id);
                moveCaption(center.x, center.y);
            }
        });
        // The column sits in a scroll view so that all the panels can still be reached when they
        // are taller than the screen.
        ScrollView root = new ScrollView(inflater.getContext());
        root.addView(panels);
        mRoot = root;
        return root;
    }

    /**
     * Shifts the rectangle by the gap between the wanted centre and its current centre, keeping
     * its size. A rect spanning 0..100 by 0..40, moved to centre (200, 60), becomes 150..250 by
     * 40..80.
     */
    private void moveCaption(float centerX, float centerY) {
        RectF rect = mCaption.getShowRectF();
        rect.offset(centerX - rect.centerX(), centerY - rect.centerY());
        mCaption.setShowRectF(rect);
    }

    public void onBtnRightClick() {
        // A missing field or text of spaces only adds no caption, but the host is still told
        // onSure.
        String text = mText == null ? "" : mText.getText().toString().trim();
        if (!text.isEmpty()) {
            mCaption.setText(text);
            // The duration is divided by 1000 in floating point, so 12500 gives a range of 0 to
            // 12.5.
            mCaption.setTimelineRange(0, TempVideoParams.getInstance().getEditingVideoDuration() / 1000f);
            // The panel's own caption object is added itself, not a copy, so later style or
            // position reports still change the added caption.
            TempVideoParams.getInstance().getCaptionObjects().add(mCaption);
        }
        ((IVideoEditorHandler) getActivity()).onSure();
    }

    @Override
    public int onBackPressed() {
        ((IVideoEditorHandler) getActivity()).onBack();
        // Hands the back press to the host, then returns -1 rather than BaseFragment's 0, which
        // would let the host close the panel.
        return -1;
    }
}
