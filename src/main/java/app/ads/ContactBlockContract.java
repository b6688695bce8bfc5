/*
 * Pairs a contact-picker presenter with a view that shows single contacts and the outcome of an
 * import, together with the imported block numbers.
 */
package app.ads;

import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.bean.ContactBean;

import java.util.ArrayList;

public interface ContactBlockContract {
    interface Presenter extends app.ads.Presenter<View2> {
    }

    interface View2 extends MvpView {
        void showContact(ContactBean contactBean);

        void showBlockNumbers(boolean success, ArrayList<BlockNumberBean> beans);
    }
}
