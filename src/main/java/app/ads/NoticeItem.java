/*
 * Wraps one notice's JSON configuration, read through ActionConfigBase helpers keyed by string
 * resources, and exposes it as typed values. Judgement methods compare fields with integer
 * resources to classify type, screen state, app status, inactive-day mode and ad style, and
 * isActiveAt checks an hour window. Setters write show count, show time, style and intent into the
 * JSON returned by getJson. The enabled flag lives only in this object. Utilities turn stored
 * paths, colours and intent names into files, colour ints and Intents, and build the secondary,
 * text and image action styles from the same JSON.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.soltator.tmnoti.R;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem extends ActionConfigBase implements NoticeView.NoticeItem {

    /**
     * Runtime-only flag that is never read from or written to the JSON, so every freshly created
     * item starts as false.
     */
    private boolean enabled;

    private NoticeItem(Context context, JSONObject json) {
        super(context, json);
    }

    // --------------------------------
    //             Getters
    // --------------------------------
    @Override
    @NonNull
    public String getNoticeType() {
        // Reads the notice-id key. NoticeList.buildNoticeMap keys its map by this value and skips
        // items where it is empty.
        return optString(R.string.tmnoti_json_key_notice_id);
    }

    @Override
    @NonNull
    public String getNoticeId() {
        // Reads the msg-name key, which isMsgNameValid checks for emptiness.
        return optString(R.string.tmnoti_json_key_msg_name);
    }

    public boolean isNotificationType() {
        // Each type check compares getType with an integer resource that is looked up again on
        // every call.
        return getType() == getResources().getInteger(R.integer.tmnoti_noti_type_notification);
    }

    public boolean isDialogType() {
        return getType() == getResources().getInteger(R.integer.tmnoti_noti_type_dialog);
    }

    public boolean isBigPictureType() {
        return getType() == getResources().getInteger(R.integer.tmnoti_noti_type_big_picture_notification);
    }

    public boolean isCheckByAppFunctionalType() {
        return getType() == getResources().getInteger(R.integer.tmnoti_noti_type_check_by_app_functional_notification);
    }

    public String getTitle() {
        return optString(R.string.tmnoti_json_key_title);
    }

    public String getDetail() {
        return optString(R.string.tmnoti_json_key_detail);
    }

    public int getStartTime() {
        // Start and end are compared as hours of the day against Calendar.HOUR_OF_DAY in
        // isActiveAt.
        return optInt(R.string.tmnoti_json_key_start_time);
    }

    public int getEndTime() {
        return optInt(R.string.tmnoti_json_key_end_time);
    }

    public int getTimeInterval() {
        // isWithinInterval compares this against elapsed milliseconds, so it is used as a
        // millisecond span.
        return optInt(R.string.tmnoti_json_key_time_interval);
    }

    public int getNoticeCount() {
        // Limit for the show count: isOutsideApp becomes true once getShowCount reaches it.
        return optInt(R.string.tmnoti_json_key_notice_count);
    }

    public int getInactiveDay() {
        return optInt(R.string.tmnoti_json_key_inactive_day);
    }

    public int getInactiveDayMode() {
        return optInt(R.string.tmnoti_json_key_inactive_day_mode);
    }

    public int getScreenOn() {
        return optInt(R.string.tmnoti_json_key_screen_on);
    }

    public int getAppStatus() {
        return optInt(R.string.tmnoti_json_key_app_status);
    }

    public int getType() {
        return optInt(R.string.tmnoti_json_key_type, R.integer.tmnoti_noti_type_undefined);
    }

    public int getScreenDensity() {
        return optInt(R.string.tmnoti_json_key_screen_density);
    }

    public int getPriority() {
        // Higher values sort earlier in NoticeList.sortNotices.
        return optInt(R.string.tmnoti_json_key_priority);
    }

    public int style() {
        return optInt(R.string.tmnoti_json_key_style);
    }

    public String getImgPath() {
        return optString(R.string.tmnoti_json_key_img);
    }

    public String getBgImgPath() {
        return optString(R.string.tmnoti_json_key_bgimg);
    }

    public String getTitleColor() {
        return optString(R.string.tmnoti_json_key_title_color);
    }

    public String getBgColor() {
        return optString(R.string.tmnoti_json_key_bgcolor);
    }

    public float getTitleSize() {
        return optFloat(R.string.tmnoti_json_key_title_size);
    }

    public float getDetailSize() {
        return optFloat(R.string.tmnoti_json_key_detail_size);
    }

    public String getIntent() {
        return optString(R.string.tmnoti_json_key_intent);
    }

    public JSONObject getIntentExtra() {
        return optJSONObject(R.string.tmnoti_json_key_intent_extra);
    }

    public int getAdStyle() {
        return optInt(R.string.tmnoti_json_key_ad_style, R.integer.tmnoti_adstyle_neither);
    }

    public int getNativeAdHeight() {
        return optInt(R.string.tmnoti_json_key_native_ad_height, R.integer.tmnoti_native_ad_default_height_dp);
    }

    public int getRadius() {
        return optInt(R.string.tmnoti_json_key_radius);
    }

    public String getDetailColor() {
        return optString(R.string.tmnoti_json_key_detail_color);
    }

    public int getShowCount() {
        return optInt(R.string.tmnoti_json_key_show_count);
    }

    public long getShowTime() {
        return optLong(R.string.tmnoti_json_key_show_time);
    }

    public boolean isEnabled() {
        return enabled;
    }

    // --------------------------------
    //             Setters
    // --------------------------------
    public NoticeItem setShowCount(int count) throws JSONException {
        // Writes into the same JSON the getters read, so getShowCount reflects the new value at
        // once.
        getJson().put(getContext().getString(R.string.tmnoti_json_key_show_count), count);
        return this;
    }

    public NoticeItem setShowTime(long millis) throws JSONException {
        // Stored as a long under the show-time key and read back by getShowTime.
        getJson().put(getContext().getString(R.string.tmnoti_json_key_show_time), millis);
        return this;
    }

    public NoticeItem setStyle(int style) throws JSONException {
        // Changing the style also changes which layout getDialogLayoutRes picks.
        getJson().put(getKey(R.string.tmnoti_json_key_style), style);
        return this;
    }

    public NoticeItem setIntent(String intent) throws JSONException {
        // buildIntent and buildNewTaskIntent pass this string to NotiUtils.buildIntent.
        getJson().put(getKey(R.string.tmnoti_json_key_intent), intent);
        return this;
    }

    public NoticeItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    // --------------------------------
    //            Judgements
    // --------------------------------
    // The start/end hours may wrap past midnight; equal hours mean that single hour only.
    public boolean isActiveAt(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int start = getStartTime();
        int end = getEndTime();
        // Normal window, inclusive at both ends: start 9 and end 17 accept hours 9 through 17 and
        // reject 8 and 18.
        if (start < end && (hour < start || hour > end)) {
            return false;
        }
        // Wrapping window: start 22 and end 6 reject hours 7 to 21 and accept 22, 23 and 0 to 6.
        if (start > end && hour < start && hour > end) {
            return false;
        }
        // For example, start 8 and end 8 accept only hour 8.
        if (start == end && start != hour) {
            return false;
        }
        return true;
    }

    public boolean isOutsideApp() {
        // True once the stored show count has reached the notice count; with both at 0 it is
        // already true.
        return getShowCount() >= getNoticeCount();
    }

    public boolean isInApp() {
        return getAppStatus() == getResources().getInteger(R.integer.tmnoti_in_app_status_inside);
    }

    public boolean isInApp2() {
        // Compares with the outside-status resource, the counterpart of isInApp's inside check.
        return getAppStatus() == getResources().getInteger(R.integer.tmnoti_in_app_status_outside);
    }


    // --------------------------------
    //            Utilities
    // --------------------------------
    public int getTargetDpi() {
        // Starts from the xhdpi target and switches to the xxhdpi target only when the configured
        // density equals the xxhdpi code. Any other code keeps xhdpi.
        int targetDpi = getResources().getInteger(R.integer.tmnoti_screen_density_xhdpi_dpi);
        if (getScreenDensity() == getResources().getInteger(R.integer.tmnoti_screen_density_xxhdpi)) {
            targetDpi = getResources().getInteger(R.integer.tmnoti_screen_density_xxhdpi_dpi);
        }
        return targetDpi;
    }

    public float getDensityRatio() {
        // Device dpi divided by target dpi as a float; for example, a 480 dpi device with a target
        // of 320 yields 1.5.
        return (float) getResources().getDisplayMetrics().densityDpi / getTargetDpi();
    }

    public File getImgFile() {
        return getCacheFile(getImgPath());
    }

    public File getBgImgFile() {
        return getCacheFile(getBgImgPath());
    }

    @ColorInt
    public int getTitleColorInt() {
        // Color.parseColor throws IllegalArgumentException when the expanded string is not a
        // colour it recognises, so a malformed title colour fails here instead of falling back to
        // a default.
        return Color.parseColor(NotiUtils.expandHexColor(getTitleColor()));
    }

    @ColorInt
    public int getBgColorInt() {
        return Color.parseColor(NotiUtils.expandHexColor(getBgColor()));
    }

    public Intent buildIntent() {
        return NotiUtils.buildIntent(getContext(), getIntent());
    }

    public Intent putIntentExtras(Intent intent) {
        // A null intent passes straight through, matching the null check in buildNewTaskIntent.
        if (intent != null) {
            JSONObject extras = getIntentExtra();
            if (extras != null) {
                Iterator<String> keys = extras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each extra is added as a String through optString, so numbers and booleans
                    // in the JSON arrive in their text form.
                    intent.putExtra(key, extras.optString(key));
                }
            }
        }
        return intent;
    }

    public Intent buildNewTaskIntent() {
        Intent intent = buildIntent();
        if (intent != null) {
            // setFlags replaces any flags NotiUtils.buildIntent set and leaves only
            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity context
            // requires.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public boolean isNativeAd() {
        // The both style counts as native and as interstitial, so one notice can satisfy both
        // checks.
        return getAdStyle() == getResources().getInteger(R.integer.tmnoti_adstyle_native) ||
                getAdStyle() == getResources().getInteger(R.integer.tmnoti_adstyle_both);
    }

    public boolean isInterstitialAd() {
        return getAdStyle() == getResources().getInteger(R.integer.tmnoti_adstyle_interstitial) ||
                getAdStyle() == getResources().getInteger(R.integer.tmnoti_adstyle_both);
    }

    public int getDetailColorInt() {
        return Color.parseColor(NotiUtils.expandHexColor(getDetailColor()));
    }

    public ActionStyle createButtonAction() {
        // May return null, because SecondActionItem.create returns null when the JSON has no
        // action-2 text.
        return SecondActionItem.create(getContext(), getJson());
    }

    public ActionStyle createTextAction() {
        return NoticeTextAction.create(getContext(), getJson());
    }

    public ActionStyle createImageAction() {
        return NoticeImageAction.create(getContext(), getJson());
    }

    public boolean isScreenOnOnly() {
        return getScreenOn() == getResources().getInteger(R.integer.tmnoti_screen_on_on);
    }

    public boolean isScreenOffOnly() {
        return getScreenOn() == getResources().getInteger(R.integer.tmnoti_screen_on_off);
    }

    public boolean isScreenOnOffBoth() {
        return getScreenOn() == getResources().getInteger(R.integer.tmnoti_screen_on_off_both);
    }

    /**
     * Zero means no inactive-day condition; the no-matter case below is a separate resource value.
     */
    public boolean isNoInactiveDay() {
        return getInactiveDay() == 0;
    }

    public boolean isInactiveDayNoMatter() {
        return getInactiveDay() == getResources().getInteger(R.integer.tmnoti_inactive_day_no_matter);
    }

    public boolean isMsgNameValid() {
        return NotiUtils.isNotEmpty(getNoticeId());
    }

    public boolean isWithinInterval(long lastCheck) {
        // Elapsed milliseconds must be strictly below the interval. With an interval of 60000, a
        // check 59999 ms ago gives true and one 60000 ms ago gives false.
        return System.currentTimeMillis() - lastCheck < getTimeInterval();
    }

    public boolean isInactiveDayAbove() {
        return getInactiveDayMode() == getResources().getInteger(R.integer.tmnoti_inactive_day_mode_above);
    }

    public boolean isInactiveDayExact() {
        return getInactiveDayMode() == getResources().getInteger(R.integer.tmnoti_inactive_day_mode_exact);
    }

    @LayoutRes
    public int getDialogLayoutRes() {
        TypedArray layouts = getResources().obtainTypedArray(R.array.tmnoti_dia_styles);
        int style = style();
        // Any style outside the array's bounds, negatives included, falls back to index 0.
        if (style < 0 || style >= layouts.length()) {
            style = 0;
        }
        // An array slot without a resource yields the default img/txt/ad/btn2 dialog layout.
        return layouts.getResourceId(style, R.layout.dia_tmnoti_img_txt_ad_btn2);
    }

    public static NoticeItem create(Context context, JSONObject json) {
        // This is the only way to build an item, since the constructor is private.
        return new NoticeItem(context, json);
    }
}
