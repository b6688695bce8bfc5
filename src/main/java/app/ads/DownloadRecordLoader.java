package app.ads;

import android.content.Context;
import android.os.Environment;

/**
 * Reads the external storage summary shown on the file manager home: total, used and free bytes,
 * with the total as title and the used size as subtitle.
 */
public class DownloadRecordLoader {

    /**
     * Null when external storage is not mounted or reports no size.
     */
    public static DownloadRecord load(Context context) {
        if (!DeviceInfoUtil.isExternalStorageMounted()) {
            return null;
        }
        long total = DeviceInfoUtil.getExternalTotalSize();
        if (total <= 0) {
            return null;
        }
        long free = DeviceInfoUtil.getExternalAvailableSize();
        long used = total - free;
        return new DownloadRecord(total, used, free, FileUtils.formatSize(total), FileUtils.formatSize(used),
                Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
