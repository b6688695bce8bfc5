/*
 * Callbacks for user actions on a recommended function, each receiving the RecommendFunctionBean
 * concerned.
 */
package app.ads;

import com.bs.common.bean.recommend.RecommendFunctionBean;

public interface RecommendActionListener {

    //点击
    void onClick(RecommendFunctionBean data);

    //关闭
    void onClose(RecommendFunctionBean data);

    //安装
    void onInstall(RecommendFunctionBean data);
}
