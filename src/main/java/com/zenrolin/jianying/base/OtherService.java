package com.zenrolin.jianying.base;

import com.zenrolin.jianying.bean.BaiduTransBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Services outside the app's server, called by full URL.
 */
public interface OtherService {

    /**
     * 百度翻译
     */
    @FormUrlEncoded
    @POST
    Observable<BaiduTransBean> baiduTrans(@Url String url, @FieldMap Map<String, String> params);
}
