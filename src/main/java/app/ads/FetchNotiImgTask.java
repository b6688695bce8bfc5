/*
 * Caches a NoticeItem's main image from msg.obj into the image folder when its path is an http
 * URL; any failure is left to MessageTask's retry.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

public class FetchNotiImgTask extends MessageTask {

    public FetchNotiImgTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        NoticeItem item = (NoticeItem) msg.obj;
        String img = item.getImgPath();
        if (NotiUtils.isHttpUrl(img)) {
            NotiUtils.logDebug(this, "获取img: " + img);
            NotiUtils.downloadFile(NotiUtils.getImageFolder(context), img);
            NotiUtils.logDebug(this, "获取img成功: " + img);
        }
    }
}
