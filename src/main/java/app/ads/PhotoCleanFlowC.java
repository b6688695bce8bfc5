/*
 * Declares the same seven view methods as PhotoCleanContract.View2 under a separate type, paired
 * with a presenter typed on that view.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import java.util.List;

public interface PhotoCleanFlowC {
    interface PhotoCleanViewC extends BaseViewContract {
        void showId(Long id);

        void onEvent(PhotoCleanEvent event);

        void showPath(String path);

        void showError(String errorStr);

        void showPaths(List<String> strings);

        void showBean(PhotoCleanBean bean);

        void hideProgress();

    }

    interface PhotoCleanPresenterC extends Presenter<PhotoCleanViewC> {
    }
}
