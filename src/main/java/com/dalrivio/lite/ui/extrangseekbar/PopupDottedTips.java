package com.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/** A tip shown once over the preview (the layout given), closed by a tap on it or by the screen. */
public class PopupDottedTips {
    private final PopupWindow mPopup;

    public PopupDottedTips(Context context, int layoutRes, int width, int height) {
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        mPopup = new PopupWindow(content, width, height);
        content.setOnClickListener(v -> dismissPopOSD());
    }

    public void showPopup(View anchor, int x, int y, int gravity) {
        if (anchor.getWindowToken() != null) mPopup.showAtLocation(anchor, gravity, x, y);
    }

    public void dismissPopOSD() {
        if (mPopup.isShowing()) mPopup.dismiss();
    }
}
