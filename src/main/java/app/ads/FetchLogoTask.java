/*
 * Caches the image URL of the notice's image action, taking the NoticeItem from msg.obj, into the
 * image folder; non-http values are skipped, and any thrown error is retried through MessageTask.
 */
package app.ads;

import android.content.Context;
import android.os.Message;

public class FetchLogoTask extends MessageTask {
    public FetchLogoTask(Context context, Message msg) {
        super(context, msg);
    }

    @Override
    void execute(Context context, Message msg) throws Exception {
        NoticeItem item = (NoticeItem) msg.obj;
        String img = item.createImageAction().getImgUrl();
        if (NotiUtils.isHttpUrl(img)) {
            NotiUtils.logDebug(this, "获取logo img: " + img);
            NotiUtils.downloadFile(NotiUtils.getImageFolder(context), img);
            NotiUtils.logDebug(this, "获取logo img成功: " + img);
        }
    }
}
