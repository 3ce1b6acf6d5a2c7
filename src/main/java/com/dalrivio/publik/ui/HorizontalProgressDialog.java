/*
 * A dialog built in code with a message, a horizontal progress bar and a cancel button stacked
 * vertically. The setters drive the bar, and the button reports to an optional listener.
 */
package com.dalrivio.publik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The kit's export dialog: a message, a horizontal progress bar and a cancel button. */
public class HorizontalProgressDialog extends Dialog {
    private final ProgressBar mProgressBar;
    private onCancelClickListener mCancelListener;
    private final Button mCancel;

    public HorizontalProgressDialog(Context context, String message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels. For example, density 2 gives 32 px of padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        // This style attribute is what makes the bar horizontal and determinate instead of a
        // spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Defaults to a percent scale, and setMax can change it.
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mCancel = new Button(context);
        mCancel.setText(android.R.string.cancel);
        mCancel.setOnClickListener(v -> {
            // Only notifies the listener. The dialog is not dismissed here, so the caller has to
            // close it.
            if (mCancelListener != null) mCancelListener.onCancel();
        });
        root.addView(mCancel);
        setContentView(root);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public void setOnCancelClickListener(onCancelClickListener listener) {
        mCancelListener = listener;
    }

    public void hideCancel() {
        // GONE also removes the button's space from the layout.
        mCancel.setVisibility(android.view.View.GONE);
    }

    public interface onCancelClickListener {
        void onCancel();
    }
}
