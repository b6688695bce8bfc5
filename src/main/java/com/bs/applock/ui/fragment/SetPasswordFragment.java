/*
 * Hosts the pattern-setup screen inside its own container. A page name travels from newInstance
 * through the arguments bundle into mPageName. Later, lazyLoad colors the status bar, sets up the
 * toolbar, and places a PatternFragment built from the value 3 and that page name into the
 * container.
 */
package com.bs.applock.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.base.ui.fragment.BaseFragment;

import app.ads.AppView;
import app.ads.AppPresenter;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

public class SetPasswordFragment extends BaseFragment<AppPresenter> implements AppView {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.appBarLayout)
  AppBarLayout mAppBarLayout;

  @BindView(R.id.container)
  FrameLayout mContainer;

  private FragmentManager mFragmentManager;

  /**
   * This default stays when no arguments arrive or the bundle lacks the "pageName" key.
   */
  private String mPageName = "unknow";

  /**
   * The name is stored only in the bundle; the setArguments override below copies it into the
   * field.
   */
  public static SetPasswordFragment newInstance(String mPageName) {
    SetPasswordFragment fragment = new SetPasswordFragment();
    Bundle args = new Bundle();
    args.putString("pageName", mPageName);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_set_password;
  }

  @Override public void initView() {
    // Dependency injection runs here, so injected members are unavailable before initView.
    buildComponent().inject(this);
  }

  @Override
  public Context getContext2() {
    return mContext;
  }


  /**
   * Parsing here sets mPageName before lazyLoad builds the child fragment; null args keep
   * "unknow".
   */
  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);
    if (args != null) {
      mPageName = args.getString("pageName", "unknow");
    }
  }

  @Override
  public void lazyLoad() {
    // The cast on the next call throws ClassCastException unless the host activity is an
    // AppCompatActivity.
    StatusBarHelper.setStatusBarColor(getActivity(), mContext.getResources().getColor(R.color.color_green_00bfa7));
    ToolbarHelper.setupToolbar(getResources().getString(R.string.app_lock), mToolbar,
        (AppCompatActivity) getActivity());

    mFragmentManager = getChildFragmentManager();
    // The child fragment manager ties PatternFragment to this fragment's lifecycle.
    // commitAllowingStateLoss commits even after state was saved, at the cost of losing the change
    // if the activity is recreated.
    mFragmentManager.beginTransaction()
        .replace(R.id.container, PatternFragment.newInstance(3, mPageName))
        .commitAllowingStateLoss();
  }
}
