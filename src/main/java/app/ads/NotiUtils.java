/*
 * Static helpers for the notice code: preferences and image-folder access, HTTP download into a
 * cache, JSON parsing, colour and component string parsing, building Intents from a URL or an
 * activity name, and logging. downloadFile and getCacheFile both name files by URL-encoding the
 * URL, so a file written by one is found by the other. isEmpty, which also treats the text null as
 * empty, underlies the checks in the parsing and URL helpers.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.tmnoti.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知相关的工具类
 */
public class NotiUtils {
    @SuppressWarnings("ConstantConditions")
    public static final SharedPreferences getPreferences(Context context) {
        // The preferences file name comes from a string resource and is private to the app.
        return context.getSharedPreferences(context.getString(R.string.tmnoti_fcm_topic_show_notification), Context.MODE_PRIVATE);
    }

    @NonNull
    public static final String readStream(@NonNull InputStream inputStream) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // Lines are joined without their breaks, so the two lines a and b read as ab; the stream
        // is left open.
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }

    @NonNull
    public static File getImageFolder(Context context) {
        File dir = context.getFilesDir();
        File imageDir = new File(dir, context.getString(R.string.tmnoti_image_folder));
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        return imageDir;
    }

    public static void saveStream(File file, InputStream inputStream, int length) throws IOException {
        BufferedInputStream in = new BufferedInputStream(inputStream);
        FileOutputStream fout = new FileOutputStream(file);

        final byte data[] = new byte[4096];
        int count;
        int curLen = 0;
        try {
            // Copies in 4096-byte chunks while counting bytes; on an IOException the partial file
            // is closed and deleted, and the error is rethrown.
            while ((count = in.read(data)) != -1) {
                curLen += count;
                fout.write(data, 0, count);
            }
        } catch (IOException e) {
            fout.close();
            file.delete();
            throw e;
        }
        logDebug(NotiUtils.class, "下载文件 " + String.valueOf(file) + " 总大小 " + length + " 实际大小 " + curLen);

        fout.flush();
        fout.close();

        // The file is kept only when the copied count equals the given length: with length 5000,
        // 5000 bytes read keeps it and 4096 read deletes it.
        if (curLen != length) {
            file.delete();
        }
    }

    public static void downloadFile(File dir, String urlStr) throws Exception {
        String encode = URLEncoder.encode(urlStr);
        File file = new File(dir, encode);
        if (file.exists()) {
            return;
        }
        URL url;
        url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(20));
        urlConnection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(20));
        int responseCode = urlConnection.getResponseCode();

        // Any status other than 200 saves nothing and returns normally, while connection and IO
        // errors propagate.
        if (HttpURLConnection.HTTP_OK == responseCode) {
            saveStream(file, urlConnection.getInputStream(), urlConnection.getContentLength());
        }
    }

    @Nullable
    public static JSONObject parseJson(String jsonStr) {
        // Null, empty, the text null and invalid JSON all give null; parse errors are only logged.
        if (isNotEmpty(jsonStr)) {
            try {
                return new JSONObject(jsonStr);
            } catch (JSONException e) {
                PushManager.logError(e);
            }
        }
        return null;
    }

    public static File getCacheFile(File imageFolder, String url) {
        String encode = URLEncoder.encode(url);
        return new File(imageFolder, encode);
    }

    public static String expandHexColor(String colorStr) {
        // Only the four-character #rgb form is expanded, so #f0a becomes #ff00aa; anything else,
        // including null, is returned unchanged.
        if (isNotEmpty(colorStr) && colorStr.startsWith("#") && (colorStr.length() == 4)) {
            //三位颜色值转6位
            return "#" + colorStr.substring(1, 2) + colorStr.substring(1, 2)
                    + colorStr.substring(2, 3) + colorStr.substring(2, 3)
                    + colorStr.substring(3, 4) + colorStr.substring(3, 4);
        } else {
            return colorStr;
        }
    }

    public static ComponentName parseComponent(Context context, String componentStr) {
        ComponentName ret = null;
        if (isNotEmpty(componentStr)) {
            // With one part, such as Main, the class resolves against this app's package. With
            // pkg/cls, such as com.x/.Main, this gives com.x and com.x.Main, and any parts after
            // the second are ignored.
            String[] split = componentStr.split("/");
            if (split.length == 1) {
                String cls = split[0];
                cls = resolveClassName(context.getPackageName(), cls);
                ret = new ComponentName(context, cls);
            } else {
                String cls = split[1];
                String pkg = split[0];
                cls = resolveClassName(pkg, cls);
                ret = new ComponentName(pkg, cls);
            }
        }
        return ret;
    }

    public static Intent buildIntent(Context context, String activityOrUrl) {
        Intent ret = null;
        if (isNotEmpty(activityOrUrl)) {
            // Market and http strings open a VIEW intent; anything else becomes an explicit
            // component intent.
            if (isMarketUrl(activityOrUrl) || isHttpUrl(activityOrUrl)) {
                ret = new Intent(Intent.ACTION_VIEW, Uri.parse(activityOrUrl));
            } else {
                final ComponentName component = parseComponent(context, activityOrUrl);
                if (component != null) {
                    ret = new Intent();
                    ret.setComponent(component);
                }
            }
        }
        return ret;
    }

    private static String resolveClassName(String pkg, String cls) {
        // A class that already starts with the package is kept. A leading dot or a bare name gets
        // the package prefixed, and any other dotted name stays as given.
        if (!cls.startsWith(pkg)) {
            if (cls.startsWith(".")) {
                cls = pkg + cls;
            } else if (!cls.contains(".")) {
                cls = pkg + "." + cls;
            }
        }
        return cls;
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static <T> void logDebug(Class<T> cls, String msg) {
        // Debug lines print only when PushManager enables local logging, tagged TmNoti/ plus the
        // simple class name.
        if (PushManager.isLocalLogEnabled()) {
            Log.i("TmNoti/" + cls.getSimpleName(), msg);
        }
    }

    public static void logDebug(Object obj, String msg) {
        logDebug(obj.getClass(), msg);
    }

    public static <T> void logInfo(Class<T> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }

    public static <T> void logInfo(Object obj, String msg) {
        logInfo(obj.getClass(), msg);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // An exception from starting the activity, such as no matching activity, is logged
            // instead of thrown.
            context.startActivity(intent);
        } catch (Exception e) {
            PushManager.logError(e);
        }
    }

    public static boolean isHttpUrl(String url) {
        return isNotEmpty(url) && url.toLowerCase().startsWith("http");
    }

    public static boolean isMarketUrl(String url) {
        return isNotEmpty(url) && url.toLowerCase().startsWith("market://details?id=");
    }

    public static String buildMarketUrl(String packageName) {
        return String.format(Locale.ENGLISH, "market://details?id=%s", packageName);
    }
}
