/*
 * Turns the audio of a file or URL into text. recognize starts an FFmpeg job that writes raw mono
 * PCM to a cache file. When the job succeeds, a new thread calls send, which fetches an access
 * token, posts the Base64 audio as JSON and joins the result pieces. Its outcome is posted to the
 * main looper for the callback. An FFmpeg failure goes to onError directly from FFmpeg's callback.
 * All calls share the one PCM file path.
 */
package com.zenrolin.jianying.record_to_word;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zenrolin.jianying.utils.baidu_ocr.HttpUtil;
import com.zenrolin.mycommon.net.HostSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Speech to text with Baidu's short speech recognition (server_api): the media's sound is taken to
 * 16 kHz mono PCM with FFmpeg, then sent with a token (client credentials) through the server
 * setting. The answer comes on the main thread.
 */
public class SpeechToText {
    /** Baidu's client credentials (the local server stands in for Baidu). */
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * Used both as FFmpeg's -ar value and as the request's rate field, so the declared rate
     * matches the samples.
     */
    private static final int RATE = 16000;

    /**
     * onText gets the joined recognition text; onError gets a message ready to show.
     */
    public interface Callback {
        void onText(String text);

        void onError(String message);
    }

    /** input: a file path or a media URL FFmpeg can read. */
    public static void recognize(Context context, String input, Callback callback) {
        File pcm = new File(context.getCacheDir(), "speech.pcm");
        // Removes the previous conversion so the new output does not meet an existing file.
        pcm.delete();
        Handler main = new Handler(Looper.getMainLooper());
        FFmpegAsyncUtils ffmpeg = new FFmpegAsyncUtils();
        ffmpeg.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
            }

            @Override
            public void onFFmpegProgress(int progress) {
            }

            @Override
            public void onFFmpegSucceed(String executeOutput) {
                // The upload blocks, and network calls are not allowed on the Android main thread,
                // so send runs on its own thread.
                new Thread(() -> {
                    String[] answer = send(pcm);
                    main.post(() -> {
                        // send fills exactly one slot, so a null text means the error slot is set.
                        if (answer[0] != null) callback.onText(answer[0]);
                        else callback.onError(answer[1]);
                    });
                }).start();
            }

            @Override
            public void onFFmpegFailed(String executeOutput) {
                // FFmpeg's output is discarded; any conversion failure, such as input with no
                // audio stream, gets the same message.
                callback.onError("没有可识别的声音");
            }

            @Override
            public void onFFmpegCancel() {
            }
        });
        // -vn drops any video stream, -ac 1 mixes to mono, -ar resamples, and -f s16le writes
        // headerless 16-bit little-endian samples, the raw layout declared as "pcm" in the
        // request.
        ffmpeg.execute(new String[]{"-i", input, "-vn", "-ac", "1", "-ar", String.valueOf(RATE), "-f", "s16le", pcm.getPath()});
    }

    /** {text, null} or {null, error}. */
    private static String[] send(File pcm) {
        try {
            byte[] audio = Files.readAllBytes(pcm.toPath());
            // A new token is fetched for every recognition; a reply without access_token throws
            // and falls into the catch.
            String token = new JSONObject(get("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                    + API_KEY + "&client_secret=" + SECRET_KEY)).getString("access_token");
            // len is the raw byte count before Base64: 3 seconds at 16000 samples per second, one
            // channel and 2 bytes per sample is 96,000 bytes.
            JSONObject body = new JSONObject()
                    .put("format", "pcm").put("rate", RATE).put("channel", 1).put("cuid", "jianying")
                    .put("token", token).put("speech", Base64.encodeToString(audio, Base64.NO_WRAP)).put("len", audio.length);
            JSONObject answer = new JSONObject(HttpUtil.post("https://vop.baidu.com/server_api", token, "application/json", body.toString()));
            // A missing err_no defaults to -1 and so counts as failure.
            if (answer.optInt("err_no", -1) != 0) {
                return new String[]{null, "识别失败：" + answer.optString("err_msg")};
            }
            JSONArray result = answer.getJSONArray("result");
            StringBuilder text = new StringBuilder();
            // The pieces are joined with no separator.
            for (int i = 0; i < result.length(); i++) text.append(result.getString(i));
            return new String[]{text.toString(), null};
        } catch (Exception e) {
            return new String[]{null, "识别失败，请检查网络"};
        }
    }

    private static String get(String url) throws Exception {
        // The URL passes through HostSetting.rewrite before the connection opens.
        HttpURLConnection connection = (HttpURLConnection) new URL(HostSetting.rewrite(url)).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
