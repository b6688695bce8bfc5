package app.ads;

import com.bs.applock.bean.MultiAppItem;

import java.util.List;

/**
 * The contract between the presenter and view for the lockable app list.
 */
public interface MultiAppContract {

    interface MultiAppPresenterContract extends BasePresenter {
    }

    interface MultiAppViewContract extends BaseView {
        void showItems(List<MultiAppItem> items);
        void showFilteredItem(MultiAppItem item);
        void showSearching();
        void showAllItems();

    }
}
