/*
 * Retrofit request declarations for the remote scan service: a multipart upload of one file and a
 * multi-engine report lookup by MD5. Both calls pass the API key as a query parameter and return
 * RxJava Flowable streams.
 */
package com.bs.antivirus.model.http.api;

import com.bs.antivirus.model.bean.antivirus.PostFileResponse;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Describe: 用于和Retrofit结合,定义需要的请求方法
 */

public interface AntivirusApi {
    String HOST = "https://s.threatbook.cn";

    @POST("/api/v2/file/upload")
    @Multipart
    Flowable<PostFileResponse> antiFile(@Query("apikey") String apikey, @Part MultipartBody.Part file);



    @GET("/api/v3/file/report/multiengines")
    Flowable<VirusResponse> antiApk(@Query("apikey") String apikey, @Query("md5") String md5);

}
