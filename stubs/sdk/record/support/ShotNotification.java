/*
 * Stand-in for the recorder SDK's screenshot notification (outside code, called members only).
 */
package sdk.record.support;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.sr.uisdk.R;

public class ShotNotification {
    public static final int ID = 0x5353;
    private static final ShotNotification INSTANCE = new ShotNotification();

    public static ShotNotification getInstance() {
        return INSTANCE;
    }

    public void show(Context context, int textRes) {
        RecordNotification.manager(context).notify(ID, new NotificationCompat.Builder(context, RecordNotification.channel(context))
                .setSmallIcon(R.drawable.sr_main_pause)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textRes))
                .setOnlyAlertOnce(true)
                .build());
    }

    public void cancel(Context context) {
        RecordNotification.manager(context).cancel(ID);
    }
}
