package app.ads;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;

/**
 * MVP contract for the allow list screen.
 */
public interface WhiteListContract {
    interface Presenter extends app.ads.Presenter {
    }

    interface View2 extends MvpView {
        void showWhiteList(List<BlockListBean> list);
    }
}
