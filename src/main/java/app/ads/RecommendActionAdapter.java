/*
 * No-op RecommendActionListener in which each method ignores its RecommendFunctionBean, so
 * subclasses override only the click, close or install callbacks they handle.
 */
package app.ads;

import com.bs.common.bean.recommend.RecommendFunctionBean;

public class RecommendActionAdapter implements RecommendActionListener {

    @Override
    public void onClick(RecommendFunctionBean data) {

    }

    @Override
    public void onClose(RecommendFunctionBean data) {

    }

    @Override
    public void onInstall(RecommendFunctionBean data) {

    }
}
