/*
 * Same seven view methods as PhotoCleanContract under another outer interface, paired with a
 * presenter typed on this view.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import java.util.List;

public interface PhotoCleanSubContract {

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
     * app.ads.Presenter is written in full because this nested interface's own name shadows it.
     */
    interface Presenter extends app.ads.Presenter<View2> {
    }
}
