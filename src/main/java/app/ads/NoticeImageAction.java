/*
 * Image-only ActionStyle over an action's JSON: only the image URL and its cached file come from
 * the JSON, and every other style getter returns 0 or null. create returns null instead of an
 * object when the JSON has no action_1 text key.
 */
package app.ads;

import android.content.Context;

import com.soltator.tmnoti.R;

import java.io.File;

import org.json.JSONObject;

public class NoticeImageAction extends ActionConfigBase implements ActionStyle {
    private NoticeImageAction(Context context, JSONObject json) {
        super(context, json);
    }

    public static NoticeImageAction create(Context context, JSONObject json) {
        final String action_text = json.optString(context.getString(R.string.tmnoti_json_key_action_1), null);
        // Any present value passes, even an empty string; only an absent key is rejected.
        if (action_text == null) {
            //没有text，则无效
            return null;
        }
        return new NoticeImageAction(context, json);
    }

    @Override
    public int getTextColor() {
        return 0;
    }

    @Override
    public String getTextColorHex() {
        return null;
    }

    @Override
    public int getBgColor() {
        return 0;
    }

    @Override
    public String getBgColorHex() {
        return null;
    }

    @Override
    public String getActionText() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return optString(R.string.tmnoti_json_key_action_3_img);
    }

    @Override
    public File getImgFile() {
        // Null unless the image URL starts with http; otherwise the encoded cache file, which may
        // not exist yet.
        return getCacheFile(getImgUrl());
    }

    @Override
    public String getBgImgUrl() {
        return null;
    }

    @Override
    public File getBgImgFile() {
        return null;
    }

    @Override
    public float getTextSize() {
        return 0;
    }

    @Override
    public float getBgRadius() {
        return 0;
    }

    @Override
    public float getStrokeWidth() {
        return 0;
    }

    @Override
    public int getStrokeColor() {
        return 0;
    }

    @Override
    public String getStrokeColorHex() {
        return null;
    }
}
