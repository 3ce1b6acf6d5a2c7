/*
 * Sends a media item's image to the Baidu AI image endpoints and turns the reply into a new
 * MediaObject. The result is either a restyled or foreground-only picture saved as a temporary
 * PNG, or a face-centered clip rectangle on the original. setKey stores the credentials,
 * refreshToken trades them for an access token kept in static fields, and onImageProcess refreshes
 * the token before handing off to onProcess. onProcess crops and encodes the image, then picks an
 * endpoint and form parameters from the type string. For the "Face" type it passes the detected
 * people to onParseBody, which builds the clip box from four body key points.
 */
package com.dalrivio.lite.ae;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.net.HttpClient;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.utils.BitmapUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIUtil {
    /**
     * Every style type except "Comic" goes to this one endpoint, selected by the option form
     * parameter that onProcess appends.
     */
    public static final String STYLE_TRANS = "https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans";
    public static final String SELFIE_ANIME = "https://aip.baidubce.com/rest/2.0/image-process/v1/selfie_anime";
    public static final String BODY_ANALYSIS = "https://aip.baidubce.com/rest/2.0/image-classify/v1/body_analysis";
    public static final String BODY_SEG = "https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg";
    /**
     * Token endpoint queried by refreshToken with the client-credentials grant.
     */
    public static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";

    /**
     * 官网获取的 API Key
     */
    public static String API_KEY = null;
    /**
     * 官网获取的 Secret Key
     */
    public static String SECRET_KEY = null;
    /*
     token 过期时间（毫秒）
     */
    public static long expires_time = 0;
    /**
     * Current access token. While it is null or empty, refreshToken fetches a new one on every
     * call and onImageProcess skips processing.
     */
    public static String access_token = null;
    public static String TAG = "AIUtil";

    /**
     * Returns null when no token could be obtained, the input object when the request or parsing
     * fails, or a new MediaObject on success. The network calls make it unfit for the main thread.
     */
    @WorkerThread
    public static MediaObject onImageProcess(MediaObject mediaObject, float videoRatio, String type) {
        refreshToken();
        if (!
                TextUtils.isEmpty(access_token)) {
            return onProcess(mediaObject, videoRatio, type);
        }
        return null;

    }

    /**
     * The "Face" type sends the file bytes as they are. Every other type first crops the image to
     * its clip rect, or to a rect fitted to videoRatio when the clip rect is empty, and re-encodes
     * it. An unknown type leaves result null, so the method logs and returns m unchanged, as it
     * does for any exception.
     */
    public static MediaObject onProcess(MediaObject m, float videoRatio, String type) {
        try {
            String path = m.getMediaPath();
            byte[] imgData;
            if ("Face".equals(type)) {
                imgData = FileUtil.readFileByBytes(path);
            } else {
                // If decoding fails, the raw file bytes are sent uncropped instead.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    Rect clipRect = m.getClipRect();
                    Rect rect = new Rect();
                    if (clipRect.isEmpty()) {
                        MiscUtils.fixClipRect(videoRatio, bitmap.getWidth(), bitmap.getHeight(), rect);
                    } else {
                        rect = new Rect(clipRect);
                    }
                    // createBitmap may hand back the source itself when the rect covers the whole
                    // image, so the source is recycled only when a distinct copy was made.
                    Bitmap tem = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                    if (tem != null && tem != bitmap) {
                        bitmap.recycle();
                        bitmap = tem;
                    }
                    ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                    // A path ending in "png", in any letter case, is re-encoded as PNG; anything
                    // else becomes JPEG, both at quality 100.
                    bitmap.compress(path.toLowerCase().endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, arrayOutputStream);
                    imgData = arrayOutputStream.toByteArray();
                    arrayOutputStream.close();

                    bitmap.recycle();
                } else {
                    imgData = FileUtil.readFileByBytes(path);
                }

            }

            String imgStr = Base64Util.encode(imgData);

            String result = null;
            // The Base64 text is URL-encoded because it travels as a form field, where a '+' would
            // otherwise be read as a space.
            String imgParam = "image=" + URLEncoder.encode(imgStr, "UTF-8");
            if ("Comic".equals(type)) {
                result = HttpUtil.post(SELFIE_ANIME, access_token, imgParam);
            } else if ("Sketch".equals(type)) {
                imgParam += "&option=pencil";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Cartoon".equals(type)) {
                imgParam += "&option=cartoon";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Color_pencil".equals(type)) {
                imgParam += "&option=color_pencil";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Warm".equals(type)) {
                imgParam += "&option=warm";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Wave".equals(type)) {
                imgParam += "&option=wave";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Lavender".equals(type)) {
                imgParam += "&option=lavender";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Mononoke".equals(type)) {
                imgParam += "&option=mononoke";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Scream".equals(type)) {
                imgParam += "&option=scream";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Gothic".equals(type)) {
                imgParam += "&option=gothic";
                result = HttpUtil.post(STYLE_TRANS, access_token, imgParam);
            } else if ("Segment".equals(type)) {
                imgParam += "&type=foreground";
                result = HttpUtil.post(BODY_SEG, access_token, imgParam);
            } else if ("Face".equals(type)) {
                result = HttpUtil.post(BODY_ANALYSIS, access_token, imgParam);
            }
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // A face reply whose person_num is 0 or missing falls through and returns m
                // unchanged.
                if ("Face".equals(type)) {

                    int count = object.optInt("person_num");
                    if (count > 0) {
                        JSONArray jsonArray = object.optJSONArray("person_info");
                        return onParseBody(m, videoRatio, jsonArray);
                    }

                } else {
                    String base64 = "";
                    // Segmentation replies carry the picture under "foreground", while style
                    // replies carry it under "image".
                    if ("Segment".equals(type)) {
                        base64 = object.optString("foreground");
                    } else {
                        base64 = object.optString("image");
                    }
                    if (!TextUtils.isEmpty(base64)) {
                        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                        // The name depends only on the source path's hash and the type, so
                        // repeating a type on the same file overwrites one temp file.
                        String tempFileNameForSdcard = PathUtils.getTempFileNameForSdcard("temp_" + path.hashCode() + "_" + type, "png");
                        BitmapUtils.saveByte2File(decode, tempFileNameForSdcard);
                        MediaObject mediaObject = new MediaObject(tempFileNameForSdcard);
                        Rect rect = new Rect();
                        // The result gets a fresh clip rect fitted to videoRatio rather than the
                        // crop used for the request. It also inherits the source's angle and any
                        // filters.
                        MiscUtils.fixClipRect(videoRatio, mediaObject.getWidth(), mediaObject.getHeight(), rect);

                        mediaObject.setClipRect(rect);


                        mediaObject.setAngle(m.getAngle());
                        List<VisualFilterConfig> list = m.getFilterList();
                        if (list != null && list.size() > 0) {
                            mediaObject.changeFilterList(list);
                        }
                        return mediaObject;
                    }else{
                        Log.e(TAG, "onProcess: " + result);
                    }

                }


            } else {
                android.util.Log.e(TAG, "onProcess: result is null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;


    }

    /**
     * True only when both keys are non-empty; refreshToken does not check this itself.
     */
    public static boolean isEnable() {
        return !TextUtils.isEmpty(API_KEY) && !TextUtils.isEmpty(SECRET_KEY);
    }

    /**
     * 更新token
     */
    public static void refreshToken() {
        // Fetches only when the stored expiry has passed or no token is held. expires_in is in
        // seconds, so a reply of 3600 sets expires_time to now plus 3,600,000 ms. An empty reply
        // or bad JSON leaves both fields as they were. A reply without access_token stores "", so
        // the next call tries again.
        if (System.currentTimeMillis() > expires_time || TextUtils.isEmpty(access_token)) {
            String result = HttpClient.get(TOKEN_URL, new NameValuePair("grant_type", "client_credentials"), new NameValuePair("client_id", API_KEY), new NameValuePair("client_secret", SECRET_KEY));
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    access_token = object.optString("access_token");
                    int ex = object.optInt("expires_in");
                    expires_time = ex * 1000L + System.currentTimeMillis();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Uses at most the first person in the array. The box is kept only if the person's location
     * score exceeds 0.03 and drawPoint passes all four key points. Otherwise rect stays empty and
     * the returned copy keeps m's clip rect.
     */
    public static MediaObject onParseBody(MediaObject m, float videoRatio, JSONArray array) {
        int cout = Math.min(array.length(), 1);
        Rect rect = new Rect();
        for (int i = 0; i < cout; i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                JSONObject location = object.optJSONObject("location");
                boolean available = false;
                if (location != null) {
                    double score = location.optDouble("score");
                    if (score > 0.03) {
                        available = true;
                    }
                }
                JSONObject body_parts = object.optJSONObject("body_parts");
                if (body_parts != null && available) {
                    Canvas canvas = null;
                    Paint paint = null;
                    int count = 0;
                    if ((drawPoint(canvas, body_parts.optJSONObject("top_head"), paint))) {
                        count++;
                    }
                    if (drawPoint(canvas, body_parts.optJSONObject("neck"), paint)) {
                        count++;
                    }
                    if (drawPoint(canvas, body_parts.optJSONObject("right_ear"), paint)) {
                        count++;
                    }
                    if (drawPoint(canvas, body_parts.optJSONObject("left_ear"), paint)) {
                        count++;
                    }
                    // Each of top_head, neck and both ears gives one edge of the box, so it is
                    // built only when all four score above 0.2.
                    if (count == 4) { // 4个点都可靠才计算脸部区域
                        int top = body_parts.optJSONObject("top_head").optInt("y");
                        int right = body_parts.optJSONObject("right_ear").optInt("x");
                        int left = body_parts.optJSONObject("left_ear").optInt("x");
                        int bottom = body_parts.optJSONObject("neck").optInt("y");
                        // The right-ear x becomes the left edge and the left-ear x the right edge.
                        // If the two values come the other way round, the rect is empty and is
                        // discarded below.
                        rect.set(right, top, left, bottom);
                        float ratio = (rect.width() + 0f) / (rect.height() + 0f);
                        Log.e(TAG, "onParseBody:------------ >" + rect + " >" + videoRatio + " >"+ratio);
                        // The box is widened along its short side to match videoRatio, never cut.
                        // For a 200x100 box and videoRatio 1, ratio is 2 and bright is 200, so
                        // inset(0, -50) grows the height to 200. A 100x200 box likewise gets
                        // inset(-50, 0) and becomes 200 wide.
                        if (ratio > videoRatio) {
                            float bright = rect.width() / videoRatio;
                            rect.inset(0, (int) ((rect.height() - bright) / 2));
                        } else if (ratio < videoRatio) {
                            float bright = rect.height() * videoRatio;
                            rect.inset((int) ((rect.width() - bright) / 2), 0);
                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // A found box is written to both the new object and the input m, so the caller's
            // object changes too. Returns null only if building the new MediaObject or copying
            // fields throws.
            MediaObject object = new MediaObject(m.getMediaPath());
            if (!rect.isEmpty()) {
                object.setClipRectF(new RectF(rect));
                m.setClipRectF(new RectF(rect));
            } else {
                object.setClipRectF(m.getClipRectF());
            }
            object.setAngle(m.getAngle());
            return object;


        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;

    }

    /**
     * Canvas and paint are unused. A key point counts as reliable when its score is above 0.2, and
     * a missing score reads as NaN, which fails the test.
     */
    public static boolean drawPoint(Canvas canvas, JSONObject points, Paint paint) {
        double score = points.optDouble("score");
        return score > 0.2;
    }

    /**
     * Must run before the first onImageProcess, because refreshToken sends these values as
     * client_id and client_secret.
     */
    public static void setKey(String apiKey, String secretKey) {
        API_KEY = apiKey;
        SECRET_KEY = secretKey;
    }
}
