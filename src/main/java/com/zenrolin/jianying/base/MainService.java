/*
 * Declares the POST calls the app makes to its backend as a Retrofit interface, with each relative
 * path resolved against Cons.BASE_URL by the Retrofit that NetWorkApi.getMainService builds. Every
 * method returns an RxJava2 Observable, so no request is sent until it is subscribed.
 * CustomGsonConverterFactory decodes the response body into the named bean or into BaseResponse.
 * Methods marked @FormUrlEncoded send each entry of the passed map as a form field, so callers
 * choose the keys and values. getCopywritingType and getTiciCourse take no arguments and post
 * without a body.
 */
package com.zenrolin.jianying.base;

import com.zenrolin.jianying.bean.CopywritingBean;
import com.zenrolin.jianying.bean.CopywritingTypeBean;
import com.zenrolin.jianying.bean.ImgListBean;
import com.zenrolin.jianying.bean.MaterialBean;
import com.zenrolin.jianying.bean.MouldBean;
import com.zenrolin.jianying.bean.TiciCourseBean;
import com.zenrolin.jianying.bean.TitleBean;
import com.zenrolin.jianying.bean.UrlParseBean;
import com.zenrolin.mycommon.model.AppInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * NetWorkApi caches one instance, so every method here shares its client settings: 15-second
 * timeouts, HostSetting's interceptor, and LogInterceptor, which passes the converter a
 * decompressed UTF-8 body.
 */
public interface MainService {

    /**
     * 文案列表
     */
    @FormUrlEncoded
    @POST("web/app/doc/u/docList")
    Observable<CopywritingBean> getCopywritingList(@FieldMap Map<String, String> params);

    /**
     * 文案类型
     */
    @POST("web/app/doc/u/typeList")
    Observable<CopywritingTypeBean> getCopywritingType();

    /**
     * 获取模板
     */
    @FormUrlEncoded
    @POST("web/app/doc/u/docImgList")
    Observable<MouldBean> getMouldData(@FieldMap Map<String, String> params);

    /**
     * 提词器课程列表
     */
    @POST("web/app/article/u/ticiqiCourseList")
    Observable<TiciCourseBean> getTiciCourse();

    /**
     * app信息
     */
    @FormUrlEncoded
    @POST("web/app/member/u/getapp")
    Observable<AppInfoBean> getApp(@FieldMap Map<String, String> params);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("web/app/member/u/sendCode")
    Observable<BaseResponse> sendCode(@FieldMap Map<String, String> params);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("web/app/member/u/validCode")
    Observable<BaseResponse> checkCode(@FieldMap Map<String, String> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("web/app/member/editInfo")
    Observable<BaseResponse> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("web/app/member/logout")
    Observable<BaseResponse> logout(@FieldMap Map<String, String> params);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("web/app/member/cancelled")
    Observable<BaseResponse> cancelled(@FieldMap Map<String, String> params);

    /**
     * url解析
     */
    @FormUrlEncoded
    @POST("web/app/mv/u/urlParse")
    Observable<UrlParseBean> urlParse(@FieldMap Map<String, String> params);

    /**
     * 提交消息
     */
    @FormUrlEncoded
    @POST("web/app/article/addMessage")
    Observable<BaseResponse> addMessage(@FieldMap Map<String, String> params);

    /**
     * 智能标题: titles for a topic (keyword)
     */
    @FormUrlEncoded
    @POST("web/app/doc/u/titleList")
    Observable<TitleBean> getTitleList(@FieldMap Map<String, String> params);

    /**
     * 壁纸、头像: the images of a category (categoryId), paged
     */
    @FormUrlEncoded
    @POST("web/app/img/u/imgList")
    Observable<ImgListBean> getImgList(@FieldMap Map<String, String> params);

    /**
     * 素材列表: one page of the material feed.
     */
    @FormUrlEncoded
    @POST("web/app/material/u/materialList")
    Observable<MaterialBean> getMaterialList(@FieldMap Map<String, String> params);
}
