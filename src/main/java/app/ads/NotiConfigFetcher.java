/*
 * Fetches the notice configuration from a server, keeps a running copy of it as a JSON string in
 * SharedPreferences, and drives notices by posting messages to the PushManager scheduler thread.
 * fetchConfig builds a query URL with buildRequestUrl, parses the JSON reply into a NoticeList and
 * posts it on for an A/B test check. prepareRunningConfig, sortByPriority and mergeConfig each
 * take a NoticeList one step further and post it on; mergeConfig carries show counts over from the
 * saved config before saving. The other methods read or edit the saved JSON: daily count resets,
 * per-notice show counts, lookups by id, type or message name, and hourly reporting.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soltator.tmnoti.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotiConfigFetcher {

    private Context mContext;

    public NotiConfigFetcher(Context context) {
        mContext = context;
    }

    /**
     * An unset key reads as 0, so any positive now is due. The test is strictly less-than: with a
     * stored 1000, now 1000 is not due and now 1001 is.
     */
    public synchronized boolean isUpdateDue(long now) {
        SharedPreferences prefs = NotiUtils.getPreferences(mContext);
        long lastUpdateTime = prefs.getLong(mContext.getString(R.string.tmnoti_sp_key_noti_cfg_update_time), 0L);
        return lastUpdateTime < now;
    }

    public void fetchConfig() throws Exception {
        String urlStr = buildRequestUrl();
        NotiUtils.logInfo(this, "拉取服务器地址:");
        NotiUtils.logDebug(this, urlStr);
        // The connection opens on whatever URL NetworkModule.redirect returns, which need not be
        // urlStr.
        URL url = NetworkModule.redirect(HttpUrl.get(urlStr)).url();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(20)); //设置连接超时为20秒
        conn.setReadTimeout((int) TimeUnit.SECONDS.toMillis(20));    //设置读取超时为20秒
        // A non-200 HTTP code is only logged and the method returns normally, whereas a 200 reply
        // whose body reports a non-200 status throws.
        if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
            String response = NotiUtils.readStream(conn.getInputStream());
            conn.disconnect();

            NotiUtils.logInfo(this,"拉取成功:");
            NotiUtils.logDebug(this,response.toString());
            JSONObject json = new JSONObject(response.toString());
            //解析json
            NoticeList list = NoticeList.create(mContext, json);
            // The status code in the body is checked separately from the HTTP code; throwing here
            // stops the method before the list is posted or the success event is logged.
            if (list.getStatusCode() != 200) {
                throw new Exception("拉取失败: 状态码不是200");
            }
            //加入消息队列
            PushManager.getInstance(mContext).getScheduler().sendMessageByRes(R.integer.tmnoti_msg_check_to_generate_ab_test, list);

            //打点
            long modifyTime = list.getModifyTime();
            // The success event carries the list's modify time as its value.
            String logKey = mContext.getString(R.string.tmnoti_log_event_key_fetch_remote_config_success);
            PushManager.getInstance(mContext).logLongEvent(logKey, modifyTime);
        } else {
            NotiUtils.logInfo(this, "拉取失败: http response code" + conn.getResponseCode());

        }
    }

    /**
     * 得到最终的服务器请求参数
     */
    @NonNull
    public String buildRequestUrl() throws Exception{
        // A failed package lookup throws, and callers see it through the throws Exception
        // signature.
        PackageManager pm = mContext.getPackageManager();
        String pkName = mContext.getPackageName();
        PackageInfo packageInfo = pm.getPackageInfo(pkName, 0);
        //生成结果
        StringBuilder result = new StringBuilder();
        //得到服务器地址：配置在remoteConfig上
        String defUrl = mContext.getString(R.string.tmmoti_url_base_default);
        // A non-empty remote config value for this key overrides the bundled default base URL; an
        // empty value falls back to the resource string.
        String keyUrl = mContext.getString(R.string.tmnoti_frc_key_tmnoti_url_base);
        String value = FirebaseRemoteConfig.getInstance().getString(keyUrl);
        //设置服务器地址
        result.append(NotiUtils.isNotEmpty(value) ? value : defUrl);
        //加上？，准备拼接服务参数
        result.append("?");
        //是否为调试版本
        boolean isDebug = PushManager.isDebugMode();
        //语言
        result.append(mContext.getString(R.string.tmnoti_url_para_language));
        result.append("=");
        // Parameter names come from string resources, and values are appended without URL
        // encoding; getLanguage yields a code such as en.
        result.append(Locale.getDefault().getLanguage());
        result.append("&");
        //app版本
        result.append(mContext.getString(R.string.tmnoti_url_para_version));
        result.append("=");
        result.append(packageInfo.versionName);
        result.append("&");
        //包名
        result.append(mContext.getString(R.string.tmnoti_url_para_pk_name));
        result.append("=");
        result.append(pkName);
        result.append("&");
        //国家
        result.append(mContext.getString(R.string.tmnoti_url_para_country_code));
        result.append("=");
        result.append(PushManager.getInstance(mContext).getRuleChecker().getCountryCode());
        result.append("&");
        //版本号
        result.append(mContext.getString(R.string.tmnoti_url_para_version_code));
        result.append("=");
        // versionCode is the last pair unless debug mode adds one more, so the URL never ends with
        // a bare ampersand.
        result.append(packageInfo.versionCode);

        //如果是调试包，拼接调试标记
        if (isDebug) {
            result.append("&");
            result.append(mContext.getString(R.string.tmnoti_url_para_debug));
            result.append("=1");
        }
        return result.toString();
    }

    /**
     * Loads and sorts the notices on the list, then posts it to the scheduler so the running
     * config is generated from it.
     */
    public void prepareRunningConfig(NoticeList dynamicList) throws Exception {
        //加载配置
        dynamicList.loadNotices()
                .sortNotices()
                ;
        //选取规则展示的通知
        PushManager.getInstance(mContext).getScheduler()
                .sendMessageByRes(R.integer.tmnoti_msg_generate_running_config, dynamicList);
    }

    /**
     * Zeroes the counts on every incoming notice and cancels four kinds of queued fetch messages.
     * It then copies showCount and showTime from the saved running config for each map key that
     * also exists there. Notices kept across a config update thus keep their history, while new
     * ones start at zero. Example: saved A has count 3, and a new list holding A and B ends with A
     * at 3 and B at 0.
     */
    public synchronized void mergeConfig(NoticeList dynamicList) throws Exception {
        //清除计数
        for (NoticeItem c : dynamicList.getNotices()) {
            c.setShowCount(0).setShowTime(0L);
        }

        //清除之前的消息
        MessageHandlerThread thread = PushManager.getInstance(mContext).getScheduler();
        // Drops queued config and image fetch messages so none of them run after this merge.
        thread.removeMessages(R.integer.tmnoti_msg_fetch_noti_config);
        thread.removeMessages(R.integer.tmnoti_msg_fetch_noti_bgimg);
        thread.removeMessages(R.integer.tmnoti_msg_fetch_noti_img);
        thread.removeMessages(R.integer.tmnoti_msg_fetch_noti_action_bgimg);
        //根据已经显示的通知，回填showCount和showTime
        //得到已经保存的配置
        NoticeList existList = NoticeList.loadFromPrefs(mContext);
        //用已经保存的运行配置的显示次数更新新配置
        if (existList != null) {
            Map<String, NoticeItem> runningNoticeMap = existList.buildNoticeMap().getNoticeMap();
            Map<String, NoticeItem> dynamicNoticeMap = dynamicList.buildNoticeMap().getNoticeMap();
            for (Map.Entry<String, NoticeItem> entry : dynamicNoticeMap.entrySet()) {
                NoticeItem item = runningNoticeMap.get(entry.getKey());
                // Notices absent from the saved config keep the zero counts set above.
                if (item == null) {
                    continue;
                }
                //同步计数
                entry.getValue()
                        .setShowCount(item.getShowCount())
                        .setShowTime(item.getShowTime())
                ;
            }
        }
        // Saving comes after the counts are copied, so the stored config holds the merged values
        // before image checks are posted.
        dynamicList.saveConfig();
        //触发图片加载
        PushManager.getInstance(mContext).getScheduler()
                .sendMessageByRes(R.integer.tmnoti_msg_check_local_image, dynamicList);
    }

    /**
     * Posts one all-images fetch message per notice; an empty list posts nothing.
     */
    public void fetchAllImages(NoticeList list) throws Exception {
        for (NoticeItem c : list.getNotices()) {
            PushManager.getInstance(mContext).getScheduler()
                    .sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_all_img, c);
        }
    }

    /**
     * Does nothing when no running config is saved; otherwise it posts a readiness check for each
     * saved notice.
     */
    public synchronized void checkNotificationsReady() throws Exception {
        NoticeList list = NoticeList.loadFromPrefs(mContext);
        if (list == null) {
            return;
        }
        for (NoticeItem c : list.loadNotices().getNotices()) {
            PushManager.getInstance(mContext).getScheduler()
                    .sendMessageByRes(R.integer.tmnoti_msg_check_notification_ready, c);
        }
    }

    /**
     * When the last trigger time is not today in the device's time zone, including the unset value
     * 0, every entry in the saved list has its show count and show time set to 0 and the config is
     * written back. The trigger time is then set to now, so a second call on the same day leaves
     * the counts alone.
     */
    public synchronized void resetDailyCounts() throws Exception {
        SharedPreferences preferences = NotiUtils.getPreferences(mContext);
        String keyLastTriggerTime = mContext.getString(R.string.tmnoti_sp_key_last_trigger_time);
        long lastTime = preferences.getLong(keyLastTriggerTime, 0L);
        if (!DateUtils.isToday(lastTime)) {
            //新的一天了
            String keyConfig = mContext.getString(R.string.tmnoti_sp_key_running_noti_config);
            String strConfig = preferences.getString(keyConfig, null);
            if (strConfig != null) {
                //清除显示次数
                JSONObject object = new JSONObject(strConfig);
                // getJSONArray throws if the list key is missing, which ends the method before the
                // trigger time is updated.
                JSONArray list = object.getJSONArray(mContext.getString(R.string.tmnoti_json_key_list));

                String keyShowCount = mContext.getString(R.string.tmnoti_json_key_show_count);
                String keyShowTime = mContext.getString(R.string.tmnoti_json_key_show_time);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    c.put(keyShowCount, 0);
                    c.put(keyShowTime, 0);
                }
                preferences.edit().putString(keyConfig, object.toString()).apply();
            }
        }
        //更新最后一次判断的时间
        preferences.edit().putLong(keyLastTriggerTime, System.currentTimeMillis()).apply();
    }

    /**
     * updateShowCount writes this key, so 0 means it has never recorded a show.
     */
    public synchronized long getLastShowTime() {
        SharedPreferences preferences = NotiUtils.getPreferences(mContext);
        String key = mContext.getString(R.string.tmnoti_sp_key_show_notification_time);
        return preferences.getLong(key, 0L);
    }

    /**
     * Finds the first list entry whose notice id string equals noticeId, sets its show time to now
     * and increments its show count. It then writes the whole config back together with the global
     * last-show time. A missing config, unparsable JSON, a missing list or no matching entry each
     * return without writing anything.
     */
    private synchronized void updateShowCount(String noticeId) throws Exception {
        String keyId = mContext.getString(R.string.tmnoti_json_key_notice_id);
        SharedPreferences preferences = NotiUtils.getPreferences(mContext);
        String keyConfig = mContext.getString(R.string.tmnoti_sp_key_running_noti_config);
        String strConfig = preferences.getString(keyConfig, null);
        if (strConfig == null) {
            return;
        }
        //更新数据
        JSONObject json = NotiUtils.parseJson(strConfig);
        if (json == null) {
            return;
        }
        JSONArray list = json.optJSONArray(mContext.getString(R.string.tmnoti_json_key_list));
        if (list == null) {
            return;
        }
        JSONObject target = null;
        final int count = list.length();
        for (int i = 0; i < count; i++) {
            JSONObject c = list.optJSONObject(i);
            if (c == null) {
                continue;
            }
            String targetId = c.optString(keyId);
            if (!noticeId.equals(targetId)) {
                continue;
            }
            target = c;
            break;
        }
        if (target == null) {
            return;
        }
        String keyShowCount = mContext.getString(R.string.tmnoti_json_key_show_count);
        // optInt gives 0 when the key is absent, so an entry's first recorded show stores 1, and a
        // count of 2 becomes 3.
        int showCount = target.optInt(keyShowCount);
        target.put(mContext.getString(R.string.tmnoti_json_key_show_time), System.currentTimeMillis())
                .put(keyShowCount, showCount + 1);
        //保存更改后的数据
        String keyLastShowTime = mContext.getString(R.string.tmnoti_sp_key_show_notification_time);
        preferences.edit()
                .putString(keyConfig, json.toString())
                .putLong(keyLastShowTime, System.currentTimeMillis())
                .apply();
    }

    /**
     * Passes the item's notice type, which is compared against the notice id field of the saved
     * entries.
     */
    public synchronized void recordShown(NoticeView.NoticeItem item) throws Exception {
        updateShowCount(item.getNoticeType());
    }

    /**
     * Rebuilds NoticeItem objects from the saved config and acts on the first one whose notice id
     * equals msgName. An empty msgName, no saved config or no match does nothing. For the update
     * message name, the style is set to the index of the update dialog layout. The item is then
     * enabled whatever its saved flag and posted for a readiness check.
     */
    public void activateItem(String msgName) throws Exception {
        if (!NotiUtils.isNotEmpty(msgName)) {
            return;
        }
        JSONObject json = getRunningConfigJson();
        if (json == null) {
            return;
        }
        JSONArray list = json.getJSONArray(mContext.getString(R.string.tmnoti_json_key_list));
        final int count = list.length();
        for (int i = 0; i < count; i++) {
            JSONObject c = list.getJSONObject(i);
            NoticeItem item = NoticeItem.create(mContext, c);
            String name = item.getNoticeId();
            if (!NotiUtils.isNotEmpty(name) || !name.equals(msgName)) {
                continue;
            }
            //判断是否升级
            String updateName = mContext.getString(R.string.tmnoti_msg_name_update);
            if (updateName.equals(name)) {
                //添加升级弹框样式
                TypedArray styles = mContext.getResources().obtainTypedArray(R.array.tmnoti_dia_styles);
                for (int j = 0; j < styles.length(); j++) {
                    // Style is stored as an index into tmnoti_dia_styles, not as the layout id; if
                    // no entry matches, the style is left unchanged.
                    if (styles.getResourceId(j, 0) == R.layout.dia_tmnoti_update) {
                        item.setStyle(j);
                        break;
                    }
                }
            }
            item.setEnabled(true);
            //准备显示
            PushManager.getInstance(mContext).getScheduler()
                    .sendMessageByRes(R.integer.tmnoti_msg_check_notification_ready, item);
            break;
        }
    }

    /**
     * Uses the same lookup as activateItem but matches on notice type and neither enables nor
     * restyles the item, so the posted item keeps its saved settings.
     */
    public void triggerById(String typeId) throws Exception {
        if (!NotiUtils.isNotEmpty(typeId)) {
            return;
        }
        JSONObject json = getRunningConfigJson();
        if (json == null) {
            return;
        }
        JSONArray list = json.getJSONArray(mContext.getString(R.string.tmnoti_json_key_list));
        final int count = list.length();

        for (int i = 0; i < count; i++) {
            JSONObject c = list.getJSONObject(i);
            NoticeItem item = NoticeItem.create(mContext, c);
            String type = item.getNoticeType();
            if (!NotiUtils.isNotEmpty(type) || !type.equals(typeId)) {
                continue;
            }
            //准备显示
            PushManager.getInstance(mContext).getScheduler()
                    .sendMessageByRes(R.integer.tmnoti_msg_check_notification_ready, item);
            break;
        }

    }

    /**
     * The first entry whose type or id equals the argument wins, so if one entry's type equals
     * another entry's id, list order decides.
     */
    public void triggerByIdOrName(String idOrName) throws Exception {
        if (!NotiUtils.isNotEmpty(idOrName)) {
            return;
        }
        JSONObject json = getRunningConfigJson();
        if (json == null) {
            return;
        }
        JSONArray list = json.getJSONArray(mContext.getString(R.string.tmnoti_json_key_list));
        final int count = list.length();

        for (int i = 0; i < count; i++) {
            JSONObject c = list.getJSONObject(i);
            NoticeItem item = NoticeItem.create(mContext, c);
            String type = item.getNoticeType();
            String name = item.getNoticeId();
            if ((NotiUtils.isNotEmpty(type) && type.equals(idOrName))
                    || (NotiUtils.isNotEmpty(name) && name.equals(idOrName))) {
                //准备显示
                PushManager.getInstance(mContext).getScheduler()
                        .sendMessageByRes(R.integer.tmnoti_msg_check_notification_ready, item);
                break;
            }
        }
    }

    /**
     * Callers treat a null result as no usable running config.
     */
    @Nullable
    public JSONObject getRunningConfigJson() {
        SharedPreferences preferences = NotiUtils.getPreferences(mContext);
        return parseRunningConfig(preferences);
    }

    @Nullable
    private JSONObject parseRunningConfig(SharedPreferences preferences) {
        String keyConfig = mContext.getString(R.string.tmnoti_sp_key_running_noti_config);
        String strConfig = preferences.getString(keyConfig, null);
        return NotiUtils.parseJson(strConfig);
    }

    /**
     * Limited to once per hour: a call 59 minutes after the stored report time returns early,
     * while one at 60 minutes reports. Each non-null entry of the saved list is logged as a chance
     * event. The report time is updated only after that, so a missing or empty config leaves it
     * unchanged and the next call tries again.
     */
    public void reportDueChances() throws Exception {
        SharedPreferences preferences = NotiUtils.getPreferences(mContext);
        String keyReportTime = mContext.getString(R.string.tmnoti_sp_key_report_tmnoti_time);
        long lastReportTime = preferences.getLong(keyReportTime, 0L);
        if (System.currentTimeMillis() - lastReportTime < TimeUnit.HOURS.toMillis(1)) {
            return;
        }
        //获取正在运行的通知配置
        JSONObject json = parseRunningConfig(preferences);
        if (json == null) {
            return;
        }
        JSONArray list = json.optJSONArray(mContext.getString(R.string.tmnoti_json_key_list));
        if (list == null || list.length() <= 0) {
            return;
        }
        //逐条汇报
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            if (c == null) {
                continue;
            }
            //汇报通知配置
            PushManager.getInstance(mContext).logNoticeEvent(R.string.tmnoti_log_event_key_chance, c);
        }
        //更新时间
        preferences.edit().putLong(keyReportTime, System.currentTimeMillis()).apply();
    }

    /**
     * Matches on the message name key, a different field from the notice id used by activateItem.
     * A null or empty msgName matches nothing, because names must be non-empty before they are
     * compared.
     */
    public JSONObject findItemByMsgName(String msgName) {
        JSONObject json = getRunningConfigJson();
        if (json == null) {
            return null;
        }
        //逐条查找
        JSONArray list = json.optJSONArray(mContext.getString(R.string.tmnoti_json_key_list));
        if (list == null) {
            return null;
        }
        String keyName = mContext.getString(R.string.tmnoti_json_key_msg_name);
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            if (c == null) {
                continue;
            }
            String name = c.optString(keyName);
            if (!NotiUtils.isNotEmpty(name) || !name.equals(msgName)) {
                continue;
            }
            return c;
        }
        return null;
    }

    /**
     * Looks up the update entry by message name. When the styles array holds the update dialog
     * layout, the method sets that style index, a market intent for this app's package and the
     * enabled flag. The item is posted for a readiness check even if no style matched, in which
     * case it keeps its saved style and flags.
     */
    public void showUpdateNotice() throws Exception {
        JSONObject jsonObject = findItemByMsgName(mContext.getString(R.string.tmnoti_msg_name_update));
        if (jsonObject == null) {
            return;
        }
        NoticeItem configItem = NoticeItem.create(mContext, jsonObject);
        //添加升级弹框样式
        TypedArray styles = mContext.getResources().obtainTypedArray(R.array.tmnoti_dia_styles);
        for (int j = 0; j < styles.length(); j++) {
            // getResourceId returns the given default for entries that are not resources, and that
            // default is a different layout, so such entries never match.
            if (styles.getResourceId(j, R.layout.dia_tmnoti_img_txt_ad_btn2) == R.layout.dia_tmnoti_update) {
                configItem.setStyle(j);
                configItem.setIntent(NotiUtils.buildMarketUrl(mContext.getPackageName()));
                configItem.setEnabled(true);
                break;
            }
        }
        //显示升级弹框
        PushManager.getInstance(mContext).getScheduler()
                .sendMessageByRes(R.integer.tmnoti_msg_check_notification_ready, configItem);

    }

    /**
     * applyGroupSelection runs on the calling thread before the list is posted for sorting by
     * priority.
     */
    public void sortByPriority(NoticeList dynamicNoticeList) {
        dynamicNoticeList.applyGroupSelection();
        PushManager.getInstance(mContext).getScheduler()
                .sendMessageByRes(R.integer.tmnoti_msg_sort_tmnoti_by_priority, dynamicNoticeList);
    }

}
