/*
 * Declares the roles for the unsafe-URL history screen: a view that is given stored unsafe URL
 * items, and a presenter bound to it.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;

import java.util.List;

public interface UnSafeHistoryContract {

  interface View2 extends MvpView {
    void showUnsafeUrls(List<UnSafeUrlItem> dataList);
  }

  interface Presenter extends app.ads.Presenter<View2> {
  }

}
