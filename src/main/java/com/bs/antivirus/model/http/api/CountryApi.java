/*
 * Retrofit call that fetches location data for the caller's address as a raw, unparsed response
 * body.
 */
package com.bs.antivirus.model.http.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface CountryApi {
    String HOST = "http://ip-api.com";

    @GET("/json")
    Flowable<ResponseBody> getCountry();
}
