/*
 * Retrofit call that posts a prebuilt JSON body to the Safe Browsing v4 threat-match endpoint,
 * with the API key in the query string.
 */
package com.bs.antivirus.model.http.api;

import com.bs.antivirus.model.bean.antivirus.SaveBrowserResponse;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SafeBroswerApi {

    String HOST = "https://safebrowsing.googleapis.com";

    @POST("/v4/threatMatches:find")
    Flowable<SaveBrowserResponse> safeScan(@Query("key") String key, @Body RequestBody map);
}
