/*
 * Sends one POST with a UTF-8 body and reads the whole answer as a UTF-8 string. The access token
 * is added as a query parameter and the full address goes through HostSetting.rewrite before
 * connecting. Statuses of 400 and up do not throw: their error body is returned like a normal
 * answer, so callers have to inspect the text.
 */
package com.zenrolin.jianying.utils.baidu_ocr;

import com.zenrolin.mycommon.net.HostSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a form to a Baidu API with its access token (through the server setting) and returns the answer. */
public class HttpUtil {
    /**
     * Form-encoded shortcut; params are written as given, so they must already be encoded
     * key=value pairs.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        return post(requestUrl, accessToken, "application/x-www-form-urlencoded", params);
    }

    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        // Uses & when requestUrl already has a query, e.g. .../general?x=1 becomes
        // .../general?x=1&access_token=T, otherwise ? starts the query.
        String url = HostSetting.rewrite(requestUrl + (requestUrl.contains("?") ? "&" : "?") + "access_token=" + accessToken);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            // getErrorStream can be null, in which case the empty body below gives an empty
            // string.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) > 0) body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
