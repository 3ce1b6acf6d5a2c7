/*
 * Applies an AE template to the live recorder, replacing whatever the recorder held before. load
 * first swaps the template's media for the camera media. It then fetches the fragment data from
 * the template's data path if it is not yet loaded, and calls changeAETemplate. changeAETemplate
 * clears the recorder and adds the fragment, background media, blend effects and looping music, in
 * that order. recycle clears the recorder without applying anything.
 */
package com.dalrivio.lite.ae;

import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.Log;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.ae.model.BackgroundMedia;

import java.util.Arrays;
import java.util.List;

/**
 * 录制页面切换AE模板
 */
public class RecorderAETemplateUtils {

    public static final String TAG = "RecorderAETemplateUtils";

    /**
     * 应用一个AE模板
     * <p>
     * 应用ae模板，之前的录制元件会被清空
     *
     * @param aeTemplateInfo AE模板信息
     */
    public static void changeAETemplate(AETemplateInfo aeTemplateInfo) {
        // Clearing always happens first, even for a null template or one without fragment info, so
        // those cases just leave the recorder empty.
        RecorderCore.clearAllResource(aeTemplateInfo != null);
        if (aeTemplateInfo == null) {
            return;
        }
        if (aeTemplateInfo.getAEFragmentInfo() == null) {
            return;
        }

        RecorderCore.addAEFragment(aeTemplateInfo.getAEFragmentInfo());

        List<BackgroundMedia> list = aeTemplateInfo.getBackground();
        for (BackgroundMedia backgroundMedia : list) {
            MediaObject mediaObject = backgroundMedia.toMediaObject();
            // Each background item and blend effect takes the template's software-decoding flag.
            mediaObject.setForceSWDecoder(aeTemplateInfo.isSwDecode());
            RecorderCore.addBackgroundMediaObject(mediaObject);
        }

        List<BlendEffectObject> blendEffectList = aeTemplateInfo.getBlendEffectObject();
        for (BlendEffectObject blendEffectObject : blendEffectList) {
            blendEffectObject.setForceSWDecoder(aeTemplateInfo.isSwDecode());
            RecorderCore.addBlendEffect(blendEffectObject);
        }

        Music music = aeTemplateInfo.getMusic();
        if (music != null) {
            /*
             如果音乐的长度小于录制时长后，则需要开启音乐重复播放
             */
            music.setEnableRepeat(true);
            RecorderCore.addMusic(music);
        }
    }

    /**
     * 使用json文件加载ae模板（异步）
     *
     * @param aeTemplateInfo AE模板信息
     * @param loadListener   模板加载监听
     */
    public static void load(final AETemplateInfo aeTemplateInfo, final LoadListener loadListener) {
        // A null template clears the recorder, and an empty data path applies the template as it
        // stands. Neither case calls loadListener.
        if (aeTemplateInfo == null) {
            changeAETemplate(null);
            return;
        }
        if (TextUtils.isEmpty(aeTemplateInfo.getDataPath())) {
            changeAETemplate(aeTemplateInfo);
            return;
        }


        // The fragment is not loaded yet, so it is parsed from the data path; the template is
        // applied and the listener notified only from the completion callback.
        if (aeTemplateInfo.getAEFragmentInfo() == null) {
            /*
             用相机媒体替换模板中的媒体
             */
            aeTemplateInfo.setMediaObjects(
                    Arrays.asList(
                            RecorderCore.getCameraMedia()));

            try {
                AEFragmentUtils.load(aeTemplateInfo.getDataPath(), new AEFragmentUtils.AEFragmentListener() {

                    @Override
                    public void onLoadComplete(AEFragmentInfo info) {
                        aeTemplateInfo.setAEFragmentInfo(false, info);

                        changeAETemplate(aeTemplateInfo);
                        if (loadListener != null) {
                            loadListener.onLoadComplete(aeTemplateInfo);
                        }
                    }

                    @Override
                    public void onLoadFailed(int errCode, String errInfo) {
                        // On failure the template is not applied, and the recorder keeps the
                        // resources it had.
                        com.alvaza.utils.Log.e(TAG, "Load ae template failed." +
                                "code:" + errCode + ",info:" + errInfo);
                        if (loadListener != null) {
                            loadListener.onLoadFailed(errInfo);
                        }
                    }
                });

            } catch (InvalidArgumentException e) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(e.getMessage());
                }
            }

        } else {
            /*
              用相机媒体替换模板中的媒体
             */
            aeTemplateInfo.setMediaObjects(
                    Arrays.asList(RecorderCore.getCameraMedia()));

            // The fragment is already loaded, so the existing fragment info is re-set and applied
            // at once, and onLoadComplete fires before load returns.
            aeTemplateInfo.setAEFragmentInfo(false, aeTemplateInfo.getAEFragmentInfo());
            changeAETemplate(aeTemplateInfo);

            if (loadListener != null) {
                loadListener.onLoadComplete(aeTemplateInfo);
            }
        }


    }

    public interface LoadListener {
        /**
         * ae模板加载成功
         *
         * @param aeTemplateInfo 加载成功的ae模板信息
         */
        void onLoadComplete(AETemplateInfo aeTemplateInfo);

        /**
         * ae模板加载失败
         *
         * @param message 错误提示信息
         */
        void onLoadFailed(String message);
    }

    /**
     * 页面销毁时可调用
     */
    public static void recycle() {
        // Has the same effect as changeAETemplate(null).
        RecorderCore.clearAllResource(false);
    }
}
