/*
 * Part of the stand-in for the recorder UI SDK's setting popups (outside code): a drop-down list
 * of choices; picking one stores it, closes the list and tells the listener.
 */
package screen.record.ui.util.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

abstract class OptionPopup extends PopupWindow {

    OptionPopup(Activity activity, int[] labels, int checked, final OnChangedListener listener) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(labels[i]);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setTextColor(i == checked ? Color.rgb(0xE5, 0x39, 0x35) : Color.DKGRAY);
            item.setOnClickListener(v -> {
                choose(index);
                dismiss();
                listener.onChanged();
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    abstract void choose(int index);
}
