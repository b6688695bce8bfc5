package app.ads;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;

/**
 * MVP contract for the block list screen.
 */
public interface BlackListContract {
    interface Presenter extends app.ads.Presenter {
    }

    interface View2 extends MvpView {
        void showBlackList(List<BlockListBean> list);
    }
}
