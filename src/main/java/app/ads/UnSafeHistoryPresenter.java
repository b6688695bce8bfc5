/*
 * Presents the unsafe-URL history. Both methods read the pending list from the repository on the
 * calling thread and push it straight to view, so view must be attached first.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;

import java.util.List;

import javax.inject.Inject;

public class UnSafeHistoryPresenter extends BasePresenter<UnSafeHistoryContract.View2> implements UnSafeHistoryContract.Presenter {

  private AntivirusRepository dao;

  @Inject
  public UnSafeHistoryPresenter(AntivirusRepository dao) {
    this.dao = dao;
  }

  public void loadUnsafeUrls() {
    List<UnSafeUrlItem> dataList = dao.getPendingUnsafeUrls();
    view.showUnsafeUrls(dataList);
  }

  public void deleteUnsafeUrl(UnSafeUrlItem item) {
    // The item is written back with updateUnsafeUrl, not removed. The view then shows whatever
    // getPendingUnsafeUrls returns after that write.
    dao.updateUnsafeUrl(item);
    List<UnSafeUrlItem> dataList = dao.getPendingUnsafeUrls();
    view.showUnsafeUrls(dataList);
  }

}
