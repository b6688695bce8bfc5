/*
 * Implements the network calls by passing each one straight to one of the injected Retrofit
 * service interfaces and returning its Flowable unchanged, with no caching, retries or mapping.
 * Dagger builds it through the constructor, and each call lands on one of five services:
 * antivirus, local host, wifi, safe-browser or country.
 */
package com.bs.antivirus.model.http;

import com.bs.antivirus.model.bean.GcmCountBean;
import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;
import com.bs.antivirus.model.bean.antivirus.PostFileResponse;
import com.bs.antivirus.model.bean.antivirus.SaveBrowserResponse;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.antivirus.model.http.api.AntivirusApi;
import com.bs.antivirus.model.http.api.CountryApi;
import com.bs.antivirus.model.http.api.LocalHostApi;
import com.bs.antivirus.model.http.api.SafeBroswerApi;
import com.bs.antivirus.model.http.api.WifiApi;

import io.reactivex.Flowable;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RetrofitHttpHelper implements HttpHelper {

    /**
     * Serves both the local scan and the local log upload.
     */
    private LocalHostApi mLocalHostApi;

    private AntivirusApi mAntivirusApi;
    private WifiApi mUploadApi;
    /**
     * One wifi service answers both getFile overloads and the count list.
     */
    private WifiApi mWifiApi;
    private SafeBroswerApi mSafeBroswerApi;
    private CountryApi mCountryApi;

    /**
     * Dagger passes one instance of each service; all five fields are set here and no method
     * replaces them afterwards.
     */
    @Inject
    public RetrofitHttpHelper(AntivirusApi antivirusApi, LocalHostApi localHostApi, WifiApi wifiApi, SafeBroswerApi safeBroswerApi, CountryApi countryApi) {
        mAntivirusApi = antivirusApi;
        mLocalHostApi = localHostApi;
        mWifiApi = wifiApi;
        mSafeBroswerApi = safeBroswerApi;
        mCountryApi = countryApi;
    }

    @Override
    public Flowable<VirusResponse> antiApk(String userId, String md5Id) {
        return mAntivirusApi.antiApk(userId, md5Id);
    }

    @Override
    public Flowable<LocalHostResponse> antiApkFormLocal(String content, String rawData) {
        return mLocalHostApi.antiApkFormLocal(content, rawData);
    }

    @Override
    public Flowable<ResponseBody> uploadLocal(String content, String appName, String ipAddress, String md5) {
        return mLocalHostApi.uploadLocal(content, appName, ipAddress, md5);
    }

    @Override
    public Flowable<PostFileResponse> antiFile(String userId, MultipartBody.Part file) {
        return mAntivirusApi.antiFile(userId, file);
    }

    @Override
    public Flowable<ResponseBody> getFile() {
        return mWifiApi.getFile();
    }

    @Override
    public Flowable<GcmCountBean> getGcmCountList() {
        return mWifiApi.getGcmCountList();
    }

    /**
     * The interface name and the service method name differ here: safeBroswerScan forwards to
     * safeScan with the same arguments.
     */
    @Override
    public Flowable<SaveBrowserResponse> safeBroswerScan(String id, RequestBody body) {
        return mSafeBroswerApi.safeScan(id, body);
    }

    @Override
    public Flowable<ResponseBody> getCountry() {
        return mCountryApi.getCountry();
    }

    /**
     * Forwards the number to the wifi service overload that takes it; the no-argument getFile
     * above goes to the other overload.
     */
    @Override
    public Flowable<ResponseBody> getFile(String number) {
        return mWifiApi.getFile(number);
    }
}
