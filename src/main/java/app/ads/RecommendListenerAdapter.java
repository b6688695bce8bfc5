/*
 * No-op RecommendListener, so subclasses override only the recommendation, show or hide hooks they
 * need.
 */
package app.ads;

import com.bs.common.bean.recommend.RecommendFunctionBean;

public class RecommendListenerAdapter implements RecommendListener {
    @Override
    public void onRecommend(RecommendFunctionBean data) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
