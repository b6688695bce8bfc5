/*
 * A shared stateless click listener; every click passes the view to
 * RecommendFunctionAdapter.clickFirstAction, so one INSTANCE can serve many views.
 */
package app.ads;

import android.view.View;

import com.bs.common.ui.adapter.RecommendFunctionAdapter;

public class RecommendFunctionFirstClick implements View.OnClickListener {
    public static final RecommendFunctionFirstClick INSTANCE = new RecommendFunctionFirstClick();
    @Override
    public void onClick(View v) {
        RecommendFunctionAdapter.clickFirstAction(v);
    }
}
