/*
 * Declares every network call the app makes: scanning an APK by id, scanning and uploading local
 * results, uploading a file for checking, fetching files and a count list, browser scanning and a
 * country lookup. Each method returns a Flowable, so no request runs until a caller subscribes,
 * and results and errors arrive through that stream.
 */
package com.bs.antivirus.model.http;

import com.bs.antivirus.model.bean.GcmCountBean;
import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;
import com.bs.antivirus.model.bean.antivirus.PostFileResponse;
import com.bs.antivirus.model.bean.antivirus.SaveBrowserResponse;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each method returns a Flowable wrapping the response, and callers handle delivery and errors through
 * it.
 */
public interface HttpHelper {

    Flowable<VirusResponse> antiApk(String userId, String md5Id);    //调用接口扫描方法

    Flowable<LocalHostResponse> antiApkFormLocal(String content, String rawData);    //调用接口扫描本地

    /**
     * Returns the raw ResponseBody, so callers must read and close the body themselves.
     */
    Flowable<ResponseBody> uploadLocal(String content,String appName,String ipAddress,String md5);     //上传本地扫描log

    /**
     * The file goes as one multipart part, which callers must build before calling.
     */
    Flowable<PostFileResponse> antiFile(String userId, MultipartBody.Part file);//文件检测

    /**
     * Two overloads: one without an argument and one taking a number string.
     */
    Flowable<ResponseBody> getFile();

    Flowable<ResponseBody> getFile(String number);

    Flowable<GcmCountBean> getGcmCountList();


    /**
     * Sends the request body as given together with an id string.
     */
    Flowable<SaveBrowserResponse> safeBroswerScan(String id, RequestBody body);

    Flowable<ResponseBody> getCountry();

}
