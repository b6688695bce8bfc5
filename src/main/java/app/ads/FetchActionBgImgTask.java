/*
 * Downloads the background image of one action in a notice into the image folder. msg.obj supplies
 * the notice JSON, either directly or through a NoticeItem, and msg.arg1 is the index into its
 * actions array.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

import com.soltator.tmnoti.R;

import org.json.JSONObject;

public class FetchActionBgImgTask extends MessageTask {
    public FetchActionBgImgTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        JSONObject json = null;
        // Any other obj leaves json null, and the lookup chain then throws, as it does for a
        // missing array, index or key; MessageTask.run then logs the error and resends the
        // message.
        if (msg.obj instanceof NoticeItem) {
            json = ((NoticeItem) msg.obj).getJson();
        } else if (msg.obj instanceof JSONObject) {
            json = (JSONObject) msg.obj;
        }
        //noinspection ConstantConditions
        String bgimg = json
                .getJSONArray(context.getString(R.string.tmnoti_json_key_actions))
                .getJSONObject(msg.arg1)
                .getString(context.getString(R.string.tmnoti_json_key_bgimg));
        if (bgimg.toLowerCase().startsWith("http")) {
            NotiUtils.logDebug(this, "获取action bgImg: " + bgimg);
            NotiUtils.downloadFile(NotiUtils.getImageFolder(context), bgimg);
            NotiUtils.logDebug(this, "获取action bgImg成功: " + bgimg);
        }
    }
}
