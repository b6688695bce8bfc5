/*
 * Wraps one action's JSON object and reads or writes its fields by keys held in Android string
 * resources: subclasses pass a resource id, and getKey turns it into the JSON name through the
 * Context. The object is held by reference, so putValue changes what getJson and toJsonString
 * return. getCacheFile builds the same encoded file name that NotiUtils.downloadFile writes to.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionConfigBase {
    private JSONObject json;
    private Context mContext;

    protected ActionConfigBase(Context context, JSONObject json) {
        this.mContext = context;
        this.json = json;
    }

    protected Context getContext() {
        return mContext;
    }

    public JSONObject getJson() {
        return json;
    }

    protected String optString(@StringRes int keyId) {
        // A missing key gives null rather than an empty string.
        return json.optString(getKey(keyId), null);
    }

    protected int optInt(@StringRes int keyId) {
        // A missing or non-numeric value reads as 0.
        return json.optInt(getKey(keyId));
    }

    protected int optInt(@StringRes int keyId, @IntegerRes int defaultValId) {
        return json.optInt(getKey(keyId), getResources().getInteger(defaultValId));
    }

    protected Resources getResources() {
        return mContext.getResources();
    }

    protected long optLong(@StringRes int keyId) {
        return json.optLong(getKey(keyId));
    }

    protected float optFloat(@StringRes int keyId) {
        // A missing key gives optDouble's NaN, which casts to Float.NaN rather than 0.
        return (float) json.optDouble(getKey(keyId));
    }

    protected JSONArray optJSONArray(@StringRes int keyId) {
        return json.optJSONArray(getKey(keyId));
    }

    protected JSONObject optJSONObject(@StringRes int keyId) {
        return json.optJSONObject(getKey(keyId));
    }

    protected String getKey(@StringRes int keyId) {
        return mContext.getString(keyId);
    }

    protected void putValue(@StringRes int keyId, Object val) {
        try {
            // putOpt skips the write when the value is null, and a JSONException is only printed,
            // so this call never throws.
            json.putOpt(getKey(keyId), val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected File getCacheFile(String url) {
        // Only text starting with http, in any case, gets a file; null or any other scheme gives
        // null.
        if (url == null || !url.toLowerCase().startsWith("http")) {
            return null;
        }

        return NotiUtils.getCacheFile(NotiUtils.getImageFolder(mContext), url);
    }

    public String toJsonString() {
        return json.toString();
    }
}
