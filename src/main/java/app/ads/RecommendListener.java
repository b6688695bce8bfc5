/*
 * Callbacks for delivering a recommendation and for showing and hiding it.
 */
package app.ads;

import com.bs.common.bean.recommend.RecommendFunctionBean;

public interface RecommendListener {

    void onRecommend(RecommendFunctionBean data);

    //显示
    void onShow();

    //隐藏
    void onHide();
}
