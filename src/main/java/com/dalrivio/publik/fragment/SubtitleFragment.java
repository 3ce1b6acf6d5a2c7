package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.TempVideoParams;

/**
 * The subtitle panel: a line of text that, on confirm (onBtnRightClick), becomes a caption over
 * the whole video in TempVideoParams; then the host's onSure. Back leaves it through the host's onBack.
 */
public class SubtitleFragment extends BaseFragment {
    private static final String ARG_SUB = "sub_url", ARG_FONT = "font_url", ARG_REQUEST = "request_code";
    private boolean mShowPlayMenu, mHideAI, mExMode;
    private View mContainer;
    private EditText mText;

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
        mText = new EditText(inflater.getContext());
        mRoot = mText;
        return mText;
    }

    public void onBtnRightClick() {
        String text = mText == null ? "" : mText.getText().toString().trim();
        if (!text.isEmpty()) {
            CaptionObject caption = new CaptionObject(text);
            caption.setTimelineRange(0, TempVideoParams.getInstance().getEditingVideoDuration() / 1000f);
            TempVideoParams.getInstance().getCaptionObjects().add(caption);
        }
        ((IVideoEditorHandler) getActivity()).onSure();
    }

    @Override
    public int onBackPressed() {
        ((IVideoEditorHandler) getActivity()).onBack();
        return -1;
    }
}
