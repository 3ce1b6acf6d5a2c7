/*
 * Wraps the NativeNui speech-synthesis engine. Text enters through startTts, and the engine's
 * callbacks feed audio chunks to an AudioPlayer, and in save mode also to a file, while start, end
 * and error events are relayed to a TtsCallback. Keys and token are static and shared by all
 * instances, and setKey and initToken must run before initialization because genTicket reads
 * mAppKey and mToken at that point. The engine is initialized lazily by initTts or startTts and
 * released by ttsQuit, and initialized tracks which of these states it is in.
 */
package com.dalrivio.publik.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.tts.token.AccessToken;
import com.dalrivio.publik.utils.AppConfiguration;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsBasic {
    public static final String TAG = "TtsBasic";

    public static String mAppKey;
    public static String mAccessKeyId;
    public static String mAccessKeySecret;

    public static String mToken;

    public String asset_path;
    public Toast mToast;
    public AudioPlayer mAudioTrack;
    public TtsCallback ttsCallback;
    public String CN_PREVIEW = "语音合成服务，通过先进的深度学习技术，将文本转换成自然流畅的语音。目前有多种音色可供选择，并提供调节语速、语调、音量等功能。适用于智能客服、语音交互、文学有声阅读和无障碍播报等场景。";
    public OutputStream output_file = null;
    public String musicPath;   //生成的音频路径
    /**
     * Each startTts call sets this flag. When it is true, playback is not started at the TTS start
     * event, and the audio chunks are also written to output_file.
     */
    public boolean b_savewav = true;  //是否生成音频
    public Context context;

    public TtsBasic(Context context, AudioPlayer audioTrack, TtsCallback callback) {
        ttsCallback = callback;
        mAudioTrack = audioTrack;
        this.context = context;
        asset_path = CommonUtils.getModelPath(this.context);
        // 拷贝本地模型文件
        boolean ret = CommonUtils.copyAssetsData(context);
        if (ret) {
            Log.i(TAG, "copy assets data done");
        } else {
            Log.i(TAG, "copy assets failed");
        }
    }

    public boolean initialized = false;
    /**
     * Records the length of the latest chunk, including zero-length chunks, and is checked when
     * synthesis ends.
     */
    public int dataSize; //最近一次回调的音频数据大小

    private int Initialize(String asset_path) {

        int ret = NativeNui.GetInstance().tts_initialize(new INativeTtsCallback() {
            @Override
            public void onTtsEventCallback(TtsEvent event, String task_id, int ret_code) {
                if (event == TtsEvent.TTS_EVENT_START) {
                    if (!b_savewav) {
                        mAudioTrack.play();
                    }
                    ttsCallback.ttsStart(b_savewav);
                } else if (event == TtsEvent.TTS_EVENT_END) {
                    mAudioTrack.isFinishSend(true);
                    // If the final chunk held exactly 40 bytes, save mode is switched off and
                    // ttsError(40) is reported instead of ttsEnd. Example: in save mode with a
                    // final chunk of 3200 bytes, ttsEnd runs and the file is closed; with a final
                    // chunk of 40 bytes, only ttsError(40) runs.
                    if (dataSize == 40) {
                        b_savewav = false;
                        ttsCallback.ttsError(40);
                    }
                    if (b_savewav) {
                        ttsCallback.ttsEnd();
                        try {
                            output_file.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (event == TtsEvent.TTS_EVENT_PAUSE) {
                    mAudioTrack.pause();
                } else if (event == TtsEvent.TTS_EVENT_RESUME) {
                    mAudioTrack.play();
                } else if (event == TtsEvent.TTS_EVENT_ERROR) {
                    ttsCallback.ttsError(ret_code);

                }
            }

            @Override
            public void onTtsDataCallback(String info, int info_len, byte[] data) {
                if (info.length() > 0) {
                    Log.i(TAG, "info: " + info);
                }
                dataSize = data.length;
                // Every non-empty chunk goes to the player, in save mode as well, and is also
                // written to the open file; a failed write is only printed.
                if (data.length > 0) {
                    mAudioTrack.setAudioData(data);
                    if (b_savewav) {
                        try {
                            output_file.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onTtsVolCallback(int vol) {
                Log.i(TAG, "tts vol " + vol);
            }
        }, genTicket(asset_path), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        // A failed creation is only logged. The defaults below are still applied, and the non-zero
        // code makes callers leave initialized false.
        if (ret != 0) {
            Log.i(TAG, "create failed");
        }

        NativeNui.GetInstance().setparamTts("enable_subtitle", "1");
        NativeNui.GetInstance().setparamTts("encode_type", "pcm");
        NativeNui.GetInstance().setparamTts("sample_rate", "16000");
        NativeNui.GetInstance().setparamTts("volume", "1");

        return ret;
    }


    /**
     * Builds a JSON ticket holding the app key, token, device id, service gateway address and
     * model workspace path, and returns an empty string if building the JSON throws.
     */
    private String genTicket(String asset_path) {
        String ticket = "";
        JSONObject object = new JSONObject();
        try {
            object.put("app_key", mAppKey);
            object.put("token", mToken);
            object.put("device_id", Utils.getDeviceId());
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("workspace", asset_path);
            ticket = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ticket;
    }

    public static void initToken(Context context) {
        // Does nothing while a token is held. Otherwise the cached token is used at once, and if a
        // network is available a fresh token is fetched on a pool thread, replacing mToken and
        // updating the cache. An engine initialized before that fetch finishes therefore uses the
        // cached value or an empty one.
        if (TextUtils.isEmpty(mToken)) {
            String cacheTTSToken = AppConfiguration.getCacheTTSToken();
            if (!TextUtils.isEmpty(cacheTTSToken)) {
                mToken = cacheTTSToken;
            }

            if (CoreUtils.checkNetworkInfo(context) != 0) {
                ThreadPoolUtils.executeEx(new Runnable() {
                    @Override
                    public void run() {
                        AccessToken accessToken = new AccessToken(mAccessKeyId, mAccessKeySecret);
                        try {
                            accessToken.apply();
                            if (!TextUtils.isEmpty(accessToken.getToken())) {
                                mToken = accessToken.getToken();
                                AppConfiguration.saveToken(mToken);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    public static boolean isAvailable() {
        return !TextUtils.isEmpty(mAppKey) && !TextUtils.isEmpty(mAccessKeyId) && !TextUtils.isEmpty(mAccessKeySecret);
    }

    public static void setKey(String appKey, String accessKeyId, String accessKeySecret) {
        mAppKey = appKey;
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
    }

    private void showTip(final String tip) {
        mToast.setText(tip);
        mToast.show();
    }

    /**
     * 初始化引擎
     */
    public boolean initTts() {
        if (!initialized) {
            int ret = Initialize(asset_path);
            if (ret == 0) {
                initialized = true;
            }
        }
        return initialized;
    }

    /**
     * 设置音色
     *
     * @param font_name   音色
     * @param encode_type 编码  例：alaw
     * @param sample_rate 采样率  例：8000
     */
    public void setParamTts(String font_name, String encode_type, String sample_rate) {
        // An empty sample_rate or encode_type keeps the engine's current value, for example the
        // 16000 and pcm defaults from Initialize.
        if (!TextUtils.isEmpty(sample_rate)) {
            NativeNui.GetInstance().setparamTts("sample_rate", sample_rate);
        }
        if (encode_type != null && !encode_type.equals("")) {
            NativeNui.GetInstance().setparamTts("encode_type", encode_type);
        }
        NativeNui.GetInstance().setparamTts("font_name", font_name);//音色
    }


    /**
     * @param text        要转换的文本
     * @param font_name   音色
     * @param encode_type 编码  例：alaw
     * @param sample_rate 采样率  例：8000
     */
    public void startTts(String text, boolean b_savewav, String font_name, String encode_type, String sample_rate) {
        // The flag is stored before the empty-text check, so even an ignored call changes save
        // mode for the engine's callbacks.
        this.b_savewav = b_savewav;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!initialized) {
            int ret = Initialize(asset_path); //初始化
            if (ret == 0) {
                initialized = true;
            }
        }
        setParamTts(font_name, encode_type, sample_rate); //设置音色等信息
        if (this.b_savewav) {
            try {
                // Each saved synthesis gets a new file under the external cache's mit folder,
                // named by the current time in milliseconds, and musicPath keeps the latest path.
                musicPath = context.getExternalCacheDir().getAbsolutePath() + "/mit/" + System.currentTimeMillis() + ".mp3";
                File file = new File(musicPath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                output_file = new FileOutputStream(musicPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file is open before synthesis starts, since the engine's data callbacks write to it.
        NativeNui.GetInstance().startTts("1", "", text);
    }

    /**
     * 取消合成
     */
    public void ttsCancel() {
        NativeNui.GetInstance().cancelTts("");
        mAudioTrack.stop();
    }

    /**
     * 暂停合成
     */
    public void ttsPause() {
        // The engine's PAUSE and RESUME events also call the player, so the player receives each
        // command twice.
        NativeNui.GetInstance().pauseTts();
        mAudioTrack.pause();
    }

    /**
     * 恢复合成
     */
    public void ttsResume() {
        NativeNui.GetInstance().resumeTts();
        mAudioTrack.play();
    }

    /**
     * 关闭合成引擎
     */
    public void ttsQuit() {
        // Playback stops at once while the engine is released on its own thread. initialized is
        // cleared only when release returns 0, so the next start initializes the engine again.
        mAudioTrack.stop();
        Thread ttsuinitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (NativeNui.GetInstance().tts_release() == 0) {
                    initialized = false;
                }
            }
        });
        ttsuinitThread.start();
    }
}
