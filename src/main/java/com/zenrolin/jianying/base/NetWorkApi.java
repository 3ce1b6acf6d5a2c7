/*
 * Builds and caches the Retrofit services used for network calls, all from one shared
 * OkHttpClient.Builder. The static block gives that builder 15-second timeouts, HostSetting's
 * interceptor and LogInterceptor. getMainService and getOtherService each create their service on
 * first use and return that same instance afterwards. They differ only in converters: custom Gson
 * for MainService, and scalars then plain Gson for OtherService. Every response passes through
 * LogInterceptor, which reads the whole body, gunzips it when the server sent gzip, and hands the
 * next layer a new body marked identity.
 */
package com.zenrolin.jianying.base;

import com.zenrolin.jianying.utils.ELog;
import com.zenrolin.mycommon.net.HostSetting;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求api
 */
public class NetWorkApi {
    /**
     * In seconds, applied to connect, write and read alike.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Each getter calls build() on this builder, so the two services get separate OkHttpClient
     * instances with identical settings; the static block adds the interceptors before any getter
     * can build.
     */
    private static OkHttpClient.Builder builder = new OkHttpClient.Builder();

    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    /**
     * Registered ahead of Gson in getOtherService. Retrofit uses the first factory that accepts a
     * type, so String and primitive results are read as raw text and everything else falls through
     * to Gson.
     */
    private static Converter.Factory scalarsConverterFactory = ScalarsConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();

    private static MainService mainService;
    private static OtherService otherService;

    static {
        //设置超时
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //添加拦截器
        builder.addInterceptor(HostSetting.interceptor());
        // As a network interceptor it sees the response as it came off the wire, before OkHttp's
        // own transparent decompression, which is why bufferBody checks for gzip itself.
        builder.addNetworkInterceptor(new LogInterceptor());
    }

    /**
     * 获取mainService
     */
    public static MainService getMainService() {
        if (mainService == null) {
            // Built lazily on the first call; later calls return this instance, so changes made to
            // the builder afterwards never reach it.
            mainService = new Retrofit.Builder().client(builder.build()).baseUrl(Cons.BASE_URL)
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(rxJavaCallAdapterFactory).build().create(MainService.class);
        }
        return mainService;
    }

    /**
     * 获取otherService
     */
    public static OtherService getOtherService() {
        if (otherService == null) {
            // Same lazy caching as getMainService, but with scalars registered before Gson.
            otherService = new Retrofit.Builder().client(builder.build()).baseUrl(Cons.BASE_URL)
                    .addConverterFactory(scalarsConverterFactory)
                    .addConverterFactory(gsonConverterFactory).addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build().create(OtherService.class);
        }
        return otherService;
    }

    /**
     * 消息拦截器
     */
    public static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // Captured before the body is replaced, so the rebuilt body keeps the original
                // media type.
                MediaType mediaType = response.body().contentType();
                String body = bufferBody(response);
                // addHeader appends identity after any existing Content-Encoding. OkHttp's
                // single-value header lookup returns the last value, so the layer above sees
                // identity and does not gunzip the already decoded text a second time.
                return response.newBuilder().addHeader("Content-Encoding", "identity").
                        body(ResponseBody.create(mediaType, body)).build();
            } catch (Exception e) {
                e.printStackTrace();
                ELog.e("请求错误：请求超时;" + e.getMessage());
                // Tags the exception so its trace shows it passed through this interceptor.
                e.addSuppressed(new Exception("LogInterceptor"));
                // Rethrown, so OkHttp can retry on a fresh connection and the caller gets the cause.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
    }

    private static String bufferBody(Response response) throws IOException {
        Headers headers = response.headers();
        BufferedSource source = response.body().source();
        // Forces the whole body into the source's buffer, so source.buffer() then holds every byte
        // without consuming it.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            GzipSource gzippedResponseBody = null;
            try {
                // Decompresses a clone so the bytes in the response's own buffer stay untouched;
                // buffer is then replaced by the inflated copy.
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            } finally {
                if (gzippedResponseBody != null) {
                    gzippedResponseBody.close();
                }
            }
        }
        // Reads from a clone so the buffer is not drained, and decodes as UTF-8 whatever charset
        // the content type names.
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }
}
