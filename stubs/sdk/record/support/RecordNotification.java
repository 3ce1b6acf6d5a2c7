/*
 * Stand-in for the recorder SDK's recording notification (outside code, called members only).
 * show() makes the capture service a foreground service; the buttons are NoticationReceiver's
 * PendingIntents: start while idle, pause|continue and stop while recording.
 */
package sdk.record.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sr.core.NoticationReceiver;
import com.sr.core.RecSdkService;
import com.sr.uisdk.R;

import screen.record.core.TimeFormatter;

public class RecordNotification {
    public static final int ID = 0x5352;
    public static final String CHANNEL = "sr_record";
    private static final RecordNotification INSTANCE = new RecordNotification();

    public static RecordNotification getInstance() {
        return INSTANCE;
    }

    public void show(Context context, int durationMs) {
        Notification notification = build(context, durationMs);
        if (context instanceof Service) {
            ((Service) context).startForeground(ID, notification);
        } else {
            manager(context).notify(ID, notification);
        }
    }

    public void update(Context context, int durationMs) {
        manager(context).notify(ID, build(context, durationMs));
    }

    public void cancel(Context context) {
        manager(context).cancel(ID);
    }

    private Notification build(Context context, int durationMs) {
        boolean recording = context instanceof RecSdkService ? ((RecSdkService) context).capturing : RecordState.isRecording();
        boolean paused = context instanceof RecSdkService ? ((RecSdkService) context).paused : RecordState.isPaused();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context))
                .setSmallIcon(R.drawable.sr_main_pause)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (recording) {
            String time = TimeFormatter.formatDuration(durationMs / 1000, false, true);
            builder.setContentText(context.getString(paused ? R.string.sr_notification_paused : R.string.sr_notification_recording, time))
                    .addAction(paused ? R.drawable.sr_main_resume : R.drawable.sr_main_pause, context.getString(paused ? R.string.sr_record_resume : R.string.sr_record_pause),
                            NoticationReceiver.getPauseContinuePendingIntent(context))
                    .addAction(R.drawable.sr_button_bg, context.getString(R.string.sr_notification_stop), NoticationReceiver.getStopPendingIntent(context));
        } else {
            builder.setContentText(context.getString(R.string.sr_notification_idle))
                    .addAction(R.drawable.sr_button_bg, context.getString(R.string.sr_notification_start), NoticationReceiver.getStartPendingIntent(context));
        }
        return builder.build();
    }

    static String channel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.sr_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL;
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
