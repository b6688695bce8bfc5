/*
 * Holds the notice configuration JSON and turns its list array into NoticeItem objects.
 * loadNotices builds an ordered list and buildNoticeMap builds a map keyed by getNoticeType. Each
 * is built lazily, once, and with its own NoticeItem instances. sortNotices orders the list by
 * priority, saveConfig writes the list back and stores the whole JSON with its modify time in
 * preferences, and loadFromPrefs restores it. applyGroupSelection rewrites the list array, so it
 * affects the list or map only if it runs before they are built.
 */
package app.ads;

import android.content.Context;
import android.util.Pair;

import com.soltator.tmnoti.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeList extends ActionConfigBase {

    /**
     * Null until buildNoticeMap fills it, so getNoticeMap returns null before that call.
     */
    private Map<String, NoticeItem> noticeMap;
    /**
     * Null until loadNotices fills it. saveConfig rewrites the list from this field, so
     * loadNotices has to run first.
     */
    private List<NoticeItem> noticeItems;

    private NoticeList(Context context, JSONObject config) {
        super(context, config);
    }

    public long getModifyTime() {
        return optLong(R.string.tmnoti_json_key_modify_time);
    }

    public int getStatusCode() {
        return optInt(R.string.tmnoti_json_key_status_code);
    }

    private JSONArray getListArray() {
        return optJSONArray(R.string.tmnoti_json_key_list);
    }

    private NoticeList setListArray(JSONArray array) throws JSONException {
        getJson().put(getKey(R.string.tmnoti_json_key_list), array);
        return this;
    }

    public synchronized NoticeList loadNotices() {
        // Built on the first call only, so later changes to the list array are not picked up.
        // Entries that are not JSON objects are skipped.
        if (noticeItems == null) {
            JSONArray array = getListArray();
            noticeItems = new ArrayList<>(array.length());
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    noticeItems.add(NoticeItem.create(getContext(), jsonObject));
                }
            }
        }
        return this;
    }

    public List<NoticeItem> getNotices() {
        return noticeItems;
    }

    public NoticeList sortNotices() {
        if (noticeItems != null) {
            Collections.sort(noticeItems, new Comparator<NoticeItem>() {
                @Override
                public int compare(NoticeItem lhs, NoticeItem rhs) {
                    // Descending priority, so 5 sorts ahead of 3. Collections.sort is stable, so
                    // equal priorities keep their JSON order.
                    return rhs.getPriority() - lhs.getPriority();
                }
            });
        }
        return this;
    }

    private NoticeList setNotices(List<NoticeItem> noticeItems) throws JSONException {
        JSONArray array = new JSONArray();
        for (NoticeItem noticeItem : noticeItems) {
            // Appends each item's JSON in the current list order, including any sort.
            array.put(array.length(), noticeItem.getJson());
        }
        return setListArray(array);
    }

    public synchronized NoticeList buildNoticeMap() {
        if (noticeMap == null) {
            JSONArray array = getListArray();
            noticeMap = new HashMap<>(array.length());
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    NoticeItem ni = NoticeItem.create(getContext(), jsonObject);
                    // Items with an empty notice type are left out; when two items share a type,
                    // the later entry replaces the earlier one.
                    if (NotiUtils.isNotEmpty(ni.getNoticeType())) {
                        noticeMap.put(ni.getNoticeType(), ni);
                    }
                }
            }
        }
        return this;
    }

    public Map<String, NoticeItem> getNoticeMap() {
        return noticeMap;
    }

    public NoticeList saveConfig() throws JSONException {

        // Rewriting the array first makes the stored string reflect sorting and item setters.
        setNotices(noticeItems);

        // The modify time is stored next to the full config string; apply commits to disk later.
        NotiUtils.getPreferences(getContext())
                .edit()
                .putLong(getKey(R.string.tmnoti_sp_key_noti_cfg_update_time), getModifyTime())
                .putString(getKey(R.string.tmnoti_sp_key_running_noti_config), toJsonString())
                .apply();
        return this;
    }

    public static NoticeList create(Context context, JSONObject json) {
        return new NoticeList(context, json);
    }

    public static NoticeList loadFromPrefs(Context context) {
        // Reads the same preference key that saveConfig writes to.
        JSONObject json = NotiUtils.parseJson(NotiUtils.getPreferences(context).getString(context.getString(R.string.tmnoti_sp_key_running_noti_config), null));
        if (json == null) {
            return null;
        }
        return create(context, json);
    }

    public void applyGroupSelection() {
        // Ungrouped notices stay at the front in their original order. Picked group members are
        // appended after them, in HashMap iteration order, which is unspecified.
        Pair<JSONArray, Map<String, List<JSONObject>>> groupedPair = splitByGroup();
        List<JSONObject> notices = pickWeighted(groupedPair.second);
        JSONArray array = groupedPair.first;
        for (JSONObject obj : notices) {
            array.put(obj);
        }
        putValue(R.string.tmnoti_json_key_list, array);
    }

    public Pair<JSONArray, Map<String, List<JSONObject>>> splitByGroup() {
        JSONArray array = getListArray();
        JSONArray resultArray = new JSONArray();
        Map<String, List<JSONObject>> map = new HashMap<>();
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            // optString gives an empty string when the group-id key is missing, which sends the
            // notice to the ungrouped array.
            String groupId = jsonObject.optString(getKey(R.string.tmnoti_json_key_group_id));
            if (NotiUtils.isNotEmpty(groupId)) {
                List<JSONObject> group = map.get(groupId);
                if (group == null) {
                    group = new ArrayList<>();
                    map.put(groupId, group);
                }
                group.add(jsonObject);
            } else {
                resultArray.put(jsonObject);
            }
        }
        return Pair.create(resultArray, map);
    }

    // Picks at most one notice per group: the first whose cumulative ratio exceeds a roll in [0, 100).
    public List<JSONObject> pickWeighted(Map<String, List<JSONObject>> pickGroup) {
        List<JSONObject> selects = new ArrayList<>(pickGroup.size());
        // One roll is shared by every group, so groups with identical ratio lists pick the same
        // position.
        int rand = new Random().nextInt(100);
        for (List<JSONObject> group : pickGroup.values()) {
            int ratioSum = 0;
            for (JSONObject oneInGroup : group) {
                ratioSum += oneInGroup.optInt(getKey(R.string.tmnoti_json_key_group_ratio));
                // Ratios 30, 50 and 20 give running sums 30, 80 and 100: a roll of 10 picks the
                // first, 45 the second and 90 the third. If a group's ratios sum to 60, any roll
                // from 60 to 99 picks nothing from that group.
                if (ratioSum > rand) {
                    selects.add(oneInGroup);
                    break;
                }
            }
        }
        return selects;
    }
}
