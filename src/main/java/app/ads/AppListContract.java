/*
 * Binds the app-list presenter to a view that receives loaded apps.
 */
package app.ads;

import java.util.List;

public interface AppListContract {

    interface Presenter extends app.ads.Presenter<View2> {
    }

    interface View2 extends BaseViewContract {
        void setData(List<AppInfo> list);
    }
}
