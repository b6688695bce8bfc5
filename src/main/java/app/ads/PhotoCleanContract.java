/*
 * Contract between a photo-clean view and its presenter: the view shows ids, paths, beans, errors
 * and events, and can hide its progress indicator.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import java.util.List;

public interface PhotoCleanContract {

    interface View2 extends BaseViewContract {
        void showId(Long id);

        void onEvent(PhotoCleanEvent event);

        void showPath(String path);

        void showError(String errorStr);

        void showPaths(List<String> strings);

        void showBean(PhotoCleanBean bean);

        void hideProgress();

    }

    /**
     * The full name app.ads.Presenter is needed because this nested interface's own name shadows
     * it.
     */
    interface Presenter extends app.ads.Presenter<View2> {
    }
}
