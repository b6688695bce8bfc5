/*
 * Dialog fragment base that pairs SimpleDialogFragment with an injected presenter built from a
 * fragment component over the app component. When its view is created, it runs initView and
 * attaches the presenter before the parent binds views and calls initData. The presenter is
 * detached when the view is destroyed.
 */
package com.bs.common.base.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bs.common.app.MyApplication;

import app.ads.BasePresenter;
import app.ads.BaseViewContract;
import app.ads.FragmentComponent;
import app.ads.FragmentComponentImpl;
import app.ads.FragmentModule;

import javax.inject.Inject;

public abstract class BaseDialogFragment<T extends BasePresenter> extends SimpleDialogFragment implements BaseViewContract {
    @Inject
    public T presenter;

    protected FragmentComponent buildComponent() {
        return FragmentComponentImpl.builder()
                .component(MyApplication.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so ButterKnife binding and initData come afterwards and
        // initView cannot use bound views yet. presenter must already be injected here, because
        // this call does not null-check it.
        initView();
        presenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract void initView();
}
