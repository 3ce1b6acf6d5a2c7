package com.sr.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvaza.base.lib.utils.LogUtil;

import sdk.record.control.api.RecordController;
import sdk.record.support.RecordState;

/**
 * Handles the three notification buttons. Each action string here must match the one set by the
 * factory method that builds its PendingIntent.
 */
public class NoticationReceiver extends BroadcastReceiver {

    public static PendingIntent getPauseContinuePendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction("action_sr_pause|continue");
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // action, replacing its extras rather than creating a new one.
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction("action_sr_start");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getStopPendingIntent(Context context) {
        Intent intent = new Intent(context, NoticationReceiver.class);
        intent.setAction("action_sr_stop");
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.i("NoticationReceiver", "onReceive: " + action + " >" + RecordState.isRecording() + " >" + RecordState.isPaused());
        if ("action_sr_start".equals(action)) {
            RecordController.startRecord(context);
        } else if ("action_sr_stop".equals(action)) {
            RecordController.stopRecord(context);
        } else if ("action_sr_pause|continue".equals(action)) {
            // Pause and continue share one button: it toggles on the current pause state and does
            // nothing while no recording is running.
            if (RecordState.isRecording()) {
                if (!RecordState.isPaused()) {
                    RecordController.pauseRecord(context);
                } else {
                    RecordController.continueRecord(context);
                }
            }
        }
    }
}
