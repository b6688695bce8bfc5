/*
 * Reads the secondary button's styling from a notice's JSON: text, text size, colours, background
 * image, corner radius and stroke, each under an action-2 key. Colour getters expand the stored
 * hex through NotiUtils and parse it with Color.parseColor, which throws IllegalArgumentException
 * on an unrecognised colour. This item has no foreground image, so getImgFile and getImgUrl return
 * null.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;

import com.soltator.tmnoti.R;

import java.io.File;

import org.json.JSONObject;

public class SecondActionItem extends ActionConfigBase implements ActionStyle {

    private SecondActionItem(Context context, JSONObject json) {
        super(context, json);
    }

    @Override
    public String getActionText() {
        return optString(R.string.tmnoti_json_key_action_2);
    }

    @Override
    public String getTextColorHex() {
        return optString(R.string.tmnoti_json_key_action_2_text_color);
    }

    @Override
    public int getTextColor() {
        return Color.parseColor(NotiUtils.expandHexColor(getTextColorHex()));
    }

    @Override
    public float getTextSize() {
        return optFloat(R.string.tmnoti_json_key_action_2_text_size);
    }

    @Override
    public String getBgColorHex() {
        return optString(R.string.tmnoti_json_key_action_2_bg_color);
    }

    @Override
    public int getBgColor() {
        return Color.parseColor(NotiUtils.expandHexColor(getBgColorHex()));
    }

    @Override
    public String getBgImgUrl() {
        return optString(R.string.tmnoti_json_key_action_2_bg_img);
    }

    @Override
    public float getBgRadius() {
        return optFloat(R.string.tmnoti_json_key_action_2_bg_radius);
    }

    @Override
    public float getStrokeWidth() {
        return optFloat(R.string.tmnoti_json_key_action_2_bg_stroke_width);
    }

    @Override
    public String getStrokeColorHex() {
        return optString(R.string.tmnoti_json_key_action_2_bg_stroke_color);
    }

    @Override
    public int getStrokeColor() {
        return Color.parseColor(NotiUtils.expandHexColor(getStrokeColorHex()));
    }

    @Override
    public File getBgImgFile() {
        // The background image URL doubles as the key for the cached file.
        return getCacheFile(getBgImgUrl());
    }

    @Override
    public File getImgFile() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    public static SecondActionItem create(Context context, JSONObject json) {
        // The null fallback makes a missing action-2 key return null, so notices without that text
        // get no button. An empty string still creates an item.
        String action2 = json.optString(context.getString(R.string.tmnoti_json_key_action_2), null);
        if (action2 == null) {
            return null;
        }
        return new SecondActionItem(context, json);
    }
}
