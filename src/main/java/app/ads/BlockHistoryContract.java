/*
 * Pairs a block history presenter, which adds no methods of its own, with a view that shows a list
 * of history entries.
 */
package app.ads;

import com.bs.callblock.bean.BlockHistoryBean;

import java.util.List;

public interface BlockHistoryContract {
    interface Presenter extends app.ads.Presenter<View2> {
    }

    interface View2 extends MvpView {
        void showHistory(List<BlockHistoryBean> list);
    }
}
