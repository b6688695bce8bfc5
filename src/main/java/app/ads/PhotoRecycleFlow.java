/*
 * Contract for a recycle-bin screen: the view shows an empty state, single beans or a grouped
 * store, removes a bean, reports paths and errors, and hides progress.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoRecycleBean;

public interface PhotoRecycleFlow {
    interface PhotoRecycleView extends BaseViewContract {
        void showEmpty();

        void showBean(PhotoRecycleBean bean);

        void showGroup(PhotoRecycleStore store);

        void showPath(String path);

        void showError(String errorStr);

        void removeBean(PhotoRecycleBean bean);

        void hideProgress();

    }

    interface PhotoRecyclePresenter extends Presenter<PhotoRecycleView> {
    }
}
