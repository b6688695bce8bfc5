/*
 * Base fragment with lazy data loading and cleanup of resources tied to its view. It inflates
 * getLayoutId, binds views, logs a show event and calls lazyLoad, guarded by dataLoaded, either
 * when the view is created or on a later visible hint. Animators, view Animations and dialogs are
 * kept in keyed maps that are created on first use. onDestroyView cancels or dismisses them all
 * and then unbinds the views.
 */
package com.bs.common.base.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bs.common.base.ui.dialog.BaseDialogFragment;

import app.ads.CollectionUtils;
import app.ads.FirebaseEventLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class SimpleFragment extends Fragment {
    /**
     * Fragment当前状态是否可见
     */
    protected boolean visible = false;

    /**
     * 是否已经准备好
     */
    protected boolean viewReady = false;
    /**
     * Fragment是否已作加载完成
     */
    protected boolean dataLoaded = false;

    private Unbinder unbinder;

    public Context mContext;
    protected Activity mActivity;
    protected View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is not set here but in onViewCreated, from getActivity.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the root element are not resolved
        // against a container.
        mView = inflater.inflate(getLayoutId(), null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        FirebaseEventLogger.logActionEvent2("show_fragment", this.getClass().getSimpleName());
        mActivity = getActivity();
        // Loads if visible or not yet loaded. On the first view creation dataLoaded is false, so
        // lazyLoad always runs, even for a hidden pager page. On a later view recreation
        // dataLoaded is already true, so it reloads only if visible is true.
        if (visible || !dataLoaded) {
            dataLoaded = true;
            lazyLoad();
        }
        // Set after the load check, so a visible hint that arrives before the views are bound only
        // records visibility and does not load.
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Requires visible, not yet loaded and view ready. A subclass that resets dataLoaded to
        // false gets a fresh load on the next visible hint.
        if (visible && !dataLoaded && viewReady) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only records visibility, which the next onViewCreated check reads. No load is triggered
        // here.
        visible = !hidden;
    }

    /**
     * Fragment销毁时需要做的事情
     */
    @Override
    public void onDestroyView() {
        // Cleanup happens before unbinding and super, so animations and dialogs stop while the
        // views are still bound.
        cancelAnimators();
        cancelAnimations();
        dismissDialogs(null);
        // unbinder is assigned only in onViewCreated, so this depends on that method having run.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();


    protected abstract int getLayoutId();

    protected Map<String, Animator> animators;

    /**
     * Each key holds at most one animator. An existing one under the same key is cancelled before
     * it is replaced.
     */
    protected void addAnimator(String key, Animator animator) {
        if (animators == null) {
            animators = new HashMap<>();
        }
        if (animators.containsKey(key)) {
            animators.get(key).cancel();
        }
        animators.put(key, animator);
    }

    /**
     * Cancels and drops the animator for one key. Does nothing if the key is absent.
     */
    protected void removeAnimator(String key) {
        if (animators != null && animators.containsKey(key)) {
            animators.get(key).cancel();
            animators.remove(key);
        }
    }

    /**
     * Cancels each stored animator and then empties the map. The map itself stays allocated.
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


    protected Map<String, Animation> animations;

    /**
     * Same one-per-key rule for view Animations: a previous Animation under the key is cancelled
     * before it is replaced.
     */
    protected void addAnimation(String key, Animation animation) {
        if (animations == null) {
            animations = new HashMap<>();
        }
        if (animations.containsKey(key)) {
            animations.get(key).cancel();
        }
        animations.put(key, animation);
    }

    protected void cancelAnimations() {
        if (animations != null) {
            Iterator<String> it = animations.keySet().iterator();
            while (it.hasNext()) {
                animations.get(it.next()).cancel();
            }
            animations.clear();
        }
    }

    private Map<String, BaseDialogFragment> dialogs;

    /**
     * An existing dialog under the key is dismissed, with any error ignored, and replaced. The new
     * dialog is only stored, not shown.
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
     * A non-empty key dismisses and removes only its matching entry and then stops. When
     * CollectionUtils.isEmpty(key) holds, every entry is dismissed and removed. onDestroyView
     * passes null. Dismiss errors are swallowed, so removal always happens.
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
}
