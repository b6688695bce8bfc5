/*
 * Base activity that fixes the setup order and cleans up per-activity resources. onCreate runs
 * beforeSetContent, inflates getLayoutId, binds views with ButterKnife, then calls initView2 and
 * initPresenter, registers with the application, calls initData and logs an event named after the
 * concrete class. Animators and dialogs are kept in keyed maps that are created on first use.
 * onDestroy unregisters the activity, cancels animators, clears RxJava subscriptions and dismisses
 * every dialog. The base context is wrapped by AppUtils before it is attached.
 */
package com.bs.common.base.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.dialog.BaseDialogFragment;

import app.ads.ActivityComponentImpl;
import app.ads.ActivityModule;
import app.ads.AppComponent;
import app.ads.AppUtils;
import app.ads.CollectionUtils;
import app.ads.FirebaseEventLogger;
import app.ads.LogUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class SimpleActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads and enables vector drawables from resources for compat
        // widgets in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Activity activity;

    protected HashMap<String, Animator> animators;

    protected AppComponent buildComponent() {
        return ActivityComponentImpl.builder().component(MyApplication.getAppComponent())
                .componentModule(new ActivityModule(this))
                .build();
    }

    protected void initPresenter() {

    }
    /**
     * Each key holds at most one animator. Adding under an existing key cancels the old one first.
     * Example: addAnimator("fade", a) then addAnimator("fade", b) cancels a and keeps only b.
     */
    public void addAnimator(String key, Animator animator) {
        if (animators == null) {
            animators = new HashMap<>();
        }
        if (animators.containsKey(key)) {
            animators.get(key).cancel();
        }
        animators.put(key, animator);
    }

    /**
     * Cancels each stored animator and then empties the map. The map itself stays allocated for
     * later adds.
     */
    protected void cancelAnimators() {
        if (animators != null) {
            Iterator<String> it = animators.keySet().iterator();
            while (it.hasNext()) {
                animators.get(it.next()).cancel();
            }
            animators.clear();
        }
    }

    /**
     * clear() disposes the held subscriptions. The field is then set to null, so a subclass must
     * assign a new CompositeDisposable before it adds more.
     */
    protected void disposeSubscriptions() {
        if (mCompositeDisposable != null) {
            LogUtil.error("detachView=============clean");
            mCompositeDisposable.clear();
        }
        mCompositeDisposable=null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home/up button closes the activity, and the call still goes on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook that runs after super.onCreate but before setContentView, for work that must come
     * before the layout is set.
     */
    protected void beforeSetContent() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContent();
        setContentView(getLayoutId());
        // Binding must follow setContentView so ButterKnife can find the inflated views.
        ButterKnife.bind(this);
        activity = this;
        initView2();
        // Runs after initView2 so the views exist. initData runs later, after the activity is
        // registered with the application.
        initPresenter();
        MyApplication.getInstance().addActivity(this);
        initData(savedInstanceState);
        FirebaseEventLogger.logAntivirusEvent(this.getClass().getSimpleName());
    }

    protected void initView2() {

    }

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        cancelAnimators();
        disposeSubscriptions();
        dismissDialogs(null);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    @Override
    public void onPause() {
        super.onPause();
    }

    private Map<String, BaseDialogFragment> dialogs;

    /**
     * Same key rule as the animators: an existing dialog is dismissed, with any error ignored, and
     * then replaced. The new dialog is only stored, not shown.
     */
    public void addDialog(String key, BaseDialogFragment dial) {
        if (dialogs == null) {
            dialogs = new HashMap<>();
        }
        if (dialogs.get(key) != null) {
            try {
                dialogs.get(key).dismiss();
            } catch (Exception ex) {
            }
        }
        this.dialogs.put(key, dial);
    }

    /**
     * With a non-empty key, this dismisses and removes the matching entry and then stops, since
     * map keys are unique. When CollectionUtils.isEmpty(key) holds, every entry is dismissed and
     * removed. onDestroy calls this with null. Dismiss errors are swallowed, so the entry is
     * removed either way.
     */
    public void dismissDialogs(String key) {
        if (dialogs != null) {
            Iterator<Map.Entry<String, BaseDialogFragment>> ite = dialogs.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, BaseDialogFragment> entry = ite.next();
                if (!CollectionUtils.isEmpty(key) && TextUtils.equals(entry.getKey(), key)) {
                    try {
                        entry.getValue().dismiss();
                    } catch (Exception ex) {
                    }
                    ite.remove();
                    break;
                }
                if (CollectionUtils.isEmpty(key)) {
                    try {
                        entry.getValue().dismiss();
                    } catch (Exception ex) {
                    }
                    ite.remove();
                }
            }
        }
    }


    /**
     * RxJava container that subclasses fill. It is cleared and set to null in onDestroy.
     */
    protected CompositeDisposable mCompositeDisposable;
}
