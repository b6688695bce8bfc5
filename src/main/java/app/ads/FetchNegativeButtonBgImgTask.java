/*
 * Caches the background image of a NoticeItem's text action, which this class calls the negative
 * button, when the URL is http; download errors propagate, so MessageTask reschedules the message.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

public class FetchNegativeButtonBgImgTask extends MessageTask {
    public FetchNegativeButtonBgImgTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        NoticeItem item = (NoticeItem) msg.obj;
        String img = item.createTextAction().getBgImgUrl();
        if (NotiUtils.isHttpUrl(img)) {
            NotiUtils.logDebug(this, "获取negative button bgimg: " + img);
            NotiUtils.downloadFile(NotiUtils.getImageFolder(context), img);
            NotiUtils.logDebug(this, "获取negative button bgimg成功: " + img);
        }
    }
}
