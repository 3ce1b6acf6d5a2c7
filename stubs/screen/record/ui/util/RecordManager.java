/*
 * Stand-in for the recorder UI SDK's session manager (outside code, called members only). It is
 * the join between the capture service and the screen: it turns the service's
 * "com.srsdk.ACTION_MSG" broadcasts (9 begun, 11 duration in ms, 6 result) into the UI's
 * action_record_* broadcasts and keeps RecordState and the elapsed seconds in step.
 */
package screen.record.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sdk.record.support.RecordState;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private int recordSeconds;
    private boolean preparing;
    private boolean bound;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public int getRecordSeconds() {
        return recordSeconds;
    }

    /** True from a start request until the service answers it. */
    public boolean isPreparing() {
        return preparing;
    }

    public void setPreparing(boolean value) {
        preparing = value;
    }

    /** Registers the join once per process. */
    public synchronized void bind(Context context) {
        if (!bound) {
            bound = true;
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .registerReceiver(bridge, new IntentFilter("com.srsdk.ACTION_MSG"));
        }
    }

    private final BroadcastReceiver bridge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("com.srsdk.messageType", 0);
            int result = intent.getIntExtra("result", 0);
            Intent out;
            if (type == 9) {
                preparing = false;
                recordSeconds = 0;
                RecordState.setRecording(true);
                out = new Intent("action_record_begin");
            } else if (type == 11) {
                recordSeconds = intent.getIntExtra("intent_extra_record_duration", 0) / 1000;
                out = new Intent("action_record_status").putExtra("intent_extra_progress", recordSeconds);
            } else if (type == 6 && result == -2) {
                // A second start is refused and the session goes on as it was.
                return;
            } else if (type == 6 && (result == -3 || result == -4)) {
                // A refused pause (-3) leaves the session running, a refused continue (-4) paused.
                RecordState.setPaused(result == -4);
                out = new Intent("action_record_pause");
            } else if (type == 6) {
                preparing = false;
                recordSeconds = 0;
                RecordState.setRecording(false);
                out = result == 0
                        ? new Intent("action_record_end").putStringArrayListExtra("intent_extra_end",
                        intent.getStringArrayListExtra("intent_extra_rec_save_file_list"))
                        : new Intent("action_record_failed").putExtra("intent_extra_failed_code", result);
            } else {
                return;
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(out);
        }
    };
}
