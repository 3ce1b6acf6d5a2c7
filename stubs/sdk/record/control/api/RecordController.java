/*
 * Stand-in for the recorder SDK's command layer (outside code, called members only): each command
 * is an intent to RecSdkService under "com.srsdk.messageType" (2 start, 3 stop, 7 pause,
 * 8 continue, 10 mute). A start takes the settings the UI keeps in RecordConfig.
 */
package sdk.record.control.api;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.core.RecSdkConfig;
import com.sr.core.RecSdkService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import screen.record.ui.util.RecordConfig;
import sdk.record.support.RecordState;

public class RecordController {

    /** Where finished recordings go in the shared gallery (a MediaStore relative path). */
    public static String getGalleryFolder() {
        return Environment.DIRECTORY_DCIM + "/ScreenRecord";
    }

    public static void startRecord(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = "SR_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        RecSdkConfig config = new RecSdkConfig(new File(dir, name).getPath(), RecordConfig.getOrientation(),
                RecordConfig.getQuality(), RecordConfig.isMute());
        context.startService(command(context, 2).putExtra("intent_extra_rec_config", config));
    }

    public static void stopRecord(Context context) {
        context.startService(command(context, 3));
    }

    /** The pause state changes at once; the service answers -3 when it refuses. */
    public static void pauseRecord(Context context) {
        RecordState.setPaused(true);
        context.startService(command(context, 7));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_record_pause"));
    }

    /** The pause state changes at once; the service answers -4 when it refuses. */
    public static void continueRecord(Context context) {
        RecordState.setPaused(false);
        context.startService(command(context, 8));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_record_pause"));
    }

    public static void setMute(Context context, boolean mute) {
        context.startService(command(context, 10).putExtra("intent_extra_rec_muted", mute ? 1 : 0));
    }

    private static Intent command(Context context, int type) {
        return new Intent(context, RecSdkService.class).putExtra("com.srsdk.messageType", type);
    }
}
