/*
 * Stand-in for the recorder UI SDK's floating control window (outside code, called members
 * only): a small window over other apps with the elapsed time, start/stop and pause/continue.
 * It follows the UI's action_record_* broadcasts.
 */
package screen.record.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.uisdk.R;

import screen.record.core.RecordStatus;
import screen.record.core.TimeFormatter;
import screen.record.ui.control.RecordController;

public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private View window;
    private Context context;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return window != null;
    }

    public void show(Context ctx) {
        // A second show is ignored, so only one window and one receiver registration exist at a
        // time.
        if (window != null) {
            return;
        }
        // The application context is kept because the window and its receiver outlive the calling
        // screen.
        context = ctx.getApplicationContext();
        window = LayoutInflater.from(context).inflate(R.layout.sr_float_window, null);
        window.findViewById(R.id.sr_float_record).setOnClickListener(v -> {
            if (RecordController.isRecording()) {
                RecordController.stopRecord(context);
            } else {
                RecordController.startRecord(context);
            }
        });
        window.findViewById(R.id.sr_float_pause).setOnClickListener(v -> {
            if (RecordStatus.isRunning()) {
                if (RecordStatus.isPaused()) {
                    RecordController.resumeRecord(context);
                } else {
                    RecordController.pauseRecord(context);
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"action_record_begin", "action_record_end", "action_record_failed",
                "action_record_status", "action_record_pause"}) {
            filter.addAction(a);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        // Drawn from the manager's stored seconds so a newly opened window shows the current state
        // before any broadcast arrives.
        refresh(RecordManager.getInstance().getRecordSeconds());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        windowManager().addView(window, lp);
    }

    public void dismiss() {
        if (window != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            windowManager().removeView(window);
            window = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void refresh(int seconds) {
        boolean running = RecordStatus.isRunning();
        ((TextView) window.findViewById(R.id.sr_float_time)).setText(TimeFormatter.formatDuration(seconds, false, true));
        ((TextView) window.findViewById(R.id.sr_float_record)).setText(running ? R.string.sr_notification_stop : R.string.sr_notification_start);
        TextView pause = window.findViewById(R.id.sr_float_pause);
        pause.setVisibility(running ? View.VISIBLE : View.GONE);
        pause.setText(RecordStatus.isPaused() ? R.string.sr_record_resume : R.string.sr_record_pause);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (window != null) {
                // Broadcasts without intent_extra_progress, such as begin or pause, fall back to
                // the manager's stored seconds.
                refresh(intent.getIntExtra("intent_extra_progress", RecordManager.getInstance().getRecordSeconds()));
            }
        }
    };
}
