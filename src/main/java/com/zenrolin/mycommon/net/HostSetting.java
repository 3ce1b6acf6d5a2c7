package com.zenrolin.mycommon.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points the servers named in the code (the example hosts and Baidu's cloud)
 * at the local server of stubs/server. The system property {@value #PROPERTY} gives its address;
 * the host names written in the code stay as they are and are rewritten on the way out.
 */
public final class HostSetting {
    public static final String PROPERTY = "jianying.server";
    private static final String DEFAULT_SERVER = "http://localhost:8089";

    private HostSetting() {
    }

    /** The local server's address, with no trailing slash. */
    public static String server() {
        String server = System.getProperty(PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** True for the hosts that stand for outside servers: the example hosts and Baidu's. */
    public static boolean isOutsideHost(String host) {
        return host != null && (host.endsWith(".example") || host.endsWith("baidu.com")
                || host.endsWith("baidubce.com"));
    }

    /** The same URL on the local server when its host is one of the outside hosts. */
    public static String rewrite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || !isOutsideHost(parsed.host())) {
            return url;
        }
        return rewrite(parsed).toString();
    }

    static HttpUrl rewrite(HttpUrl url) {
        HttpUrl local = HttpUrl.get(server());
        return url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
    }

    /** For OkHttp clients and Retrofit: sends requests to outside hosts to the local server. */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            if (!isOutsideHost(request.url().host())) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
        };
    }
}
