/*
 * Pairs a presenter that loads block list entries and removes one with a view that displays the
 * loaded list.
 */
package app.ads;

import android.content.Context;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;

public interface BlackListContract {
    interface Presenter extends app.ads.Presenter<View2> {
        void loadBlockList(Context context, boolean contact);

        void removeBlock(BlockListBean bean);
    }

    interface View2 extends MvpView {
        void showBlackList(List<BlockListBean> list);
    }
}
