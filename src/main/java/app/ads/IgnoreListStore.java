/*
 * Persists lists as Gson JSON strings in the listdata_ignore SharedPreferences file, one string
 * per key; add loads the list, appends an AntivirusIgnoreBean and saves it back.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bs.antivirus.model.bean.antivirus.AntivirusIgnoreBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public static String TAG = "ignoreAntivirus";


    public IgnoreListStore(Context context) {
        this.prefs = context.getSharedPreferences("listdata_ignore", Context.MODE_PRIVATE);
        editor = this.prefs.edit();
    }

    public <T> void save(String Key, List<T> dataList) {
        // A null list writes nothing and leaves stored data unchanged.
        if (null == dataList)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(dataList);
        // clear() wipes every key in the file before writing, so saving under one key deletes
        // lists stored under any other key.
        editor.clear();
        editor.putString(Key,strJson);
        editor.commit();
    }

    public <T> void add(String key, AntivirusIgnoreBean antivirusIgnoreBean) {
        List<T> appWhiteListBeanList = load(key);
        appWhiteListBeanList.add((T)antivirusIgnoreBean);
        save(key,appWhiteListBeanList);
    }

    public <T> List<T> load(String key) {
        List<T> dataList = new ArrayList<>();
        // A missing key yields a new empty mutable list, which add can then fill and save.
        String strJson = this.prefs.getString(key, null);
        if (null == strJson) {
            return dataList;
        }
        Gson gson = new Gson();
        dataList = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return dataList;

    }





}
