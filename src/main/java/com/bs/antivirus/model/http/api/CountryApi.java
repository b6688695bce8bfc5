package com.bs.antivirus.model.http.api;

import app.ads.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

/**
 * Single call that takes no parameters; the raw body is returned unparsed, so callers read the
 * JSON themselves.
 */
public interface CountryApi {
    String HOST = "http://ip-api.com";

    @GET("/json")
    Observable<ResponseBody> getCountry();
}
