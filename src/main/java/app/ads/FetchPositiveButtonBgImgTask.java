/*
 * Caches the background image of a NoticeItem's button action, which this class treats as the
 * positive button, when the URL is http; a failed download throws, and MessageTask resends the
 * message after a delay.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

public class FetchPositiveButtonBgImgTask extends MessageTask {
    public FetchPositiveButtonBgImgTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        NoticeItem item = (NoticeItem) msg.obj;
        String img = item.createButtonAction().getBgImgUrl();
        if (NotiUtils.isHttpUrl(img)) {
            NotiUtils.logDebug(this, "获取positive button bgimg: " + img);
            NotiUtils.downloadFile(NotiUtils.getImageFolder(context), img);
            NotiUtils.logDebug(this, "获取positive button bgimg成功: " + img);
        }
    }
}
