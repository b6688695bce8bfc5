package app.ads;

import com.bs.fullscan.activity.FullScanActivity.ScanItem;

import java.util.List;

/**
 * Full storage scan contract: the file count comes first, then progress per file, then the
 * infected list and the end of the scan.
 */
public interface StorageScanContract {

    interface ScanView extends BaseViewContract {
        void setStatusText(String str);

        void onFileCount(int fileCount);

        void onScanProgress(ScanItem scanItem, int progress, int total);

        void onListReady(List<ScanItem> list);

        void onScanFinished();

        void onScanError();

        void onClearAll();
    }
}
