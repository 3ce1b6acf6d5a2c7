package com.zenrolin.jianying.face;

import android.util.Log;

import com.zenrolin.mycommon.net.HostSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Baidu cloud's OAuth: the client-credentials access token that the image endpoints take.
 */
public class AuthService {
    private static final String AUTH_URL = "https://aip.baidubce.com/oauth/2.0/token";

    /** The access token for the key pair, or "" when the token server refuses it or can't be reached. */
    public static String getAuth(String apiKey, String secretKey) {
        HttpUrl url = HttpUrl.get(AUTH_URL).newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", apiKey)
                .addQueryParameter("client_secret", secretKey)
                .build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string()).optString("access_token");
        } catch (IOException | JSONException e) {
            Log.e("AuthService", "getAuth", e);
            return "";
        }
    }
}
