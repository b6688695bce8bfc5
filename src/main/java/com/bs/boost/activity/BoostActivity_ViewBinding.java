/*
 * Connects BoostActivity's fields to the views found under a layout root, and routes clicks on the
 * boost button and the loading view to onViewClicked, following ButterKnife's Unbinder contract.
 * The constructor does every lookup at once and fails if a required id is missing or has the wrong
 * type. unbind later clears the fields and listeners, and may succeed only once.
 */
package com.bs.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.LoadingView;
import com.bs.boost.widget.BoostScanView;

public class BoostActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields. Setting it to null there also marks the
     * binding as cleared.
     */
    private BoostActivity target;

    /**
     * Keeps the views that received click listeners, so unbind can detach the listeners without
     * looking the views up again.
     */
    private View boostButtonView;
    private View loadingView;

    @UiThread
    public BoostActivity_ViewBinding(final BoostActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field in the message.
        target.mBoostScanView = Utils.findRequiredViewAsType(source, R.id.boost_scan_view, "field 'mBoostScanView'", BoostScanView.class);
        target.tvAbDesCurrentnumber = Utils.findRequiredViewAsType(source, R.id.tv_ab_des_currentnumber, "field 'tvAbDesCurrentnumber'", TextView.class);
        target.tvAbDesCurrentdes = Utils.findRequiredViewAsType(source, R.id.tv_ab_des_currentdes, "field 'tvAbDesCurrentdes'", TextView.class);
        target.list_content = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'list_content'", RelativeLayout.class);
        target.mLinearLayoutBootom = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mLinearLayoutBootom'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llAbTop = Utils.findRequiredViewAsType(source, R.id.ll_ab_top, "field 'llAbTop'", LinearLayout.class);
        target.tvAbAllsize = Utils.findRequiredViewAsType(source, R.id.tv_ab_allsize, "field 'tvAbAllsize'", TextView.class);
        target.lvAb = Utils.findRequiredViewAsType(source, R.id.lv_cdlp, "field 'lvAb'", ListView.class);
        // A view that also has a click method is first found as a plain View and then cast, so the
        // same reference can be saved for unbind.
        view = Utils.findRequiredView(source, R.id.bt_ab_boost, "field 'btAbBoost' and method 'onViewClicked'");
        target.btAbBoost = Utils.castView(view, R.id.bt_ab_boost, "field 'btAbBoost'", Button.class);
        boostButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // posted reset, so a fast double tap on the boost button runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llAbListviewdata = Utils.findRequiredViewAsType(source, R.id.ll_ab_listviewdata, "field 'llAbListviewdata'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view_loadview, "field 'viewLoadview' and method 'onViewClicked'");
        target.viewLoadview = Utils.castView(view, R.id.view_loadview, "field 'viewLoadview'", LoadingView.class);
        loadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoostActivity target = this.target;
        // A second unbind throws instead of running again with null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the activity object still exists;
        // the activity must not read these fields after this.
        target.mBoostScanView = null;
        target.tvAbDesCurrentnumber = null;
        target.tvAbDesCurrentdes = null;
        target.list_content = null;
        target.mLinearLayoutBootom = null;
        target.toolbar = null;
        target.llAbTop = null;
        target.tvAbAllsize = null;
        target.lvAb = null;
        target.btAbBoost = null;
        target.llAbListviewdata = null;
        target.viewLoadview = null;
        target.bottom_sheet = null;

        // Removing the listeners drops the activity reference that the anonymous listener classes
        // hold through target.
        boostButtonView.setOnClickListener(null);
        boostButtonView = null;
        loadingView.setOnClickListener(null);
        loadingView = null;
    }
}
