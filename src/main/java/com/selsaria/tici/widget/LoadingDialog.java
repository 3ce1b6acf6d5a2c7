package com.selsaria.tici.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small modal spinner while a request runs. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
