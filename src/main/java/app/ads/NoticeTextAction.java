/*
 * Text-button ActionStyle that reads the text, text size, colours, background image, corner radius
 * and stroke from action_1 keys in the JSON; the image getters return null. The constructor is
 * private and create rejects JSON without the text key, so every instance has that key present.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;

import com.soltator.tmnoti.R;

import java.io.File;

import org.json.JSONObject;

public class NoticeTextAction extends ActionConfigBase implements ActionStyle {

    private NoticeTextAction(Context context, JSONObject json) {
        super(context, json);
    }

    @Override
    public String getActionText() {
        return optString(R.string.tmnoti_json_key_action_1);
    }

    @Override
    public String getTextColorHex() {
        return optString(R.string.tmnoti_json_key_action_1_text_color);
    }

    @Override
    public int getTextColor() {
        // The hex is expanded first, so #f00 becomes #ff0000 and parses to 0xFFFF0000. A missing
        // key passes null, and Color.parseColor throws, as it does for invalid strings; the
        // background and stroke colours work the same way.
        return Color.parseColor(NotiUtils.expandHexColor(getTextColorHex()));
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public File getImgFile() {
        return null;
    }

    @Override
    public float getTextSize() {
        // A missing size reads as Float.NaN, not 0; the radius and stroke width behave the same.
        return optFloat(R.string.tmnoti_json_key_action_1_text_size);
    }

    @Override
    public String getBgColorHex() {
        return optString(R.string.tmnoti_json_key_action_1_bg_color);
    }

    @Override
    public int getBgColor() {
        return Color.parseColor(NotiUtils.expandHexColor(getBgColorHex()));
    }

    @Override
    public String getBgImgUrl() {
        return optString(R.string.tmnoti_json_key_action_1_bg_img);

    }

    @Override
    public File getBgImgFile() {
        // Null for non-http URLs; otherwise the cache file named as downloadFile names it, which
        // may not exist yet.
        return getCacheFile(getBgImgUrl());
    }

    @Override
    public float getBgRadius() {
        return optFloat(R.string.tmnoti_json_key_action_1_bg_radius);
    }

    @Override
    public float getStrokeWidth() {
        return optFloat(R.string.tmnoti_json_key_action_1_bg_stroke_width);
    }

    @Override
    public String getStrokeColorHex() {
        return optString(R.string.tmnoti_json_key_action_1_bg_stroke_color);
    }

    @Override
    public int getStrokeColor() {
        return Color.parseColor(NotiUtils.expandHexColor(getStrokeColorHex()));
    }

    public static NoticeTextAction create(Context context, JSONObject json) {
        final String action_text = json.optString(context.getString(R.string.tmnoti_json_key_action_1), null);
        if (action_text == null) {
            //没有text，则无效
            return null;
        }
        return new NoticeTextAction(context, json);
    }
}
