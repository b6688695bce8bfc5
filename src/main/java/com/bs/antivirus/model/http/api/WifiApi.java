/*
 * Retrofit calls for plain downloads: a fixed image, any file by absolute URL, a speed-test URL
 * list as raw JSON, and a count list parsed into GcmCountBean.
 */
package com.bs.antivirus.model.http.api;

import com.bs.antivirus.model.bean.GcmCountBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Describe: 用于和Retrofit结合,定义需要的请求方法
 */

public interface WifiApi {

    String HOST = "http://callshow.sample-vendor.example";

    @GET("/img/20171124/theme15x_Christmas.gif")
    @Streaming
    Flowable<ResponseBody> getFile();

    @GET
    @Streaming
    Flowable<ResponseBody> getFile(@Url String url);

    @GET("https://wifi1.sample-vendor.example/speed_test_urls.json")
    Flowable<ResponseBody> getUrlList();

    @GET("https://wifi1.sample-vendor.example/allin_security/json_gcm.json")
    Flowable<GcmCountBean> getGcmCountList();


}
