/*
 * Activity base that adds an injected presenter to SimpleActivity's lifecycle. It builds an
 * activity component from the app component, attaches the presenter to this view right after
 * initView2, and detaches it on destroy before the parent teardown. Both hooks null-check the
 * presenter, so a missing injection does not crash them.
 */
package com.bs.common.base.ui.activity;

import com.bs.common.app.MyApplication;

import app.ads.ActivityComponentImpl;
import app.ads.ActivityModule;
import app.ads.AppComponent;
import app.ads.BasePresenter;
import app.ads.BaseViewContract;

import javax.inject.Inject;

public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseViewContract {
    @Inject
    public T presenter;

    @Override
    protected AppComponent buildComponent() {
        return ActivityComponentImpl.builder().component(MyApplication.getAppComponent())
                .componentModule(new ActivityModule(this))
                .build();
    }

    /**
     * Made abstract so each subclass must set up its views, because the presenter is attached only
     * after this returns.
     */
    @Override
    protected abstract void initView2();

    @Override
    protected void initPresenter() {
        // initView2 has already run from SimpleActivity.onCreate, just before this.
        super.initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching happens before super.onDestroy, so the presenter lets go of this view before
        // the base class unregisters the activity and clears subscriptions, dialogs and animators.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
