/*
 * Retrofit calls to the app's own backend: a GET lookup of stored scan results by key and MD5, and
 * a form-encoded POST that reports an MD5 together with an engine name and its result.
 */
package com.bs.antivirus.model.http.api;

import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LocalHostApi {

    String LOCAL_HOST = "http://backend.sample-vendor.example";

    @GET("/v2/query")
    Flowable<LocalHostResponse> antiApkFormLocal(@Query("key") String key, @Query("md5") String md5);


    /**
     * Form encoding sends all four values as plain string fields in the request body.
     */
    @FormUrlEncoded
    @POST("/v2/upload")
    Flowable<ResponseBody> uploadLocal(@Field("key") String key, @Field("md5") String md5, @Field("engine") String engine,
                                   @Field("result") String result);
}
