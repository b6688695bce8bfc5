/*
 * Decides whether to fetch remote notice config, using a map of push parameters in msg.obj, and
 * logs an event either way. The update time from the map goes to isUpdateDue on the
 * NotiConfigFetcher from PushManager. The event name is the fetch key plus "_" and the source, or
 * plus "_否_" and the source when no fetch is due.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

import com.soltator.tmnoti.R;

import java.util.Map;

public class FetchNotiConfigTask extends MessageTask {

    public FetchNotiConfigTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        //noinspection unchecked
        Map<String, String> params = (Map<String, String>) msg.obj;
        // A missing or non-numeric update time throws NumberFormatException, which MessageTask
        // turns into a delayed retry.
        long updateTime = Long.parseLong(params.get(context.getString(R.string.tmnoti_fcm_key_update_time)));
        NotiConfigFetcher fetcherTask = PushManager.getInstance(context).getNoticeStore();
        String from = params.get(context.getString(R.string.tmnoti_log_event_key_schedule_from));
        if (from == null) {
            from = "";
        }
        if (fetcherTask.isUpdateDue(updateTime)) {
            fetcherTask.fetchConfig();
            PushManager.getInstance(context).logLongEvent(context.getString(R.string.tmnoti_log_event_key_fetch_remote_config)
                    + "_" + from, updateTime);
        } else {
            PushManager.getInstance(context).logLongEvent(context.getString(R.string.tmnoti_log_event_key_fetch_remote_config)
                    + "_否_" + from, updateTime);
        }
    }
}
