package app.ads;

import android.content.Context;
import android.graphics.Color;

import com.soltator.tmnoti.R;

import java.io.File;

import org.json.JSONObject;

/**
 * Button action read from the same JSON as its notice; every getter reads keys with the action_2
 * prefix.
 */
public class SecondActionItem extends ActionConfigBase implements ActionStyle {

    private SecondActionItem(Context context, JSONObject json) {
        super(context, json);
    }

    @Override
    public String getAction2Label() {
        return optString(R.string.tmnoti_json_key_action_2);
    }

    @Override
    public String getAction2TextColor() {
        return optString(R.string.tmnoti_json_key_action_2_text_color);
    }

    @Override
    public int getAction2TextColorInt() {
        return Color.parseColor(NotiUtils.expandHexColor(getAction2TextColor()));
    }

    @Override
    public float getAction2TextSize() {
        return optFloat(R.string.tmnoti_json_key_action_2_text_size);
    }

    @Override
    public String getAction2BgColor() {
        return optString(R.string.tmnoti_json_key_action_2_bg_color);
    }

    @Override
    public int getAction2BgColorInt() {
        return Color.parseColor(NotiUtils.expandHexColor(getAction2BgColor()));
    }

    @Override
    public String getAction2BgImg() {
        return optString(R.string.tmnoti_json_key_action_2_bg_img);
    }

    @Override
    public float getAction2BgRadius() {
        return optFloat(R.string.tmnoti_json_key_action_2_bg_radius);
    }

    @Override
    public float getAction2BgStrokeWidth() {
        return optFloat(R.string.tmnoti_json_key_action_2_bg_stroke_width);
    }

    @Override
    public String getAction2BgStrokeColor() {
        return optString(R.string.tmnoti_json_key_action_2_bg_stroke_color);
    }

    @Override
    public int getAction2BgStrokeColorInt() {
        return Color.parseColor(NotiUtils.expandHexColor(getAction2BgStrokeColor()));
    }

    @Override
    public File getAction2BgImgFile() {
        return getCacheFile(getAction2BgImg());
    }

    @Override
    public File getImgFile() {
        // This action has no main image, so both image accessors return null.
        return null;
    }

    @Override
    public String getImgPath() {
        return null;
    }

    public static SecondActionItem create(Context context, JSONObject json) {
        // With a null fallback, an absent key yields null, and create then returns null, so
        // callers must null-check the result.
        String action2 = json.optString(context.getString(R.string.tmnoti_json_key_action_2), null);
        if (action2 == null) {
            return null;
        }
        return new SecondActionItem(context, json);
    }
}
