/*
 * Callbacks that FileHomePresenter calls: a category index when a stream completes, a found
 * DownloadRecord, and each FileEvent.
 */
package app.ads;

import com.bs.filemanager.bean.FileEvent;

public interface StorageContract {
    interface View2 extends MvpView {
        void updateCount(int count);

        void onAppFound(DownloadRecord entry);

        void onFileEvent(FileEvent event);
    }

    interface Presenter extends app.ads.Presenter<View2> {}
}
