package com.dalrivio.publik.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** The kit's dialog of a task's progress, as a bar. */
public class ExtProgressDialog extends ProgressDialog {
    public ExtProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
    }
}
