package com.dalrivio.lite.ae;

import com.alvaza.base.net.HttpClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** POSTs a form body to a Baidu API with its access token (outside hosts go to the local server). */
public class HttpUtil {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    public static String post(String url, String accessToken, String params) throws IOException {
        String full = url + (url.contains("?") ? "&" : "?") + "access_token=" + accessToken;
        Request request = new Request.Builder().url(full).post(RequestBody.create(FORM, params)).build();
        try (Response r = HttpClient.client().newCall(request).execute()) {
            if (r.body() == null) throw new IOException("empty answer");
            return r.body().string();
        }
    }
}
