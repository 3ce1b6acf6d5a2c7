package com.sr.core;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.core.activity.VerifyActivity;
import com.sr.uisdk.R;
import com.welnelin.api.CaptureInfo;
import com.welnelin.api.CaptureManager;
import com.welnelin.api.MusicFilterType;
import com.welnelin.api.StateListener;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;

import sdk.record.control.api.RecordController;
import sdk.record.support.RecordNotification;
import sdk.record.support.RecordState;
import sdk.record.support.ScreenShot;
import sdk.record.support.ShotNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Foreground capture service. Results go out as LocalBroadcastManager broadcasts on
 * "com.srsdk.ACTION_MSG", carrying a messageType and a "result" code. Message 6 carries results
 * and errors, 9 signals that recording began, and 11 carries the duration.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {

    public CaptureManager captureManager;
    public RecSdkConfig config;
    public boolean capturing;
    public boolean paused;
    public MediaProjection mediaProjection;

    public CaptureInfo captureInfo;

    // What to run once the projection is granted: 1 = screenshot, 2 = recording
    public int pendingAction = -1;

    /**
     * Set from a messageType 100 intent and passed unchanged to ScreenShot when the shot runs.
     */
    public int shotAction = 0;
    public String shotPath;

    public StateListener stateListener = new StateListener() {
        // Time of the last notification refresh, used to throttle onGetRecordStatus.
        public long lastStatusTime = 0L;

        @Override
        public void onRecordBegin() {
            // Message 9 goes out only once per startCapture call, because startCapture sets the
            // flag again and this handler clears it.
            if (isRecordBeginPending()) {
                sendMessage(9, 0);
                setRecordBeginPending(false);
            }
            refreshRecordStatus();
        }

        @Override
        public void onSuccess(List<String> outputList) {
            LogUtil.i("RecSdkService", "onSuccess: " + outputList);
            RecordState.setRecording(false);
            setCapturing(false);
            stopSelf();
            if (null != outputList && outputList.size() > 0) {
                int size = outputList.size();
                String appName = getString(R.string.app_name);
                for (int i = 0; i < size; i++) {
                    String path = outputList.get(i);
                    try {
                        String newPath = InsertToGalleryUtils.insert2Gallery(getApplicationContext(), path,
                                appName, RecordController.getGalleryFolder());
                        // Only paths that the gallery insert changed are replaced. If an insert
                        // throws, the original path stays in the list.
                        if (!TextUtils.equals(newPath, path)) {
                            outputList.set(i, newPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtil.i("RecSdkService", "onSuccess: >" + outputList);
            sendMessage(6, 0, new MessageExtra("intent_extra_rec_save_file_list", outputList));
        }

        @Override
        public void onFailed(int code, String msg) {
            Log.e("RecSdkService", "onFailed: " + code + " >" + msg);
            stopCapture(false);
            setCapturing(false);
            // Maps capture error codes to the codes sent to listeners: -3 becomes -11, -10 becomes
            // -12, and -100, -200 and -201 become -9. Any other code becomes -1.
            if (-3 == code) {
                sendError(-11, msg);
            } else if (-10 == code) {
                sendError(-12, msg);
            } else if (-100 == code || -200 == code || -201 == code) {
                sendError(-9, msg);
            } else {
                sendError(-1, "未知错误，不能开始录制");
            }
            stopSelf();
        }

        @Override
        public void onPushFailed() {
            Log.e("RecSdkService", "onPushFailed: " + this);
            setCapturing(false);
            RecordState.setRecording(false);
            stopSelf();
        }

        @Override
        public void onGetRecordStatus(int duration) {
            if (!isPaused() && isCapturing()) {
                broadcastRecordDuration(duration);
                setRecordDuration(duration);
                // The duration is broadcast on every status call, but the notification is
                // refreshed at most once per 600 ms. For example, status calls at 0, 300 and 700
                // ms refresh only at 0 and 700.
                if (System.currentTimeMillis() - lastStatusTime >= (1000 - 400)) {
                    lastStatusTime = System.currentTimeMillis();
                    refreshRecordStatus();
                }
            }
        }
    };
    public boolean registered;
    public int recordDuration;
    /**
     * Starts true so the first onRecordBegin also sends message 9.
     */
    public boolean recordBeginPending = true;
    public final void startCapture(final String targetPath) {
        recordBeginPending = true;
        // Only the emptiness of targetPath is checked here; capture settings come from
        // config.toCaptureInfo().
        if (!TextUtils.isEmpty(targetPath)) {
            startCaptureInternal(config.toCaptureInfo());
        } else {
            sendError(-1, "path is null");
        }
    }

    /**
     * Adds "result_msg" only when the message is non-empty; otherwise only the code is sent.
     */
    public final void sendError(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            sendMessage(6, code, new MessageExtra("result_msg", message));
        } else {
            sendMessage(6, code);
        }
    }

    public boolean stopRequested = false;

    public final void release(boolean report, boolean killSelf) {
        // Must be set before stopCaptureAndReset, which clears capturing and paused only when a
        // stop was requested.
        stopRequested = true;
        config = null;
        stopCaptureAndReset(report, killSelf);
    }

    public final void takeShot() {
        ScreenShot instance = new ScreenShot(this);
        instance.capture(mediaProjection, shotPath, shotAction);
    }

    /**
     * Shows the recording notification once per service instance. onDestroy clears the flag.
     */
    public final void registerCallbacks() {
        if (!registered) {
            RecordNotification.getInstance().show(this, 0);
            this.registered = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopRequested = false;
        registerCallbacks();
    }

    @Override
    public void onDestroy() {
        Log.i("RecSdkService", "onDestroy: " + this);
        release(false, false);
        stopForeground(true);
        this.registered = false;
        RecordNotification.getInstance().cancel(this);
        ShotNotification.getInstance().cancel(this);

        // Stops the projection so that the next service instance must ask for capture permission
        // again.
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is nothing to act on, so the service just returns.
        if (null == intent) {
            return START_NOT_STICKY;
        }
        // Grant data builds the MediaProjection with result code -1 (Activity.RESULT_OK). The
        // action queued in pendingAction then runs: 1 takes a shot, 2 starts recording. If an
        // exception is thrown, the queued action does not run.
        Bundle authBundle = intent.getBundleExtra("sr_auth_bundle");
        if (null != authBundle) {//鉴权
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            try {
                Intent i = new Intent();
                i.putExtras(authBundle);
                mediaProjection = manager.getMediaProjection(-1, i);
                if (pendingAction == 1) {
                    takeShot();
                } else if (pendingAction == 2) {
                    stopRequested = false;
                    captureManager.start(captureInfo, stateListener, mediaProjection);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pendingAction == 2) {
                    setCapturing(false);
                    sendError(-1, e.getMessage());
                }
            }
            return START_NOT_STICKY;
        } else {
            int authResult = intent.getIntExtra("sr_auth_result", 0);
            // An sr_auth_result of -1 reports error -5, releases with reporting, and stops the
            // service.
            if (-1 == authResult) {
                sendError(-5, "not auth");
                release(true, false);
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
        }

        final int messageType = intent.getIntExtra("com.srsdk.messageType", 0);
        if (messageType == 13) {
            int type = intent.getIntExtra("intent_extra_rec_music_type", 0);
            // Range check so valueOf only receives an index of an existing MusicFilterType.
            if (null != captureManager && type >= 0 && type < MusicFilterType.values().length) {
                captureManager.setMusicFilter(MusicFilterType.valueOf(type));
            }
        } else if (messageType == 100) {
            shotAction = intent.getIntExtra("intent_action", 0);
            shotPath = intent.getStringExtra("param_shot_path");
            ShotNotification.getInstance().show(this, R.string.sr_notification_shot_info);
            pendingAction = 1;
            // An existing projection is reused. Otherwise permission is requested and the shot
            // runs once the grant arrives.
            if (null == mediaProjection) {
                startVerifyActivity(this);
            } else {
                takeShot();
            }
        } else if (messageType == 2) {
            config = intent.getParcelableExtra("intent_extra_rec_config");
            startCapture(config.getSavePath());
        } else if (messageType == 3) {
            release(true, false);
        } else if (messageType == 7) {
            // Pause is accepted only while capturing and not yet paused; any other case reports
            // -3. The notification is refreshed whatever the outcome.
            if (!isCapturing() || isPaused()) {
                sendMessage(6, -3);
            } else {
                if (captureManager.pause()) {
                    paused = true;
                } else {
                    paused = false;
                    sendMessage(6, -3);
                }
            }
            pushRecordStatus();
        } else if (messageType == 8) {
            // Continue is accepted only while capturing and paused; any other case reports -4.
            if (!isCapturing() || !isPaused()) {
                sendMessage(6, -4);
            } else {
                if (captureManager.continueCapture()) {
                    paused = false;
                } else {
                    sendMessage(6, -4);
                }
            }
            pushRecordStatus();
        } else if (messageType == 10) {
            // A value of 1 mutes; any other value unmutes.
            int isMute = intent.getIntExtra("intent_extra_rec_muted", 0);
            if (null != captureManager) {
                captureManager.setAudioMute(isMute == 1);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // On the listed ROMs, removing the task while capturing releases and kills the capture.
        // Elsewhere recording continues. An idle service simply stops.
        boolean isSpecialRom = OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui()
                || OSUtil.isSmartisan() || OSUtil.isFlyme() || OSUtil.isOppo() || OSUtil.isVivo();
        Log.e("RecSdkService", "onTaskRemoved: " + this + " >" + rootIntent + " >" + capturing + " >" + isSpecialRom);
        if (capturing) {
            if (isSpecialRom) {
                release(true, true);
            }
        } else {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    public final void startVerifyActivity(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void pushRecordStatus() {
        RecordNotification.getInstance().update(this, recordDuration);
    }

    public final void broadcastRecordDuration(int duration) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", 11);
        intent.putExtra("intent_extra_record_duration", duration);
        LocalBroadcastManager.getInstance(RecSdkService.this).sendBroadcast(intent);
    }

    /**
     * Only String and List<String> values can be built, matching the two types sendMessage puts
     * into the intent.
     */
    public static class MessageExtra {
        public String key;
        public Object value;

        public MessageExtra(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public MessageExtra(String key, List<String> value) {
            this.key = key;
            this.value = value;
        }
    }

    public void sendMessage(int msgType, int statusCode, MessageExtra... extras) {
        Intent intent = new Intent("com.srsdk.ACTION_MSG");
        intent.putExtra("com.srsdk.messageType", msgType);
        intent.putExtra("result", statusCode);
        if (extras != null && extras.length > 0) {
            for (MessageExtra extra : extras) {
                if (extra.value instanceof String) {
                    intent.putExtra(extra.key, (String) extra.value);
                } else if (extra.value instanceof List) {
                    intent.putStringArrayListExtra(extra.key, (ArrayList<String>) extra.value);
                }
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    public final void startCaptureWithProjection(CaptureInfo info, StateListener stateListener) {
        captureManager.start(info, stateListener, mediaProjection);
    }

    public final void startCaptureInternal(CaptureInfo captureInfo) {
        registerCallbacks();
        // A second start is rejected with -2. capturing is set even while permission is still
        // pending, so a start that is waiting on the grant also blocks new starts.
        if (capturing) {
            sendMessage(6, -2);
            return;
        }

        if (null == captureManager) {
            captureManager = new CaptureManager(this);
        }
        this.captureInfo = captureInfo;
        if (mediaProjection == null) {
            pendingAction = 2;
            startVerifyActivity(this);
        } else {
            startCaptureWithProjection(captureInfo, stateListener);
        }
        capturing = true;
    }

    public final void stopCaptureAndReset(boolean cache, boolean killSelf) {
        // The manager is dropped after stopping, and startCaptureInternal creates a fresh one on
        // the next start.
        if (null != captureManager) {
            captureManager.stop(cache, killSelf);
            captureManager = null;
        }
        if (stopRequested) {
            capturing = false;
            paused = false;
        }
    }

    public final void stopCapture(boolean report) {
        stopCaptureAndReset(report, false);
    }

    private boolean isCapturing() {
        return capturing;
    }

    /**
     * Returns the value just assigned.
     */
    private boolean setCapturing(boolean capturing) {
        return this.capturing = capturing;
    }

    private boolean isRecordBeginPending() {
        return recordBeginPending;
    }

    private boolean setRecordBeginPending(boolean recordBeginPending) {
        return this.recordBeginPending = recordBeginPending;
    }

    private void refreshRecordStatus() {
        pushRecordStatus();
    }

    private boolean isPaused() {
        return paused;
    }

    private int setRecordDuration(int recordDuration) {
        return this.recordDuration = recordDuration;
    }
}
