/*
 * A shared stateless click listener; every click passes the view to
 * RecommendFunctionAdapter.clickSecondAction, so one INSTANCE can serve many views.
 */
package app.ads;

import android.view.View;

import com.bs.common.ui.adapter.RecommendFunctionAdapter;

public class RecommendFunctionSecondClick implements View.OnClickListener {
    public static final RecommendFunctionSecondClick INSTANCE = new RecommendFunctionSecondClick();
    @Override
    public void onClick(View v) {
        RecommendFunctionAdapter.clickSecondAction(v);
    }
}
