/*
 * Pairs a presenter that loads block numbers and removes one with a view that shows them as a
 * white list.
 */
package app.ads;

import android.content.Context;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;

public interface WhiteListContract {
    interface Presenter extends app.ads.Presenter<View2> {
        void loadBlockNumbers(Context context);

        void removeBlockNumber(BlockListBean bean);
    }

    interface View2 extends MvpView {
        void showWhiteList(List<BlockListBean> list);
    }
}
