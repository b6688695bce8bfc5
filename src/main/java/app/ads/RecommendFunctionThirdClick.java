/*
 * A shared stateless click listener; every click passes the view to
 * RecommendFunctionAdapter.clickThirdAction, so one INSTANCE can serve many views.
 */
package app.ads;

import android.view.View;

import com.bs.common.ui.adapter.RecommendFunctionAdapter;

public class RecommendFunctionThirdClick implements View.OnClickListener {
    public static final RecommendFunctionThirdClick INSTANCE = new RecommendFunctionThirdClick();
    @Override
    public void onClick(View v) {
        RecommendFunctionAdapter.clickThirdAction(v);
    }
}
