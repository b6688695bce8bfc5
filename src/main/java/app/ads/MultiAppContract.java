/*
 * Declares the presenter and view pair for the app list: the view can show the full list, one
 * search match at a time, a searching state, or all items again.
 */
package app.ads;

import com.bs.applock.bean.MultiAppItem;

import java.util.List;

public interface MultiAppContract {

    interface MultiAppPresenterContract extends Presenter<MultiAppViewContract> {
    }

    interface MultiAppViewContract extends BaseViewContract {
        void showItems(List<MultiAppItem> items);
        void showFilteredItem(MultiAppItem item);
        void showSearching();
        void showAllItems();

    }
}
