/*
 * Shows a message for a short time as a toast, from any context.
 */
package com.zenrolin.mycommon.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class Tt {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
