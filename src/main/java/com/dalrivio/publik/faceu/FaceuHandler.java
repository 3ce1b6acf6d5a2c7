/*
 * Applies FaceUnity beauty filters and a selectable effect item to camera frames for the recorder,
 * which feeds it frames through the preview and texture callbacks registered in registerCallBack.
 * onPreviewFrame keeps the latest NV buffer and size, and onDrawFrame combines that buffer with
 * the incoming texture through fuDualInputToTexture, passing mItemsArray as the list of active
 * item handles. Bundles are read and created on a "FUItemWorker" HandlerThread, but each new
 * handle is swapped into mItemsArray by a Runnable in mEventQueue, which prepareDrawFrame drains
 * on the drawing thread just before rendering. onInitFaceunity must run before frames are
 * processed, and recycle tears the native state down again; mFuNotifyPause and bInitedSuccessed
 * gate every frame in between.
 */
package com.dalrivio.publik.faceu;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.faceunity.wrapper.faceunity;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.Log;
import com.dalrivio.api.manager.FaceuConfig;
import com.dalrivio.api.manager.FaceuInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FaceuHandler implements IRecorderTextureCallBack, IRecorderPreivewCallBack {
    public final String TAG = FaceuHandler.class.getSimpleName();

    /**
     * Asset URI prefix; nothing in this class uses it, since readFile opens plain asset-relative
     * paths.
     */
    public static final String ASSETS = "assets:///";
    public static final String GRAPHICS_ASSETS_DIR = ""
            + "faceu" + File.separator
            + "graphics" + File.separator
            + "";
    public static final String AI_MODEL_ASSETS_DIR = ""
            + "faceu" + File.separator
            + "model" + File.separator
            + "";

    public static final String BUNDLE_BEAUTIFY_BODY = GRAPHICS_ASSETS_DIR + "body_slim.bundle";

    public static final String BUNDLE_CARTOON_FILTER = GRAPHICS_ASSETS_DIR + "fuzzytoonfilter.bundle";

    public static final String BUNDLE_V3 = "faceu/v3.bundle";

    public static final String BUNDLE_TONGUE = GRAPHICS_ASSETS_DIR + "tongue.bundle";

    public static final String BUNDLE_HAIR_NORMAL = "effect/hair_seg/hair_normal.bundle";

    public static final String BUNDLE_HAIR_GRADIENT = "effect/hair_seg/hair_gradient.bundle";

    public static final String BUNDLE_LIGHT_MAKEUP = "light_makeup/light_makeup.bundle";

    public static final String BUNDLE_CHANGE_FACE = "change_face/change_face.bundle";

    public static final String BUNDLE_AI_MODEL_FACE_PROCESSOR = AI_MODEL_ASSETS_DIR + "ai_face_processor.bundle";

    public static final String BUNDLE_FACE_MAKEUP
            = GRAPHICS_ASSETS_DIR + "face_makeup.bundle";

    public static final String BUNDLE_FACE_BEAUTIFICATION
            = GRAPHICS_ASSETS_DIR + "face_beautification.bundle";

    public static final String BUNDLE_FXAA = GRAPHICS_ASSETS_DIR + "fxaa.bundle";

    /**
     * Slot in mItemsArray that holds the handle of the user-selected effect named by mCurItemId.
     */
    public static final int ITEM_ARRAYS_EFFECT_INDEX = 1;
    public int mMaxFaces = 1;
    public int mMaxHumans = 1;

    public static final int ITEM_ARRAYS_FACE_BEAUTY_INDEX = 0;
    public static final int ITEM_ARRAYS_BEAUTIFY_BODY = 10;

    public static final int ITEM_ARRAYS_FACE_MAKEUP_INDEX = 7;
    /**
     * Works out to 7 + 4 = 11 slots, so the highest index, ITEM_ARRAYS_BEAUTIFY_BODY at 10, still
     * fits.
     */
    public static final int ITEM_ARRAYS_COUNT = ITEM_ARRAYS_FACE_MAKEUP_INDEX + 4;

    public static final int ITEM_ARRAYS_LIGHT_MAKEUP_INDEX = 2;
    public static final int ITEM_ARRAYS_ABIMOJI_3D_INDEX = 3;
    public static final int ITEM_ARRAYS_BEAUTY_HAIR_INDEX = 4;
    public static final int ITEM_ARRAYS_CHANGE_FACE_INDEX = 5;
    public static final int ITEM_ARRAYS_CARTOON_FILTER_INDEX = 6;

    /**
     * Native item handles passed to fuDualInputToTexture on each frame; 0 marks an empty slot, and
     * nonzero entries are destroyed in recycle.
     */
    public final int[] mItemsArray = new int[ITEM_ARRAYS_COUNT];

    public boolean inited = false;

    /**
     * True only between a completed onInitFaceunity and the next recycle; onDrawFrame returns the
     * input texture unchanged while it is false.
     */
    public boolean bInitedSuccessed = false;

    public boolean isNeedFaceBeauty = true;
    public boolean isNeedBeautyHair = false;
    public boolean isNeedAnimoji3D = false;
    public boolean isNeedPosterFace = false;
    public boolean isNeedBodySlim = false;

    public boolean enableBeautify = false;

    public int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public int mDeviceOrientation = 90;
    public int mRotationMode = 1;

    public byte[] mCameraData;
    public int previewW;
    public int previewH;
    public int mInputOrientation = 270;
    public static final int EXTERNAL_INPUT_TYPE_NONE = -1;
    public static final int EXTERNAL_INPUT_TYPE_IMAGE = 0;
    public static final int EXTERNAL_INPUT_TYPE_VIDEO = 1;
    /**
     * Starts as EXTERNAL_INPUT_TYPE_NONE, so calculateRotationMode follows the camera branches
     * using mInputOrientation, mCameraFacing and mDeviceOrientation.
     */
    public int mExternalInputType = -1;

    public volatile int mInputImageOrientation = 270;
    public volatile int mInputPropOrientation = 270;
    /**
     * Effect id whose item was last requested; onDrawFrame compares it with mCurItemId to notice
     * when the UI picks a different effect.
     */
    public String mCreatedItemId = "";
    public String mCurItemId = "";
    public Handler mFuItemHandler;
    public int mFrameId = 0;
    /**
     * Created in onSurfaceCreated; until then queueEvent silently drops every Runnable it is
     * given.
     */
    public List<Runnable> mEventQueue;

    public Context context;

    public FaceuUIHandler faceHandler;
    public FaceuConfig config;

    /**
     * FaceUnity authentication data handed to fuSetup; its presence also decides whether the
     * native library gets loaded.
     */
    public byte[] pack;

    public FaceuHandler(Context context, RadioGroup mainGroup, View mainView, View subView, byte[] data, FaceuConfig config, LinearLayout group_beauty, LinearLayout group_beautybody, LinearLayout group_makeup, IReloadListener listener) {
        this.context = context;
        for (int i = 0; i < mItemsArray.length; i++) {
            mItemsArray[i] = 0;
        }

        this.config = config;

        this.pack = data;
        // The native library is loaded only for non-empty data, and the same flag is passed on to
        // the UI handler.
        boolean hasBundle = data != null && data.length > 0;
        if (hasBundle) {
            faceunity.loadLibrary();
        }
        faceHandler = new FaceuUIHandler(mainGroup, mainView, subView, hasBundle, this.config, new FaceuListener() {
            @Override
            public void onFUChanged(String value, int nType) {

                // Only records the choice; the next onDrawFrame destroys the old effect and
                // requests the new one.
                mCurItemId = value;
            }
        }, group_beauty, group_beautybody, group_makeup, listener, new FaceuUIHandler.IFaceBeautyCallBack() {
            @Override
            public void onBeautyParamChanged() {
                // Causes the next prepareDrawFrame to push the four beauty levels from the UI into
                // the beauty item.
                mIsNeedUpdateFaceBeauty = true;
            }
        });
    }

    public void setOrientation(int type) {
        faceHandler.setOrientation(type);
    }

    public boolean isCurrentIsVer() {
        return faceHandler.isCurrentIsVer();
    }

    /**
     * @param flag 是否开启美颜
     */
    public void enableBeautify(boolean flag) {
        // Ignores repeated calls with the current value, so the UI is only told about real
        // changes.
        if (enableBeautify != flag) {
            enableBeautify = flag;
            if (isSupportFace()) {
                faceHandler.enableBeauty(enableBeautify);
            }
        }
    }

    public boolean isEnabledBeautify() {
        return enableBeautify;
    }

    /**
     * 初始化faceunity相关资源
     */
    public void onInitFaceunity() {
        // Native setup happens only when the UI reports face support; inited is set either way at
        // the end.
        if (isSupportFace()) {
            inited = false;
            // Frames stay unprocessed after init until setFuNotifyPause(false) or
            // onSwitchCameraAfter clears this pause.
            mFuNotifyPause = true;
            mFrameId = 0;
            mCameraData = null;
            bInitedSuccessed = false;
            faceunity.fuSetLogLevel(1);
            faceunity.fuSetup(new byte[0], pack);

            faceunity.fuSetMaxFaces(mMaxFaces);

            // The face processor model is loaded with AI type 1024 before any items are created.
            loadAiModel(BUNDLE_AI_MODEL_FACE_PROCESSOR, 1024);
            isLibInit();
            // Clears stale handles from an earlier session before the worker creates new items.
            Arrays.fill(mItemsArray, 0);
            onSurfaceCreated();
            // Set last so onDrawFrame cannot use the native library before setup and the worker
            // thread exist.
            bInitedSuccessed = true;
        }
        inited = true;
    }

    private boolean isLibInit() {
        return faceunity.fuIsLibraryInit() == 1;
    }

    private boolean isSupportFace() {
        return faceHandler != null && faceHandler.isbSupportFace();
    }

    /**
     * Returns 0 for an empty path or an unreadable bundle, otherwise whatever handle
     * fuCreateItemFromPackage gives.
     */
    private int loadItem(Context mContext, String bundlePath) {
        int handle = 0;
        if (!TextUtils.isEmpty(bundlePath)) {
            byte[] items = readFile(bundlePath);
            if (items != null) {
                handle = faceunity.fuCreateItemFromPackage(items);
            }
        }
        android.util.Log.d(TAG, "loadItem. bundlePath: " + bundlePath + ", itemHandle: " + handle);
        return handle;
    }

    private void loadTongueModel(Context context, String bundle) {
        byte[] items = readFile(bundle);
        if (items != null) {
            int isLoaded = faceunity.fuLoadTongueModel(items);
            android.util.Log.d(TAG, "loadTongueModel. isLoaded: " + (isLoaded == 0 ? "no" : "yes"));
        }
    }

    private void loadAiModel(String bundleName, int aitype) {
        byte[] items = readFile(bundleName);
        if (items != null) {
            int isLoaded = faceunity.fuLoadAIModelFromPackage(items, aitype);
            Log.d(TAG, "loadAiModel. type: " + aitype + ", isLoaded: " + (isLoaded == 1 ? "yes" : "no"));
        }
    }

    private void releaseAiModel(int aiType) {
        // Each type is checked with fuIsAIModelLoaded first, so types that were never loaded are
        // skipped.
        if (faceunity.fuIsAIModelLoaded(aiType) == 1) {
            faceunity.fuReleaseAIModel(aiType);
        }
    }

    private void releaseAllAiModel() {
        releaseAiModel(2);
        releaseAiModel(4);
        releaseAiModel(8);
        releaseAiModel(32768);
    }

    /**
     * Reads a bundle from the assets, falling back to the file system.
     */
    private byte[] readFile(String bundleName) {
        // The name is tried first as an asset path and then as a file-system path; null is
        // returned when neither opens or reading throws.
        InputStream is = null;
        try {
            is = context.getAssets().open(bundleName);
        } catch (IOException e1) {
            android.util.Log.w(TAG, "readFile: e1", e1);
            try {
                is = new FileInputStream(bundleName);
            } catch (IOException e2) {
                android.util.Log.w(TAG, "readFile: e2", e2);
            }
        }
        if (is == null) return null;
        byte[] buffer = null;
        try {
            // The buffer is sized by available() and filled with one read call.
            int lenght = is.available();
            buffer = new byte[lenght];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            android.util.Log.e(TAG, "readFile: e3", e);
            return null;
        }
        return buffer;
    }

    @Override
    public int onDrawFrame(int texId, float[] mtx, int mBufferType) {
        if (!bInitedSuccessed) {
            return texId;
        }

        // Paused around camera switches and after init, so the stale camera buffer is not combined
        // with a new texture.
        if (mFuNotifyPause) {
            return texId;
        }

        // No preview buffer has arrived yet since init or destroy, so there is nothing to combine
        // with the texture.
        if (mCameraData == null) {
            return texId;
        }

        int faceBeautyItem = mItemsArray[ITEM_ARRAYS_EFFECT_INDEX];
        // The UI picked a new effect: the old handle is destroyed here, and the slot stays 0 until
        // the worker's Runnable fills it.
        if (!mCreatedItemId.equals(mCurItemId)) {
            if (faceBeautyItem != 0) {
                faceunity.fuDestroyItem(faceBeautyItem);
                faceBeautyItem = mItemsArray[ITEM_ARRAYS_EFFECT_INDEX] = 0;
            }
            mCreatedItemId = mCurItemId;
        }
        // Runs on each frame while the slot is empty, so removeMessages keeps only one pending
        // request, always for the newest id.
        if (!TextUtils.isEmpty(mCurItemId) && mItemsArray[ITEM_ARRAYS_EFFECT_INDEX] == 0) {
            if (inited) {
                mFuItemHandler.removeMessages(FUItemHandler.CREATE_ITEM);
                mFuItemHandler.sendMessage(Message.obtain(mFuItemHandler, FUItemHandler.CREATE_ITEM, mCurItemId));
            }
        }
        faceunity.fuItemSetParam(faceBeautyItem, "isAndroid", 1.0);

        prepareDrawFrame();

        int flag = 0;
        // A buffer type of 1 is passed through as flag 1; any other type gives flag 0.
        if (mBufferType == 1) {
            flag = 1;
        }
        // mFrameId counts frames from 0 and is reset on camera switch, unpause and init.
        return faceunity.fuDualInputToTexture(
                mCameraData,
                texId,
                flag,
                previewW,
                previewH,
                mFrameId++,
                mItemsArray
        );
    }

    private int loadItem(final String bundlePath) {
        int handle = 0;
        if (!TextUtils.isEmpty(bundlePath)) {
            byte[] items = readFile(bundlePath);
            if (items != null) {
                handle = faceunity.fuCreateItemFromPackage(items);
            }
        }
        return handle;
    }

    /**
     * Replaces any earlier worker looper with a fresh thread, so the old thread finishes its
     * pending messages and then stops.
     */
    private void onSurfaceCreated() {
        mEventQueue = Collections.synchronizedList(new ArrayList<Runnable>(16));

        if (mFuItemHandler != null) {
            mFuItemHandler.getLooper().quitSafely();
        }
        HandlerThread handlerThread = new HandlerThread("FUItemWorker");
        handlerThread.start();
        mFuItemHandler = new FUItemHandler(handlerThread.getLooper());
        int rotationMode = calculateRotationMode();
        faceunity.fuSetDefaultRotationMode(rotationMode);
        mRotationMode = rotationMode;
        // Queued rather than applied directly; it runs on the first prepareDrawFrame.
        setMaxHumans(mMaxHumans);
        if (this.isNeedFaceBeauty) {
            mFuItemHandler.sendEmptyMessage(FUItemHandler.CREATE_FACE_BEAUTY_ITEM);
        }
    }

    public void setMaxFaces(final int nMaxFaces) {
        // Non-positive counts are ignored; the native call runs later on the drawing thread, and
        // the event is lost if called before init.
        if (nMaxFaces > 0) {
            mMaxFaces = nMaxFaces;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    android.util.Log.d(TAG, "setMaxFaces() called with: maxFaces = [" + nMaxFaces + "]");
                    faceunity.fuSetMaxFaces(nMaxFaces);
                }
            });
        }
    }

    public void setMaxHumans(final int maxHumans) {
        if (maxHumans > 0) {
            mMaxHumans = maxHumans;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    android.util.Log.d(TAG, "setMaxHumans() called with: maxHumans = [" + maxHumans + "]");
                    faceunity.fuHumanProcessorSetMaxHumans(maxHumans);
                }
            });
        }
    }

    public void setVideoParams(int inputOrientation, boolean isFrontCamera) {
        // The fields change at once, but the rotation mode is recomputed on the drawing thread
        // when the queue is drained.
        mInputOrientation = inputOrientation;
        mCameraFacing = isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int rotationMode = calculateRotationMode();
                faceunity.fuSetDefaultRotationMode(rotationMode);
                mRotationMode = rotationMode;
            }
        });
    }

    /**
     * Rotation mode (0..3, in steps of 90 degrees) for the current input.
     */
    private int calculateRotationMode() {
        // Example: front camera, input 270, device 90 gives 90 / 90 = 1; back camera, input 270,
        // device 0 gives 2.
        int rotMode = 0;
        // Still images are never rotated.
        if (mExternalInputType == EXTERNAL_INPUT_TYPE_IMAGE) {
            return 0;
        }
        if (mExternalInputType == EXTERNAL_INPUT_TYPE_VIDEO) {
            // External video: 90 maps to 3, 270 to 1, anything else to 0.
            switch (mInputOrientation) {
                case 90:
                    rotMode = 3;
                    break;
                case 270:
                    rotMode = 1;
                    break;
                default:
                    rotMode = 0;
                    break;
            }
        } else if (mInputOrientation == 270) {
            if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera at 270 uses device orientation directly: 0 to 0, 90 to 1, 180 to 2,
                // 270 to 3.
                rotMode = mDeviceOrientation / 90;
            } else {
                // Back camera at 270 swaps the 0 and 180 cases: 0 gives 2, 180 gives 0, while 90
                // and 270 give 1 and 3.
                switch (mDeviceOrientation) {
                    case 0:
                        rotMode = 2;
                        break;
                    case 180:
                        rotMode = 0;
                        break;
                    default:
                        rotMode = mDeviceOrientation / 90;
                        break;
                }
            }
        } else if (mInputOrientation == 90) {
            if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Back camera at 90 swaps the 90 and 270 cases: 90 gives 3 and 270 gives 1, while
                // 0 and 180 give 0 and 2.
                switch (mDeviceOrientation) {
                    case 90:
                        rotMode = 3;
                        break;
                    case 270:
                        rotMode = 1;
                        break;
                    default:
                        rotMode = mDeviceOrientation / 90;
                        break;
                }
            } else {
                // Front camera at 90: 0 gives 2, 90 gives 3, 180 gives 0, and any other value,
                // such as 270, gives 1.
                switch (mDeviceOrientation) {
                    case 0:
                        rotMode = 2;
                        break;
                    case 90:
                        rotMode = 3;
                        break;
                    case 180:
                        rotMode = 0;
                        break;
                    default:
                        rotMode = 1;
                        break;
                }
            }
        }
        return rotMode;
    }

    /**
     * Runs on the FUItemWorker thread, reads bundles and creates native items there, then queues
     * the slot swap so mItemsArray only changes on the drawing thread.
     */
    public class FUItemHandler extends Handler {
        static final int CREATE_ITEM = 1;
        static final int CREATE_ABIMOJI_3D_ITEM = 3;
        static final int CREATE_FACE_BEAUTY_ITEM = 0;

        public FUItemHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_FACE_BEAUTY_ITEM:
                    final int tempFaceBeautyItem = loadItem(context, BUNDLE_FACE_BEAUTIFICATION);
                    // Failed loads return 0, which leaves the current beauty item in place and
                    // queues nothing.
                    if (tempFaceBeautyItem <= 0) {
                        android.util.Log.w(TAG, "create face beauty item failed: " + tempFaceBeautyItem);
                        return;
                    }
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            // Any previous beauty handle is destroyed before the new one is
                            // stored, so a re-created item does not leak.
                            if (mItemsArray[ITEM_ARRAYS_FACE_BEAUTY_INDEX] > 0) {
                                faceunity.fuDestroyItem(mItemsArray[ITEM_ARRAYS_FACE_BEAUTY_INDEX]);
                                mItemsArray[ITEM_ARRAYS_FACE_BEAUTY_INDEX] = 0;
                            }
                            mItemsArray[ITEM_ARRAYS_FACE_BEAUTY_INDEX] = tempFaceBeautyItem;
                            // A freshly created item has default values, so the current UI levels
                            // are pushed on the next frame.
                            mIsNeedUpdateFaceBeauty = true;
                        }
                    });
                    break;
                case CREATE_ITEM:
                    // No check on the result: a failed load stores 0, and onDrawFrame then asks
                    // for the same effect again on the next frame.
                    final int itemEffect = loadItem(context, (String) msg.obj);

                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mItemsArray[ITEM_ARRAYS_EFFECT_INDEX] > 0) {
                                faceunity.fuDestroyItem(mItemsArray[ITEM_ARRAYS_EFFECT_INDEX]);
                                mItemsArray[ITEM_ARRAYS_EFFECT_INDEX] = 0;
                            }
                            mItemsArray[ITEM_ARRAYS_EFFECT_INDEX] = itemEffect;
                        }
                    });
                    break;
                case CREATE_ABIMOJI_3D_ITEM:
                    // Fills the Animoji 3D slot with the FXAA bundle, unlike the other cases it
                    // uses the overload that does not log.
                    final int tempAnimoji3DItem = loadItem(BUNDLE_FXAA);
                    if (tempAnimoji3DItem <= 0) {
                        Log.w(TAG, "create Animoji3D item failed: " + tempAnimoji3DItem);
                        return;
                    }
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mItemsArray[ITEM_ARRAYS_ABIMOJI_3D_INDEX] > 0) {
                                faceunity.fuDestroyItem(mItemsArray[ITEM_ARRAYS_ABIMOJI_3D_INDEX]);
                                mItemsArray[ITEM_ARRAYS_ABIMOJI_3D_INDEX] = 0;
                            }
                            mItemsArray[ITEM_ARRAYS_ABIMOJI_3D_INDEX] = tempAnimoji3DItem;
                        }
                    });
                    break;
            }
        }
    }

    public void recycle() {
        // Cleared first so onDrawFrame passes frames through untouched while native state is being
        // torn down.
        bInitedSuccessed = false;
        if (isSupportFace()) {
            releaseAllAiModel();
            // Every stored handle is destroyed before fuDestroyAllItems, fuDone and
            // fuOnDeviceLost; onInitFaceunity is needed to work again.
            for (int i : mItemsArray) {
                if (i > 0) {
                    faceunity.fuDestroyItem(i);
                }
            }
            Arrays.fill(mItemsArray, 0);
            faceunity.fuDestroyAllItems();
            faceunity.fuDone();
            faceunity.fuOnDeviceLost();
        }
    }

    public void onSwitchCameraBefore() {
        // Pairs with onSwitchCameraAfter, which clears the pause and restarts the frame counter.
        mFuNotifyPause = true;
    }

    public void onSwitchCameraAfter(boolean isCameraBack) {

        if (bInitedSuccessed) {
            faceunity.fuOnCameraChange();
        }
        mFrameId = 0;
        mFuNotifyPause = false;
        if (isSupportFace()) {
            faceunity.fuItemSetParam(mItemsArray[ITEM_ARRAYS_EFFECT_INDEX], "isAndroid", 1.0);
            // The effect item gets rotation angle 90 for the back camera and 270 for the front.
            faceunity.fuItemSetParam(mItemsArray[ITEM_ARRAYS_EFFECT_INDEX], "rotationAngle", isCameraBack ? 90 : 270);
        }
    }

    public void queueEvent(Runnable r) {
        if (mEventQueue == null)
            return;
        mEventQueue.add(r);
    }

    /**
     * Beauty levels are pushed only after a UI change or a new beauty item, then every queued
     * event runs in order, including item swaps and rotation changes.
     */
    private void prepareDrawFrame() {
        int faceBeauty = mItemsArray[ITEM_ARRAYS_FACE_BEAUTY_INDEX];
        if (mIsNeedUpdateFaceBeauty && faceBeauty > 0) {
            faceunity.fuItemSetParam(faceBeauty, "color_level", faceHandler.getColor());
            faceunity.fuItemSetParam(faceBeauty, "blur_level", faceHandler.getBlue());
            faceunity.fuItemSetParam(faceBeauty, "cheek_thinning", faceHandler.getThin());
            faceunity.fuItemSetParam(faceBeauty, "eye_enlarging", faceHandler.getEye());
            mIsNeedUpdateFaceBeauty = false;
        }

        // Events queued while this loop runs are also run before the frame is rendered.
        while (!mEventQueue.isEmpty()) {
            mEventQueue.remove(0).run();
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        this.previewW = width;
        this.previewH = height;
        // Only the reference is kept; each frame renders with whatever buffer arrived last.
        this.mCameraData = data;
    }

    public void onPause() {
        mFuNotifyPause = true;
        if (isSupportFace()) {
            mFrameId = 0;
            recycle();
        }
    }

    /**
     * After this faceHandler is null, so isSupportFace is false and later init or registration
     * calls do nothing native.
     */
    public void onDestory() {
        if (isSupportFace()) {
            mFuNotifyPause = true;
        }
        mCameraData = null;
        recycle();
        if (faceHandler != null) {
            faceHandler.onFinishView();
            this.faceHandler = null;
        }
    }

    public boolean mIsNeedUpdateFaceBeauty;

    public void unRegister() {
        // Detaches both recorder callbacks so frames no longer reach this handler.
        RecorderCore.setPreviewCallBack(null);
        RecorderCore.setTextureCallBack(null);
    }

    public void registerCallBack(){
        // Registers only when face support is present; otherwise both callbacks are cleared so
        // frames skip this handler.
        if(isSupportFace()){
            RecorderCore.setPreviewCallBack(this);
            RecorderCore.setTextureCallBack(this);
        } else {
            unRegister();
        }
    }

    /**
     * Copies the four current beauty levels into a FaceuInfo under "intent_key_faceu"; nothing is
     * added when the UI handler is gone.
     */
    public void saveFaceU(Intent intent) {
        FaceuInfo faceuInfo = new FaceuInfo();
        if (faceHandler != null) {
            faceuInfo.setBlur_level(faceHandler.getBlue());
            faceuInfo.setColor_level(faceHandler.getColor());
            faceuInfo.setEye_enlarging(faceHandler.getEye());
            faceuInfo.setCheek_thinning(faceHandler.getThin());
            intent.putExtra("intent_key_faceu", faceuInfo);
        }
    }

    public void setFuNotifyPause(boolean b) {
        mFuNotifyPause = b;
        // Resuming restarts the frame counter from 0, the same as a camera switch.
        if (!b) {
            mFrameId = 0;
        }
    }

    /**
     * Declared last but read by every frame: while true, onDrawFrame returns the input texture as
     * is.
     */
    public boolean mFuNotifyPause;

}
