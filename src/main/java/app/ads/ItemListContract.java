/*
 * MVP contract for a view that receives loaded multitype Items, and its presenter.
 */
package app.ads;

import me.drakeet.multitype.Items;

public interface ItemListContract {

    interface ItemListView extends MvpView {
        void onItemsLoaded(Items items);
    }

    interface ItemListPresenter extends Presenter<ItemListView> {
    }
}
