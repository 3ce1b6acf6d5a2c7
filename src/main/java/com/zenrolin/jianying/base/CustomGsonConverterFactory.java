package com.zenrolin.jianying.base;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for MainService: an answer whose code is not success becomes an ApiException with
 * the server's message, so the caller's onError gets it; other answers parse into the bean.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                String json = body.string();
                BaseResponse response = gson.fromJson(json, BaseResponse.class);
                if (response != null && !response.isSuccess()) {
                    throw new ApiException(response.getCode(), response.getMsg());
                }
                return gson.fromJson(json, type);
            } finally {
                body.close();
            }
        };
    }

    /** An answer of the app server that reports a failure. */
    public static class ApiException extends IOException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
