/*
 * An MVP contract whose view receives one multitype Items list; the presenter is bound to that
 * view.
 */
package app.ads;

import me.drakeet.multitype.Items;

public interface ItemsContract {
    interface View2 extends MvpView {
        void showItems(Items items);
    }

    interface Presenter extends app.ads.Presenter<View2> {}
}
