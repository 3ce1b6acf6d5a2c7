// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.net;

import com.alvaza.base.http.NameValuePair;
import com.zenrolin.mycommon.net.HostSetting;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking HTTP GET; outside hosts go to the local server (HostSetting). */
public final class HttpClient {
    private static OkHttpClient sClient;

    private HttpClient() {
    }

    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor())
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return sClient;
    }

    /** The body of GET url?params, or null on any failure. */
    public static String get(String url, NameValuePair... params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return null;
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) for (NameValuePair p : params) b.addQueryParameter(p.getName(), p.getValue());
        try (Response r = client().newCall(new Request.Builder().url(b.build()).build()).execute()) {
            return r.isSuccessful() && r.body() != null ? r.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
