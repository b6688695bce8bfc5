/*
 * Declares the browser list screen's roles: a view that is handed browser items to show, and a
 * presenter bound to that view.
 */
package app.ads;

import com.bs.network_protect.adapter.BrowserListAdapter;

import java.util.List;

public interface BrowserListContract {

  interface View2 extends MvpView {
    void showBrowserList(List<BrowserListAdapter.BrowserItem> browsers);
  }

  interface Presenter extends app.ads.Presenter<View2> {
  }

}
