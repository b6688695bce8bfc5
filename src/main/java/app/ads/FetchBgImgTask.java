/*
 * Caches a NoticeItem's background image into the image folder when its path is an http URL; an
 * obj that is not a NoticeItem throws, and MessageTask retries it.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

public class FetchBgImgTask extends MessageTask {

    public FetchBgImgTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        NoticeItem item = (NoticeItem) msg.obj;
        String bgimg = item.getBgImgPath();
        if (NotiUtils.isHttpUrl(bgimg)) {
            NotiUtils.logDebug(this, "获取bgImg: " + bgimg);
            NotiUtils.downloadFile(NotiUtils.getImageFolder(context), bgimg);
            NotiUtils.logDebug(this, "获取bgImg成功: " + bgimg);
        }
    }
}
