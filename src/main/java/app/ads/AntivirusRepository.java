/*
 * Gives callers one object for the antivirus server calls and the on-device store of flagged URLs,
 * protected packages and virus entries. It implements all three interfaces it is built from. Each
 * network method forwards to api, and each storage method forwards to localSource, returning the
 * delegate's result unchanged. The order of calls is whatever the caller chooses, since no state
 * is kept here beyond the three delegates.
 */
package app.ads;

import com.bs.antivirus.model.bean.GcmCountBean;
import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;
import com.bs.antivirus.model.bean.antivirus.PostFileResponse;
import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;
import com.bs.antivirus.model.bean.antivirus.SaveBrowserResponse;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.antivirus.model.http.HttpHelper;

import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AntivirusRepository implements HttpHelper, LocalDataSource, SecurityPreferences {

    /**
     * Remote source: every HttpHelper method is passed straight to it and its Flowable returned
     * as-is, with no caching, retries or thread switching added here.
     */
    HttpHelper api;
    /**
     * Storage source: every LocalDataSource method is forwarded to it unchanged.
     */
    LocalDataSource localSource;
    /**
     * Held for the SecurityPreferences role, which declares no methods, so no call is forwarded to
     * it.
     */
    SecurityPreferences prefs;


    /**
     * Delegates are stored as given without null checks, so a null one only fails at the first
     * call routed to it.
     */
    public AntivirusRepository(HttpHelper api, LocalDataSource localSource, SecurityPreferences prefs) {
        this.api = api;
        this.localSource = localSource;
        this.prefs = prefs;
    }

    @Override
    public Flowable<VirusResponse> antiApk(String token, String body) {
        return api.antiApk(token, body);
    }

    @Override
    public Flowable<LocalHostResponse> antiApkFormLocal(String token, String md5) {
        return api.antiApkFormLocal(token, md5);
    }

    @Override
    public Flowable<ResponseBody> uploadLocal(String token, String ruleid, String os, String engine1) {
        return api.uploadLocal(token, ruleid, os, engine1);
    }

    @Override
    public Flowable<PostFileResponse> antiFile(String token, MultipartBody.Part part) {
        return api.antiFile(token, part);
    }

    /**
     * The overload further down passes a caller-chosen url to the api instead.
     */
    @Override
    public Flowable<ResponseBody> getFile() {
        return api.getFile();
    }




    @Override
    public Flowable<GcmCountBean> getGcmCountList() {
        return api.getGcmCountList();
    }


    @Override
    public Flowable<SaveBrowserResponse> safeBroswerScan(String token, RequestBody body) {
        return api.safeBroswerScan(token, body);
    }

    @Override
    public Flowable<ResponseBody> getCountry() {
        return api.getCountry();
    }

    @Override
    public Flowable<ResponseBody> getFile(String url) {
        return api.getFile(url);
    }

    @Override
    public void saveUnsafeUrl(UnSafeUrlItem url) {
        localSource.saveUnsafeUrl(url);
    }

    @Override
    public void updateUnsafeUrl(UnSafeUrlItem url) {
        localSource.updateUnsafeUrl(url);
    }

    @Override
    public List<UnSafeUrlItem> getPendingUnsafeUrls() {
        return localSource.getPendingUnsafeUrls();
    }

    @Override
    public List<UnSafeUrlItem> getHandledUnsafeUrls() {
        return localSource.getHandledUnsafeUrls();
    }

    /**
     * The argument is passed on as-is; LocalDataSourceImpl matches it exactly against the host
     * column.
     */
    @Override
    public List<UnSafeUrlItem> queryUnsafeUrls(String where) {
        return localSource.queryUnsafeUrls(where);
    }

    @Override
    public void saveProtectedPackage(ProtectPackageName debugList) {
        localSource.saveProtectedPackage(debugList);
    }

    @Override
    public List<ProtectPackageName> getProtectedPackages() {
        return localSource.getProtectedPackages();
    }

    @Override
    public List<ProtectPackageName> queryProtectedPackages(String where) {
        return localSource.queryProtectedPackages(where);
    }

    /**
     * Virus entries are AppInfo rows kept by localSource, added through saveVirus and removed by
     * their String id.
     */
    @Override
    public List<AppInfo> getVirusList() {
        return localSource.getVirusList();
    }

    @Override
    public void removeVirus(String id) {
        localSource.removeVirus(id);
    }

    @Override
    public void saveVirus(AppInfo bean) {
        localSource.saveVirus(bean);
    }


}
