package com.dalrivio.publik.utils;

import com.alvaza.base.net.HttpClient;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking requests to the resource server (outside hosts go to the local server): a form POST
 * with the resource type, and for an item list the category id. The JSON body, or null.
 */
public class ModeDataUtils {
    public static String getModeData(String url, String type) {
        return post(url, new FormBody.Builder().add("type", type == null ? "" : type).build());
    }

    public static String getModeData(String url, String type, String category) {
        return post(url, new FormBody.Builder().add("type", type == null ? "" : type)
                .add("category", category == null ? "" : category).build());
    }

    private static String post(String url, FormBody body) {
        if (url == null) return null;
        try (Response r = HttpClient.client().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return r.isSuccessful() && r.body() != null ? r.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
