/*
 * Shows the kit's dialogs and keeps one static handle, sLoading, on the current loading dialog.
 * Each call that opens a loading or progress dialog first closes the one before it, so at most one
 * is ever tracked. cancelLoadingDialog and isLoading act only on that handle. The alert, menu and
 * auto-hide dialogs are not tracked, and neither is the horizontal export dialog, so the caller
 * must close those through the Dialog it gets back.
 */
package com.dalrivio.publik.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalrivio.publik.ui.ExtProgressDialog;

/** The kit's dialogs: one loading dialog at a time, alerts, menus and short notices. */
public class SysAlertDialog {
    /**
     * Static, so it outlives any one screen. It is set only after show succeeds and is cleared
     * only by cancelLoadingDialog.
     */
    private static Dialog sLoading;

    public static Dialog showLoadingDialog(Context context, String message) {
        return showLoadingDialog(context, message, false, null);
    }

    /**
     * The resource form is never cancelable and has no cancel listener.
     */
    public static Dialog showLoadingDialog(Context context, int resId) {
        return showLoadingDialog(context, context.getString(resId), false, null);
    }

    public static Dialog showLoadingDialog(Context context, int resId, boolean cancelable, DialogInterface.OnCancelListener l) {
        return showLoadingDialog(context, context.getString(resId), cancelable, l);
    }

    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener l) {
        // Closes any earlier loading dialog before the new one replaces it in sLoading, so two
        // never stack.
        cancelLoadingDialog();
        ProgressDialog d = new ProgressDialog(context);
        d.setMessage(message);
        d.setCancelable(cancelable);
        d.setOnCancelListener(l);
        d.show();
        sLoading = d;
        return d;
    }

    /** The export progress dialog (HorizontalProgressDialog), shown at once. */
    public static com.dalrivio.publik.ui.HorizontalProgressDialog showHoriProgressDialog(Context context, String message,
            boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener l) {
        // Not stored in sLoading, so cancelLoadingDialog and isLoading never see this dialog.
        com.dalrivio.publik.ui.HorizontalProgressDialog d = new com.dalrivio.publik.ui.HorizontalProgressDialog(context, message);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        d.setOnCancelListener(l);
        d.show();
        return d;
    }

    /** A progress bar dialog with the message; it is the one loading dialog until cancelled. */
    public static ExtProgressDialog showProgressDialog(Context context, int resId, boolean indeterminate,
                                                       boolean cancelable, DialogInterface.OnCancelListener l) {
        // Same replace-then-track order as showLoadingDialog, so this dialog and a plain loading
        // dialog also exclude each other.
        cancelLoadingDialog();
        ExtProgressDialog d = new ExtProgressDialog(context);
        d.setMessage(context.getString(resId));
        d.setIndeterminate(indeterminate);
        d.setCancelable(cancelable);
        d.setOnCancelListener(l);
        d.show();
        sLoading = d;
        return d;
    }

    /**
     * A dismiss that throws is swallowed, so sLoading is still cleared and the next show does not
     * retry the failed dialog. Calling this when nothing is tracked does nothing.
     */
    public static void cancelLoadingDialog() {
        if (sLoading != null) {
            try {
                sLoading.dismiss();
            } catch (RuntimeException ignored) {
            }
            sLoading = null;
        }
    }

    public static boolean isLoading() {
        // A dialog the user cancelled stays in sLoading but is no longer showing, so this returns
        // false until a new dialog is shown.
        return sLoading != null && sLoading.isShowing();
    }

    /** A dialog with a negative and a positive button (either left out when its text is empty). */
    public static Dialog createAlertDialog(Context context, String title, String message, String negative,
                                           DialogInterface.OnClickListener onNegative, String positive,
                                           DialogInterface.OnClickListener onPositive, boolean cancelable,
                                           DialogInterface.OnCancelListener onCancel) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setOnCancelListener(onCancel);
        // A null or empty label leaves that button out. With both empty the dialog has no buttons
        // and can close only by cancel when cancelable is set.
        if (!TextUtils.isEmpty(negative)) b.setNegativeButton(negative, onNegative);
        if (!TextUtils.isEmpty(positive)) b.setPositiveButton(positive, onPositive);
        return b.create();
    }

    /** As above, with a message in two parts (joined by a line break) and the gravity of the message. */
    public static Dialog createAlertDialog(Context context, String title, String message1, String message2, String negative,
                                           DialogInterface.OnClickListener onNegative, String positive,
                                           DialogInterface.OnClickListener onPositive, boolean cancelable,
                                           DialogInterface.OnCancelListener onCancel, final int gravity) {
        // A blank message1 (null or only spaces) gives message2 alone, even if that is null. An
        // empty message2 gives message1 alone. Otherwise both are joined: ("A", "B") gives "A\nB",
        // (" ", "B") gives "B", ("A", null) gives "A".
        String message = TextUtils.isEmpty(message1 == null ? null : message1.trim()) ? message2
                : TextUtils.isEmpty(message2) ? message1 : message1 + "\n" + message2;
        final Dialog d = createAlertDialog(context, title, message, negative, onNegative, positive, onPositive, cancelable, onCancel);
        // Gravity is set on show, when the dialog's message view exists. A dialog with no message
        // has no such view, so tv is null and nothing is set.
        d.setOnShowListener(dialog -> {
            android.widget.TextView tv = d.findViewById(android.R.id.message);
            if (tv != null) tv.setGravity(gravity);
        });
        return d;
    }

    public static Dialog showAlertDialog(Context context, String title, String message, String negative,
                                         DialogInterface.OnClickListener onNegative, String positive,
                                         DialogInterface.OnClickListener onPositive) {
        // Always cancelable with no cancel listener; use createAlertDialog for other settings.
        Dialog d = createAlertDialog(context, title, message, negative, onNegative, positive, onPositive, true, null);
        d.show();
        return d;
    }

    public static Dialog showListviewAlertMenu(Context context, String title, String[] items, DialogInterface.OnClickListener l) {
        // A tap on a row reports its index in items as which.
        Dialog d = new AlertDialog.Builder(context).setTitle(title).setItems(items, l).create();
        d.show();
        return d;
    }

    /** A notice that closes itself after ms. */
    public static Dialog showAutoHideDialog(Context context, String title, String message, int ms) {
        final Dialog d = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        d.show();
        // Runs on the main looper whatever thread called this. The isShowing check skips a dialog
        // the user already closed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (d.isShowing()) d.dismiss();
        }, ms);
        return d;
    }

    public static Dialog showAutoHideDialog(Context context, int title, int message, int ms) {
        // A title of 0 means no title; message must be a real string resource.
        return showAutoHideDialog(context, title == 0 ? null : context.getString(title), context.getString(message), ms);
    }
}
