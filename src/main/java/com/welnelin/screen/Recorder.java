/*
 * Drives a recorder, backed by native code, that either records locally or streams live, and
 * handles one request at a time on its own HandlerThread. Public calls such as startRecord,
 * requestStop and submitFrame only post Messages to workHandler; handleMessage then runs the
 * native start, encode and stop calls in queue order on that thread. Shared flags (recording,
 * starting, stopping, paused) are read and written under this object's monitor by both the
 * caller's thread and the worker. Negative native results are turned into app error codes through
 * ERROR_TABLE, then reported through the RecordListener and through callbackHandler as a status
 * message.
 */
package com.welnelin.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.welnelin.api.MusicFilterType;
import com.welnelin.utils.AudioParams;
import com.welnelin.utils.RecordException;
import com.welnelin.utils.VideoParams;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class Recorder implements Handler.Callback {
    /**
     * Lookup table for native error numbers; findErrorInfo returns the first entry whose errorNo
     * matches.
     */
    public static final ErrorInfo ERROR_TABLE[] = new ErrorInfo[]{
            new ErrorInfo(2, -8, "录制失败！"),
            new ErrorInfo(3, -10, "推送直播数据失败！"),
            new ErrorInfo(4, -11, "打开视频编码器失败！"),
            new ErrorInfo(5, -12, "打开音频编码器失败！"),
            new ErrorInfo(6, -13, "打开视频解码器失败！"),
            new ErrorInfo(7, -14, "打开音频编码器失败！"),
            new ErrorInfo(8, -15, "视频编码失败！"),
            new ErrorInfo(9, -16, "音频编码失败！"),
            new ErrorInfo(10, -17, "视频解码失败！"),
            new ErrorInfo(11, -18, "音频编码失败！"),
            new ErrorInfo(14, -19, "无效参数！"),
    };

    /**
     * Every callback except onTexturePrepared2 is called from code that runs on the recorder's
     * worker thread.
     */
    public interface RecordListener {
        void onRecordStarted();

        void onRecordStopped();

        /**
         * isPublishing is true for a live stream (recordType 1); result is an app-level code from
         * Definition or from an ErrorInfo entry.
         */
        void onRecordFinished(boolean isPublishing, int result, String msg);

        void onTexturePrepared2(int viewId);

        void onRecordTick();
    }

    public Handler workHandler;

    /**
     * starting is true from the moment startRecord posts a start request until onStartRecord ends,
     * and stopping is true from requestStop until onStopRecord runs; together they reject
     * duplicate requests.
     */
    public boolean recording, stopping, starting;
    /**
     * recordType selects the mode: 1 is a live stream and 2 is local recording, and startRecord
     * rejects any other value.
     */
    public int recordId = 0, recordType = 2;
    public int bitrateMbps = 0, textureId;
    // Handle of the native recorder instance
    public long m_nNativeHandle;

    /**
     * Passed to the native start call; setColorSpace only accepts 17, or -1 from API 18 on.
     */
    public int colorSpace = 17;
    public boolean paused = false;

    public String outputPath = null;
    /**
     * Starts as a one-element list holding outputPath, and each getSplitVideoPath call appends one
     * more segment path.
     */
    public List<String> outputPaths = new ArrayList<>();
    /**
     * Passed to the native start call as its duration argument.
     */
    public int segmentDuration = 3500;
    public int videoSourceType = -1;
    /**
     * Overlay image that encodeFrame draws on each video frame; onStopRecord recycles it, so each
     * new recording needs setOsdImage again.
     */
    public Bitmap osdBitmap;
    public RectF osdRect;

    public HandlerThread handlerThread;
    public Handler callbackHandler;
    public RecordListener listener;
    public Context context;

    /**
     * Suffix number for the next split segment; it grows by one per getSplitVideoPath call.
     */
    public int splitIndex = 1;

    /**
     * Clamps bitrateMbps to 0..30 and scales by one million, e.g. 45 gives 30,000,000 and -3 gives
     * 0, so the result cannot overflow an int.
     */
    public int getBitrate() {
        return 1000000 * Math.min(30, Math.max(bitrateMbps, 0));
    }

    public void setVideoSourceType(int type) {
        videoSourceType = type;
    }

    /**
     * The native initialize call runs before the worker thread exists; the Handler built on that
     * thread's looper sends every request to handleMessage.
     */
    public Recorder(Context context, int id, Handler callbackHandler) {
        LogUtil.i("Recorder", "Recorder: " + Thread.currentThread().getName());
        this.context = context;
        this.recordId = id;
        this.callbackHandler = callbackHandler;
        initialize(7, new int[]{1});

        // The thread name includes recordId, so each recorder instance gets a separately named
        // worker.
        handlerThread = new HandlerThread("ScreenRecorderThread" + this.recordId);
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper(), this);
    }

    public void setRecordType(int type) {
        recordType = type;
    }

    public void setColorSpace(int value) {
        // -1 is only accepted from API 18 on
        boolean allowed = value == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        // Any value other than 17 or an allowed -1 throws, and colorSpace then keeps its old
        // value.
        if (value != 17 && !allowed)
            throw new InvalidParameterException("颜色空间不支持");
        colorSpace = value;
    }

    public void setTextureId(int id) {
        synchronized (this) {
            textureId = id;
        }
    }

    private boolean isLive() {
        return recordType == 1;
    }

    private void onTexturePrepared(int viewId) {
        if (listener != null)
            listener.onTexturePrepared2(viewId);
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setEncoderOption(int option) {
        initialize(5, new int[]{option});
    }

    public boolean isPaused() {
        synchronized (this) {
            return paused;
        }
    }

    /**
     * Returns -1 when not recording, otherwise the native pause result; encodeFrame skips frames
     * while paused is set.
     */
    public int pauseRecord() {
        if (isRecording()) {
            // Drops any queued encode requests so that none of them run after the pause.
            workHandler.removeMessages(4);
            paused = true;
            return pauseStreamTransmission(null);
        } else {
            return -1;
        }
    }

    /**
     * Requires outputPath to be set, since new File(null) throws NullPointerException. The index
     * goes in before the first dot, e.g. "/v/a.b.mp4" with splitIndex 1 gives "/v/a_1.b.mp4", and
     * "/v/rec" gives "/v/rec_1".
     */
    public String getSplitVideoPath() {
        File file = new File(outputPath);
        String name = file.getName();
        String path;
        if (name.contains(".")) {
            int i = name.indexOf(".");
            String pre = name.substring(0, i);
            File file1 = new File(file.getParentFile(), pre + "_" + splitIndex + name.substring(i));
            path = file1.getAbsolutePath();
        } else {
            path = outputPath + "_" + splitIndex;
        }
        // The new path is recorded and the index advanced, so the next call yields the following
        // segment name.
        outputPaths.add(path);
        splitIndex++;
        return path;
    }

    /**
     * Returns -1 when not paused, otherwise the native result of resuming the stream.
     */
    public int resumeRecord() {
        if (isPaused()) {
            paused = false;
            return continueStreamTransmission(null);
        } else {
            return -1;
        }
    }

    /**
     * Runs on the worker thread. Any exception is printed and swallowed, and the message is always
     * reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (this.workHandler != null) {
                switch (msg.what) {
                    case Definition.REQUEST_ENCODE:
                    case Definition.REQUEST_UPDATE_FRAME:
                        encodeFrame(msg);
                        break;
                    case Definition.REQUEST_START:
                        onStartRecord(String.valueOf(msg.obj));
                        break;
                    case Definition.REQUEST_STOP:
                        onStopRecord(msg.arg1 == 1, msg.arg2 == 1);
                        break;
                    case Definition.REQUEST_CHECK_TIME:
                        handleEncodeResult(1);
                        // Removing before re-posting keeps at most one time check queued, and the
                        // check repeats every 500 ms only while recording stays true.
                        workHandler.removeMessages(Definition.REQUEST_CHECK_TIME);
                        if (isRecording()) {
                            Message ms = this.workHandler.obtainMessage(Definition.REQUEST_CHECK_TIME);
                            this.workHandler.sendMessageDelayed(ms, 500);
                        }
                        break;
                    case Definition.REQUEST_STATUS_UPDATE:
                        if (listener != null)
                            listener.onRecordTick();
                        break;
                    default:
                        Log.e("Recorder", "handleMessage: " + msg.what);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Posts a tick only while recording; the listener's onRecordTick then runs on the worker
     * thread.
     */
    public void postStatusUpdate() {
        synchronized (this) {
            if (recording) {
                if (workHandler != null) {
                    workHandler.sendEmptyMessage(Definition.REQUEST_STATUS_UPDATE);
                }
            }
        }
    }

    public void cancelStatusUpdate() {
        workHandler.removeMessages(Definition.REQUEST_STATUS_UPDATE);
    }

    public void onGetNotifyStatus(int status) {
        LogUtil.i("Recorder", "onGetNotifyStatus: " + status);
    }

    public boolean isRecording() {
        synchronized (this) {
            return recording;
        }
    }

    public void setRecording(boolean value) {
        synchronized (this) {
            recording = value;
        }
    }

    public List<String> getOutputPaths() {
        return outputPaths;
    }

    /**
     * Resets the output list to the single base path, so earlier split paths are dropped.
     */
    public void setOutputPath(String path, int duration) {
        this.segmentDuration = duration;
        outputPath = path;
        outputPaths.clear();
        outputPaths.add(outputPath);
    }

    public void setListener(RecordListener l) {
        this.listener = l;
    }

    /**
     * The native side receives the enum's ordinal, so reordering MusicFilterType constants changes
     * the values sent; null falls back to MUSIC_FILTER_NORMAL.
     */
    public void setMusicFilter(MusicFilterType type) {
        if (type == null) {
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        setMusicFilterType(type.ordinal());
    }

    /**
     * Results above zero are ignored. A zero or negative result is mapped through findErrorInfo,
     * the recording is stopped without the onRecordStopped callback, the status is posted to
     * callbackHandler, and the listener gets onRecordFinished.
     */
    private void handleEncodeResult(int result) {
        if (result <= 0) {
            Log.e("Recorder", "handleVideoEncodeOrNotify--nEcodeResultOrNotifyStaus :" + result);
            ErrorInfo errorInfo = findErrorInfo(result);
            // status stays RECORD_ERROR_FAILED (-1) only when the mapped result equals
            // RECORD_ERROR_SUCCESS (0); any other mapped result becomes the status.
            int status = Definition.RECORD_ERROR_FAILED;
            String msg;
            if (errorInfo != null) {
                msg = errorInfo.message;
                result = errorInfo.appResult;
                Log.e("Recorder", "handleVideoEncodeOrNotify->" + errorInfo);
            } else {
                if (recordType == 1) {
                    result = Definition.RECORD_ERROR_STREAM_ENCODE;
                    msg = "推送直播数据失败！";
                } else if (recordType == 2) {
                    msg = "本地录制失败！";
                    result = Definition.RECORD_ERROR_FAILED;
                } else {
                    msg = "";
                }
                Log.e("Recorder", "handleVideoEncodeOrNotify-live " + result + "---kei" + msg);
            }
            if (result == Definition.RECORD_ERROR_SUCCESS) {
                Log.e("Recorder", "recorder.handleVideoEncodeOrNotify->" + result + "--" + msg);
            } else {
                status = result;
            }
            Log.e("Recorder", "handleVideoEncodeOrNotify: " + status + " >" + msg);
            // Called with ntv false, so onStopRecord skips onRecordStopped and onRecordFinished
            // below is the only listener callback.
            onStopRecord(false, false);
            notifyStatus(status);
            if (listener != null) {
                listener.onRecordFinished(isLive(), status, msg);
            }
        }
    }

    /**
     * Never returns null: it returns either a matching table entry or a new ErrorInfo built from
     * -errorNo and the error line. A result of zero or above gives errorNo 0.
     */
    private ErrorInfo findErrorInfo(int errorResult) {
        int errorNo = 0;
        int errorLine = 0;
        // Codes below -65535 carry the error line in the high bits and the error number in the low 16 bits
        if (errorResult < -65535) {
            // For example, -(5 << 16 | 12) = -327692 becomes 327692, giving errorLine 5 and
            // errorNo 12; a plain value such as -12 takes the next branch and gives errorNo 12
            // with errorLine 0.
            errorResult = -errorResult;
            errorLine = errorResult >> 16;
            errorNo = errorResult & 0xffff;
        } else if (errorResult < 0) {
            errorNo = -errorResult;
        }
        Log.e("Recorder", "getNativeErrorInfo: " + errorLine + " " + errorResult + "--" + errorNo);
        for (int i = 0; i < ERROR_TABLE.length; ++i) {
            if (ERROR_TABLE[i].errorNo == errorNo) {
                Log.e("Recorder", String.format("errorLine:%d,errorNo:%d,appResult:%d", errorLine, ERROR_TABLE[i].errorNo, ERROR_TABLE[i].appResult));
                return ERROR_TABLE[i];
            }
        }
        errorResult = -errorNo;
        return new ErrorInfo(errorResult, errorResult, "", errorLine);
    }

    /**
     * Posts a message with what 1, arg1 set to recordType and arg2 set to the status, so the
     * receiver can tell the live and local modes apart.
     */
    private void notifyStatus(int statusOrResult) {
        if (callbackHandler != null) {
            this.callbackHandler.obtainMessage(Definition.MSG_PUBLISHER_STATUS_OR_RESULT, this.recordType, statusOrResult).sendToTarget();
        }
    }

    /**
     * Shared native entry point; the first argument picks which setting the int array configures,
     * such as 9 for the bitrate in applyBitrate.
     */
    private native int initialize(int type, int[] params);

    /**
     * A null argument is ignored, and a non-zero native result is only logged.
     */
    public void setVideoParams(VideoParams videoParams) {
        if (videoParams != null && initialize(3, videoParams.toParams()) != 0) {
            LogUtil.e("Recorder", "配置了无效视频参数！");
        }
    }

    public void setAudioParams(AudioParams audioParams) {
        if (audioParams != null && initialize(2, audioParams.toParams()) != 0) {
            LogUtil.e("Recorder", "配置了无效音频参数！");
        }
    }

    /**
     * Only posts the start request and returns; success or failure arrives later through
     * onRecordStarted or onRecordFinished. Throws if already recording, if a start is still
     * pending, or if recordType is neither 1 nor 2.
     */
    @SuppressLint("DefaultLocale")
    public void startRecord() throws RecordException {
        synchronized (this) {
            if (isRecording()) {
                throw new RecordException(Definition.RECORD_ERROR_BUSY, "录制进行中...");
            }
            synchronized (this) {
                LogUtil.i("Recorder", "startRecord: " + recordType);
                if (recordType == 2) {
                    if (starting) {
                        throw new RecordException(Definition.RECORD_ERROR_BUSY, "本地录制正在准备...");
                    } else {
                        // The config is "id|null|path|delay"; %s prints a null as "null", e.g. id
                        // 0 and path "/a.mp4" give "0|null|/a.mp4|0".
                        String param = String.format("%d|%s|%s|0", recordId, null, outputPath);
                        starting = true;
                        // Clears any start request still in the queue so that only this one runs.
                        workHandler.removeMessages(Definition.REQUEST_START);
                        workHandler.obtainMessage(Definition.REQUEST_START, param).sendToTarget();
                    }
                } else if (recordType == 1) {
                    if (starting) {
                        throw new RecordException(Definition.RECORD_ERROR_BUSY, "直播正在准备...");
                    } else {
                        // The live mode differs only in its last field, LIVE_START_DELAY (1000),
                        // where local recording uses 0.
                        String param = String.format("%d|%s|%s|%s", recordId, null, outputPath, Definition.LIVE_START_DELAY);
                        starting = true;
                        workHandler.removeMessages(Definition.REQUEST_START);
                        workHandler.obtainMessage(Definition.REQUEST_START, param).sendToTarget();
                    }
                } else {
                    throw new RecordException(-1, "Start record  failed,wrong recording type!");
                }
            }
        }
    }

    private native void setMusicFilterType(int filterType);

    private native int videoTextureEncodeAndTransmit(int textureId, long timestamp, float[] matrix);

    private native int stopStreamTransmission(Object extra, boolean isAppCmd);

    private native int startStreamTransmission(String config, int colorSpace, long startTime, long endTime, int mode, Object extra, long duration, int srcType);

    public native int continueStreamTransmission(Object extra);

    private native int setCountdownTime(long milliseconds);

    private native void setShowRectF(float left, float top, float right, float bottom);

    private native void setClipRectF(float left, float top, float right, float bottom);

    private native int getRecordFps();

    public native void enableMixAudio(boolean isEnable);

    private native void setMixAudioFactor(double mixRatio);

    public native int setAudioMute(boolean isMute);

    public native int pauseStreamTransmission(Object extra);

    public native int getRecordUploadedTime();

    public native int audioMixEncodeAndTransmit(short[] data, int length, int sampleRate, float volume, int channel, int fillBlank);

    public native int audioEncodeAndTransmit(short[] data, int length);

    public native int updateOSD(Bitmap bitmap, float left, float top, float right, float end);


    /**
     * Runs on the worker thread with the config string from startRecord. The bitrate is applied
     * first so that the native start uses the current bitrateMbps.
     */
    private void onStartRecord(String started) {
        String result = "";
        int retCode = 0;
        try {
            this.applyBitrate();
            retCode = startStreamTransmission(started, getColorSpace(), 0, 0, 4, null, segmentDuration, videoSourceType);
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }
        // A non-zero native result is replaced by the matched appResult. Only a zero result sets
        // recording and becomes SUCCESS (1).
        if (retCode != 0) {
            ErrorInfo errorInfo = this.findErrorInfo(retCode);
            if (errorInfo != null) {
                Log.e("Recorder", "onStartRecord: " + retCode + " >" + errorInfo);
                result = errorInfo.message;
                retCode = errorInfo.appResult;
            } else if (recordType == 1) {
                retCode = Definition.RECORD_ERROR_NO_NET;
                Log.e("Recorder", "onStartRecord failed-8 >>" + result);
            } else {
                Log.e("Recorder", "onStartRecord failed" + retCode + ">" + result);
            }
        } else {
            setRecording(true);
            retCode = Definition.SUCCESS;
        }
        if (retCode == Definition.SUCCESS) {
            if (listener != null) {
                listener.onRecordStarted();
            }
        } else if (listener != null) {
            listener.onRecordFinished(isLive(), retCode, "录制失败！");
        }
        // Cleared on both success and failure, so startRecord can be called again once this method
        // has run.
        synchronized (this) {
            starting = false;
        }
    }

    /**
     * ntv true means the listener gets onRecordStopped; close is passed to the native stop call.
     * When not recording, it only clears stopping, so a stop request while idle still releases the
     * flag.
     */
    private void onStopRecord(boolean ntv, boolean close) {
        Log.i("Recorder", "onStopRecord: " + ntv + " >" + close + " >" + recording);
        synchronized (this) {
            if (!recording) {
                stopping = false;
                return;
            }
        }
        int retCode;
        String error = "";
        // Pending frame requests are dropped before the native stop, so no frame is encoded after
        // the stream stops.
        workHandler.removeMessages(Definition.REQUEST_UPDATE_FRAME);
        workHandler.removeMessages(Definition.REQUEST_ENCODE);

        retCode = stopStreamTransmission(null, close);
        int result = retCode;

        setRecording(false);
        synchronized (this) {
            paused = false;
        }

        // The mapped result is only logged here; nothing is sent to callbackHandler from this
        // method.
        if (!ntv) {
            if (retCode != 0) {
                ErrorInfo info = findErrorInfo(retCode);
                Log.e("Recorder", "onStopRecord: " + retCode + " >" + info);
                if (info != null) {
                    error = info.message;
                    result = info.appResult;
                } else {
                    result = Definition.RECORD_ERROR_FAILED;
                }
            } else {
                result = Definition.SUCCESS;
            }
        }
        LogUtil.i("Recorder", "onStopRecord: > " + ntv + " >" + result + " >" + error);
        synchronized (this) {
            stopping = false;
        }

        if (ntv) {
            if (listener != null) {
                listener.onRecordStopped();
            }
        }
        // The overlay is released after every stop that gets past the early return.
        if (this.osdBitmap != null) {
            if (!osdBitmap.isRecycled())
                osdBitmap.recycle();
            osdBitmap = null;
            osdRect = null;
        }
    }

    /**
     * If the file does not exist or fails to decode, both the bitmap and the rect are cleared,
     * which turns the overlay off.
     */
    public void setOsdImage(String value, RectF rect) {
        if (FileUtils.isExist(value)) {
            try {
                osdBitmap = BitmapFactory.decodeFile(value);
                osdRect = rect;
            } catch (Exception e) {
                e.printStackTrace();
                osdBitmap = null;
                osdRect = null;
            }
        } else {
            osdBitmap = null;
            osdRect = null;
        }
    }

    public void setShowRect(RectF rect) {
        setShowRectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setClipRect(RectF rect) {
        setClipRectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns false if a stop is already pending, so repeated calls post only one stop request.
     * The booleans travel as 1 or 0 in arg1 and arg2 and are read back in handleMessage.
     */
    public boolean requestStop(boolean isNtv, boolean close) {
        synchronized (this) {
            if (stopping) return false;
            stopping = true;
            if (workHandler != null) {
                // Pending time checks and older stop requests are removed before the new stop
                // request is queued.
                workHandler.removeMessages(Definition.REQUEST_CHECK_TIME);
                workHandler.removeMessages(Definition.REQUEST_STOP);
                workHandler.obtainMessage(Definition.REQUEST_STOP, isNtv ? 1 : 0, close ? 1 : 0).sendToTarget();

            } else if (listener != null) {
                listener.onRecordStopped();
            }
            return true;
        }
    }

    /**
     * Sends getBitrate() through the native initialize call with operation 9 and returns its
     * result.
     */
    private int applyBitrate() {
        return initialize(Definition.INIT_OPERATION_BITRATE, new int[]{getBitrate()});
    }

    /**
     * Runs only while recording and not paused. The timestamp is rebuilt with the low half masked,
     * e.g. arg1 = 1 and arg2 = 0x80000000 (a negative int) gives 0x180000000; without the mask,
     * sign extension would fill the high 32 bits with ones.
     */
    private void encodeFrame(Message msg) {
        if (isRecording() && !isPaused()) {
            int retCode = 0;
            if (msg.what == Definition.REQUEST_UPDATE_FRAME) {
                // The timestamp arrives split into its high (arg1) and low (arg2) 32 bits
                long ts = ((long) msg.arg1) << 32 | msg.arg2 & 0xffffffffL;
                MatrixHolder tm = (MatrixHolder) msg.obj;
                retCode = videoTextureEncodeAndTransmit(textureId, ts, tm.values);
                // The overlay is drawn only when a usable bitmap and a non-empty rect are both
                // set.
                if (this.osdBitmap != null && !osdBitmap.isRecycled()
                        && osdRect != null && !osdRect.isEmpty()) {
                    updateOSD(osdBitmap, osdRect.left, osdRect.top, osdRect.right, osdRect.bottom);
                }
            }
            // A REQUEST_ENCODE message leaves retCode at 0, which this call treats as a failure
            // and uses to stop the recording.
            this.handleEncodeResult(retCode);
        }
    }

    /**
     * Ignored unless recording. Removing the queued frame first means only the newest frame waits
     * for the worker, and stale frames are skipped when encoding falls behind.
     */
    public void submitFrame(long timestamp, float[] matrix) {
        synchronized (this) {
            if (isRecording() && this.workHandler != null) {
                this.workHandler.removeMessages(Definition.REQUEST_UPDATE_FRAME);
                MatrixHolder holder = new MatrixHolder(matrix);
                // The 64-bit timestamp is split into its high and low 32 bits because Message only
                // carries int arguments; encodeFrame joins them again.
                this.workHandler.obtainMessage(Definition.REQUEST_UPDATE_FRAME, (int) (timestamp >> 32), (int) timestamp, holder).sendToTarget();
            }

        }
    }

    /**
     * Message codes for workHandler, app result codes, and arguments for the native calls.
     */
    private interface Definition {
        int RECORD_ERROR_FAILED = -1;
        /**
         * SUCCESS (1) is the app-level success code, while RECORD_ERROR_SUCCESS (0) matches a zero
         * native result.
         */
        int SUCCESS = 1;
        int RECORD_ERROR_SUCCESS = 0;

        int REQUEST_START = 5;
        int REQUEST_STOP = 6;
        int REQUEST_ENCODE = 4;
        int REQUEST_UPDATE_FRAME = 7;
        int REQUEST_CHECK_TIME = 9;
        int REQUEST_STATUS_UPDATE = 10;

        int LIVE_START_DELAY = 1000;
        int MSG_PUBLISHER_STATUS_OR_RESULT = 1;
        int INIT_OPERATION_BITRATE = 9;
        int RECORD_ERROR_BUSY = -4;
        int RECORD_ERROR_STREAM_ENCODE = -10;
        int RECORD_ERROR_NO_NET = -8;
    }

    /**
     * Stores the caller's array itself, so any change made to it after submitFrame is seen when
     * the worker encodes the frame.
     */
    public static class MatrixHolder {
        public float[] values;

        public MatrixHolder(float[] values) {
            this.values = values;
        }
    }
}
