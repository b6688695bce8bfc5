/*
 * Builds and shows a vertical list of recommended feature rows for a numbered scene, with an ad
 * placeholder row inside the list and a larger native ad card with a close button around it. Two
 * static tables drive the list: template rows keyed by feature id, and an ordered id list per
 * scene. showFunctions (or configure, which first stores the system-junk inputs) copies the
 * templates for a scene and drops rows whose feature was already used or whose setting is already
 * in place; when nothing survives, it falls back to an unfiltered builder. The big ad card is
 * shown or cleared by updateBigAd, the close animation, visibility changes and detachment, and
 * once it goes away the adapter is told to show its in-list ad instead. The callback setters
 * search the current list, so they only take effect after showFunctions and are lost when it runs
 * again.
 */
package com.bs.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.batterysaver.BatterySaverActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.browser.BrowserHomeActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.ui.adapter.LinearOffsetsItemDecoration;
import com.bs.common.ui.adapter.RecommendFunctionAdapter;
import com.bs.filemanager.ui.activity.FileHomeActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.photoclean.PhotoCleanActivity;
import com.bs.wifi.activity.WifiSecurityActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.FacebookSdk;

import app.ads.AdManager;
import app.ads.CollectionUtils;
import app.ads.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.RecommendActionAdapter;
import app.ads.RecommendActionListener;
import app.ads.RecommendListener;
import app.ads.RecommendListenerAdapter;
import app.ads.ScreenSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Until showFunctions runs, adapter and functionList are null: markAdShown and removeFunction do
 * nothing and the callback setters return early. The two static tables are shared by every
 * instance and are only read after the static block has filled them.
 */
public class RecommendFinishFunctionView extends RelativeLayout {

    // 功能id -> 功能条目模板
    private final static SparseArray<RecommendFunctionBean> functionBeans = new SparseArray<>();
    // 场景 -> 推荐的功能id列表
    private final static SparseArray<List<Integer>> sceneFunctionIds = new SparseArray<>();

    static {

        // Id 0 is a type-0 template with zero resources. None of the scene lists below contain 0,
        // and both builders fall through to default for it, so it never becomes a row through
        // them.
        functionBeans.put(0, new RecommendFunctionBean.Builder(0, 0, 0)
                .withType(0).withPriority(0).build());

        // 列表中插入的广告位
        functionBeans.put(1, new RecommendFunctionBean.Builder(0, 0, 0)
                .withType(1).withPriority(1).build());

        // In every template the priority equals the map key, and the callback setters find rows by
        // priority, so changing one without the other breaks their lookup. The system-junk
        // description resource is a format string that buildFunctionList fills with a size.
        functionBeans.put(2, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_system, R.string.system_junk, R.string.hidden_system_junk)
                .withSummaryRes(R.string.clean_small)
                .withType(2)
                .withPriority(2)
                .build());

        // Both builders replace this description on their copies with clean_msg formatted by
        // getRandomCleanSize.
        functionBeans.put(3, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_clean, R.string.residual_junk, R.string.clean_msg)
                .withSummaryRes(R.string.clean_small)
                .withType(2)
                .withPriority(3)
                .build());

        // Both builders reformat boost_msg with getRandomAppSize, so a drawn count of 7 puts "7 "
        // and the plural apps string into the text.
        functionBeans.put(4, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_boost, R.string.boost, R.string.boost_msg)
                .withSummaryRes(R.string.boost_small)
                .withType(2)
                .withPriority(4)
                .build());

        functionBeans.put(5, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_wifi, R.string.wifi_security, R.string.wifi_security_msg)
                .withSummaryRes(R.string.scan)
                .withType(2)
                .withPriority(5)
                .build());

        functionBeans.put(6, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_battery, R.string.battery_saver, R.string.battery_saver_msg)
                .withSummaryRes(R.string.boost_small)
                .withType(2)
                .withPriority(6)
                .build());

        functionBeans.put(7, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_album, R.string.photo_clean, R.string.photo_clean_msg)
                .withSummaryRes(R.string.clean_small)
                .withType(2)
                .withPriority(7)
                .build());

        functionBeans.put(8, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_safe, R.string.antivirus_small, R.string.antivirus_msg)
                .withSummaryRes(R.string.scan)
                .withType(2)
                .withPriority(8)
                .build());

        functionBeans.put(9, new RecommendFunctionBean
                .Builder(R.drawable.icon_over_applock, R.string.app_lock, R.string.applock_msg)
                .withSummaryRes(R.string.lock)
                .withType(2)
                .withPriority(9)
                .build());

        functionBeans.put(13, new RecommendFunctionBean.Builder(R.drawable.icon_end_fullscan, R.string.full_scan, R.string.fullscan_msg)
                .withSummaryRes(R.string.scan)
                .withType(2)
                .withPriority(13)
                .build());

        functionBeans.put(14, new RecommendFunctionBean.Builder(R.drawable.icon_over_files, R.string.file_manager, R.string.file_manager_msg)
                .withSummaryRes(R.string.clean_small)
                .withType(2)
                .withPriority(14)
                .build());

        functionBeans.put(15, new RecommendFunctionBean.Builder(R.drawable.icon_over_browser, R.string.safe_browser, R.string.broswer_msg)
                .withSummaryRes(R.string.open)
                .withType(2)
                .withPriority(15)
                .build());

        // Ids 10 to 12 are the type-3 rows and the only templates given a detail label. Their
        // targets in buildFunctionList implement onInstall as well as onClose, and
        // buildBasicFunctionList has no case for them, so they never appear in the fallback list.
        functionBeans.put(10, new RecommendFunctionBean
                .Builder(R.drawable.icon_screen_brightness, R.string.screen_brightness, R.string.set_screen_brigthness)
                .withSummaryRes(R.string.solve)
                .withDetailRes(R.string.ignore)
                .withType(3)
                .withPriority(10)
                .build());

        functionBeans.put(11, new RecommendFunctionBean
                .Builder(R.drawable.icon_screen_timeout, R.string.screen_timeout, R.string.set_scren_timeout)
                .withSummaryRes(R.string.solve)
                .withDetailRes(R.string.ignore)
                .withType(3)
                .withPriority(11)
                .build());

        functionBeans.put(12, new RecommendFunctionBean
                .Builder(R.drawable.icon_auto_sync, R.string.auto_sync, R.string.set_turn_off_sync)
                .withSummaryRes(R.string.solve)
                .withDetailRes(R.string.ignore)
                .withType(3)
                .withPriority(12)
                .build());

        // Scene lists are in display order: a builder keeps that order and only drops ids, and the
        // ad placeholder is inserted afterwards at index 1.
        List<Integer> ids = new ArrayList<>();
        ids.add(14);
        ids.add(9);
        ids.add(5);
        ids.add(15);
        ids.add(2);
        ids.add(8);
        ids.add(4);
        ids.add(6);
        ids.add(13);
        // Scene 0's fallback list drops only id 2, keeping 14, 9, 5, 15, 8, 4, 6, 13.
        sceneFunctionIds.put(0, ids);

        ids = new ArrayList<>();
        ids.add(10);
        ids.add(11);
        ids.add(12);
        ids.add(8);
        ids.add(15);
        ids.add(7);
        ids.add(5);
        ids.add(4);
        ids.add(13);
        ids.add(3);
        // Scene 1 is the only list holding the three settings rows 10, 11 and 12, so it is the one
        // scene where setScreenBrightnessCallBack and its siblings can find a row; its fallback
        // keeps 8, 15, 7, 5, 4, 13, 3.
        sceneFunctionIds.put(1, ids);

        ids = new ArrayList<>();
        ids.add(2);
        ids.add(8);
        ids.add(15);
        ids.add(7);
        ids.add(4);
        ids.add(3);
        ids.add(6);
        ids.add(13);
        // Scene 2 starts with system junk, which is built only when configure passed junkReady
        // true; otherwise the list begins with antivirus if its usage flag is unset.
        sceneFunctionIds.put(2, ids);

        ids = new ArrayList<>();
        ids.add(7);
        ids.add(5);
        ids.add(6);
        ids.add(15);
        ids.add(2);
        ids.add(8);
        ids.add(13);
        ids.add(3);
        // Scene 3's fallback keeps every id except 2: 7, 5, 6, 15, 8, 13, 3.
        sceneFunctionIds.put(3, ids);

        ids = new ArrayList<>();
        ids.add(9);
        ids.add(2);
        ids.add(4);
        ids.add(5);
        ids.add(13);
        ids.add(6);
        ids.add(3);
        // Scene 4 has no antivirus or file-manager ids, so its fallback list is 9, 4, 5, 13, 6, 3.
        sceneFunctionIds.put(4, ids);

        ids = new ArrayList<>();
        ids.add(2);
        ids.add(4);
        ids.add(6);
        ids.add(5);
        ids.add(3);
        ids.add(8);
        // Scenes 5 and 6 have no case in getPageName, so pageName becomes the empty string for
        // them, and that is what the click handlers and the dismissal pass as the page name.
        sceneFunctionIds.put(5, ids);

        ids = new ArrayList<>();
        ids.add(14);
        ids.add(4);
        ids.add(8);
        ids.add(5);
        ids.add(2);
        ids.add(6);
        ids.add(13);
        // Scene 6's fallback drops only id 2 and keeps 14, 4, 8, 5, 6, 13.
        sceneFunctionIds.put(6, ids);
    }

    /**
     * The constructor's context. finishHostActivity can finish it only when it is an Activity.
     */
    private Context mContext;
    /**
     * Public and mutable. showFunctions replaces it with a fresh list on each call, and
     * removeFunction deletes from it and notifies the adapter at the same index, so adapter
     * positions must stay equal to indices in this list, including the ad placeholder at index 1.
     */
    public List<RecommendFunctionBean> functionList;
    /**
     * Null until showFunctions runs; markAdShown and removeFunction test it so they stay no-ops
     * before then.
     */
    private RecommendFunctionAdapter adapter;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    /**
     * Host card for the large native ad. updateBigAd uses its child count to keep showing an ad
     * already placed in it.
     */
    @BindView(R.id.cv_big_native)
    CardView mCvBigNative;
    /**
     * Close button paired with the big ad card; updateBigAd and the dismissal toggle both
     * together.
     */
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.root_rl)
    RelativeLayout mRelativeLayoutl;
    /**
     * Set only by markAdShown when an adapter exists, and never reset in this class. Once it is
     * true, updateBigAd shows the big card only if the card still holds ad views.
     */
    private boolean adShown;
    /**
     * Read by buildFunctionList for id 2: false drops the system-junk row entirely. configure sets
     * it before the list is built.
     */
    private boolean junkReady;
    /**
     * Size text inserted into the system-junk description. When CollectionUtils.isEmpty is true
     * for it, a random size from getRandomCleanSize is used instead.
     */
    private String junkSizeText;
    /**
     * Shared source for the random sizes and app counts shown in descriptions, so the values
     * differ from one build to the next.
     */
    private Random random = new Random();

    /**
     * Replaced on each showFunctions call. The click handlers read this field when they run, not
     * when they were created, so they use the latest scene's name.
     */
    private String pageName = "";
    /**
     * Kept so that a second dismissal can stop a zoom-out that is still running before it starts a
     * new one.
     */
    private YoYo.YoYoString zoomAnimation;
    /**
     * Set at the end of initView. onVisibilityChanged returns early while it is false because it
     * touches the bound views.
     */
    private boolean initialized;

    public RecommendFinishFunctionView(Context context) {
        this(context, null);
    }

    public RecommendFinishFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the views are bound before a
     * caller can use the view.
     */
    public RecommendFinishFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the inflated hierarchy becomes a child of this RelativeLayout;
        // calling initView a second time would add another copy.
        LayoutInflater.from(mContext).inflate(R.layout.view_recommend_function, this, true);
        // Binding fills the @BindView fields and wires the @OnClick handler for the close button;
        // those fields are null before this line.
        ButterKnife.bind(this);
        initialized = true;
    }

    /**
     * Stores the system-junk inputs first because buildFunctionList reads them for id 2. For
     * example, configure(2, false, "x") drops the system-junk row, so scene 2 begins with
     * antivirus if its usage flag is unset.
     */
    public void configure(int scene, boolean junkReady, String junkSizeText) {
        this.junkReady = junkReady;
        this.junkSizeText = junkSizeText;
        showFunctions(scene);
    }

    /**
     * Rebuilds everything for the scene: page name, rows, adapter, layout manager and decoration,
     * then re-evaluates the big ad. scene must be a key of sceneFunctionIds (0 to 6); any other
     * value hands a null list to the builder.
     */
    public void showFunctions(int scene) {
        pageName = getPageName(scene);
        functionList = buildFunctionList(sceneFunctionIds.get(scene));
        // Fallback for when every row was filtered out. buildBasicFunctionList skips the usage and
        // settings checks but has no case for ids 2, 10, 11 and 12; every scene list holds at
        // least one other id, so for scenes 0 to 6 the fallback is never empty. Example: scene 5
        // with junkReady false and all usage flags set yields the fallback rows 4, 6, 5, 3, 8.
        if (CollectionUtils.isEmpty(functionList)) {
            functionList = buildBasicFunctionList(sceneFunctionIds.get(scene));
        }
        // Inserts the shared id-1 template itself as the ad placeholder. With two or more rows it
        // goes second, so [boost, wifi, battery] becomes [boost, ad, wifi, battery]. With one row
        // it is appended, which also lands at index 1; with zero rows it becomes the only entry.
        if (functionList.size() > 1) {
            functionList.add(1, functionBeans.get(1));
        } else {
            functionList.add(functionBeans.get(1));
        }
        // A new adapter and layout manager are created on every call, so the rows and callbacks
        // from an earlier call are discarded.
        adapter = new RecommendFunctionAdapter(functionList);
        mRvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRecommend.setAdapter(adapter);
        // Items are separated by 4dp converted to pixels, with no offset at the outer edges or
        // after the last item.
        LinearOffsetsItemDecoration itemDecoration = new LinearOffsetsItemDecoration(LinearLayoutManager.VERTICAL);
        itemDecoration.setIncludeEdges(false);
        itemDecoration.setIncludeLast(false);
        itemDecoration.setItemSize(DensityUtil.dip2px(mContext, 4));
        // Position 1, where the ad placeholder sits, gets its own offset: 4dp when the small
        // native ad is loaded or cached or AdManager allows showing, otherwise -10dp. The choice
        // is made once here and is not revisited if an ad loads later.
        if (AdNativeControl.FunctionRecommentNormalNative.isAdLoadedStrict()
                || AdNativeControl.FunctionRecommentNormalNative.isAdHasCacheStrict()
                || AdManager.getInstance(FacebookSdk.getApplicationContext()).canShow(180)) {
            itemDecoration.putOffsetCalculator(1, new LinearOffsetsItemDecoration.OffsetCalculator() {
                @Override
                public int calculateOffset(RecyclerView recyclerView, int position) {
                    return DensityUtil.dip2px(mContext, 4);
                }
            });
        } else {
            itemDecoration.putOffsetCalculator(1, new LinearOffsetsItemDecoration.OffsetCalculator() {
                @Override
                public int calculateOffset(RecyclerView recyclerView, int position) {
                    return DensityUtil.dip2px(mContext, -10);
                }
            });
        }
        mRvRecommend.addItemDecoration(itemDecoration);
        // Runs last so that, if updateBigAd takes its else branch, markAdShown finds the new
        // adapter.
        updateBigAd();
    }

    /**
     * The tint is applied after showFunctions; color is passed straight to setColorFilter.
     */
    public void showWithCloseColor(int scene, int color) {
        showFunctions(scene);
        mIvClose.setColorFilter(color);
    }

    /**
     * Horizontal padding is fixed at 10dp and bottom padding at 0. paddingtop is in dp, so 24
     * becomes 24dp converted to pixels for the current density.
     */
    public void setPaddingtop(int paddingtop) {
        mRelativeLayoutl.setPadding(DensityUtil.dp2px(getResources(), 10), DensityUtil.dp2px(getResources(), paddingtop), DensityUtil.dp2px(getResources(), 10), 0);
    }

    /**
     * Promotes the in-list ad. Before showFunctions the adapter is null and adShown stays false,
     * so a call made then has no lasting effect.
     */
    public void markAdShown() {
        if (adapter != null) {
            adShown = true;
            adapter.showAd();
        }
    }

    /**
     * The condition groups as (not adShown and an ad is available) or the card already has
     * children. A card that is already filled keeps showing even after adShown is true, while an
     * empty card is filled only before the in-list ad has been promoted. Example: adShown false,
     * no ad loaded or cached, canShow false and an empty card give the else branch.
     */
    private void updateBigAd() {
        if (!adShown
                && (AdNativeControl.FunctionRecommentNative.isAdLoadedStrict()
                || AdNativeControl.FunctionRecommentNative.isAdHasCacheStrict()
                || AdManager.getInstance(FacebookSdk.getApplicationContext()).canShow(-2))
                || mCvBigNative.getChildCount() > 0) {
            // The close button and the card become visible together before the ad is placed into
            // the card.
            mIvClose.setVisibility(View.VISIBLE);
            mCvBigNative.setVisibility(View.VISIBLE);
            AdNativeControl.FunctionRecommentNative.showAd(mCvBigNative, null);
        } else {
            // The else branch is also how the big ad hands over to the list: markAdShown sets
            // adShown and makes the adapter show its ad.
            mIvClose.setVisibility(View.GONE);
            clearBigAd();
            markAdShown();
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        // @OnClick binds only iv_close, but the method is public; the id test stops other views
        // passed in directly from triggering dismissal.
        if (v.getId() == R.id.iv_close) {
            dismissWithAnimation();
        }
    }

    /**
     * Removing the children matters beyond hiding the card, because updateBigAd treats a non-empty
     * card as a reason to show it again.
     */
    private void clearBigAd() {
        if (mCvBigNative != null) {
            mCvBigNative.removeAllViews();
            mCvBigNative.setVisibility(View.GONE);
        }
    }

    /**
     * Any running zoom-out is stopped first. If the card is already gone, nothing is animated,
     * logged or promoted.
     */
    public void dismissWithAnimation() {
        if (zoomAnimation != null && zoomAnimation.isRunning()) {
            zoomAnimation.stop();
        }
        if (mCvBigNative.getVisibility() == View.GONE) {
            return;
        }
        // Zooms the card out over 400 ms with acceleration. Only when the animation ends does it
        // log the close under pageName, hide the button, clear the card and promote the in-list
        // ad.
        zoomAnimation = YoYo.with(Techniques.ZoomOut)
                .interpolate(new AccelerateInterpolator())
                .duration(400)
                .withListener(new AnimatorListenerAdapter() {
                    // The two end overloads do the same work. On API levels that invoke the
                    // two-argument form, overriding it replaces the default that forwards to the
                    // single-argument one, so one end notification runs the steps once.
                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        FirebaseEventLogger.getInstance(mContext).logSimpleEvent(pageName);
                        mIvClose.setVisibility(View.GONE);
                        clearBigAd();
                        markAdShown();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        FirebaseEventLogger.getInstance(mContext).logSimpleEvent(pageName);
                        mIvClose.setVisibility(View.GONE);
                        clearBigAd();
                        markAdShown();
                    }
                }).playOn(mCvBigNative);

    }

    public boolean isCloseVisible() {
        // True while the big-ad close button is showing. It turns false once updateBigAd's else
        // branch or a finished zoom-out hides it.
        return mIvClose.getVisibility() == View.VISIBLE;
    }

    /**
     * Attaches the listener as the target of the first row with priority 2, the system-junk row.
     * It does nothing when the list is empty or that row was filtered out, for example after
     * configure with junkReady false. A later showFunctions call rebuilds the rows and drops the
     * listener.
     */
    public void setSystemJunkCallBack(RecommendActionListener listener) {
        if (CollectionUtils.isEmpty(functionList))
            return;
        for (RecommendFunctionBean functionBean : functionList) {

            // 系统垃圾
            if (functionBean.getPriority() == 2) {
                // buildFunctionList gives the system-junk copy only a handler and no target, and
                // the fallback builder has no such row, so this sets the row's only action
                // listener.
                functionBean.setTarget(listener);
                return;
            }
        }
    }

    /**
     * Sets the handler of the brightness row (priority 10). Only scene 1 lists that id, so in any
     * other scene this returns without effect. With a handler set, the row's solve action calls
     * onRecommend instead of removing the row itself.
     */
    public void setScreenBrightnessCallBack(RecommendListener listener) {
        if (CollectionUtils.isEmpty(functionList))
            return;
        for (RecommendFunctionBean functionBean : functionList) {

            // 屏幕亮度
            if (functionBean.getPriority() == 10) {
                functionBean.setHandler(listener);
                return;
            }
        }
    }

    /**
     * The same lookup for the timeout row (priority 11). Its ignore action still removes the row
     * itself and then calls onShow on this handler.
     */
    public void setScreenTimeOutCallBack(RecommendListener listener) {
        if (CollectionUtils.isEmpty(functionList))
            return;
        for (RecommendFunctionBean functionBean : functionList) {

            // 屏幕超时
            if (functionBean.getPriority() == 11) {
                functionBean.setHandler(listener);
                return;
            }
        }
    }

    /**
     * The same lookup for the auto-sync row (priority 12). Its target sends solve to onRecommend
     * and ignore to onShow, and removes the row only from onClick.
     */
    public void setScreenAutoSyncCallBack(RecommendListener listener) {
        if (CollectionUtils.isEmpty(functionList))
            return;
        for (RecommendFunctionBean functionBean : functionList) {

            // 自动同步
            if (functionBean.getPriority() == 12) {
                functionBean.setHandler(listener);
                return;
            }
        }
    }

    /**
     * Removes the first element that the bean's equals matches, then tells the adapter that the
     * item at that index is gone. When the bean is no longer in the list, indexOf gives -1 and
     * nothing happens; before showFunctions the adapter is null and the call is ignored.
     */
    public void removeFunction(RecommendFunctionBean function) {
        if (adapter != null) {
            int index = functionList.indexOf(function);
            if (index >= 0) {
                functionList.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // changedView may be this view or an ancestor, so hiding any parent also clears the ads.
        // Becoming visible re-runs updateBigAd, which can place a new big ad if nothing has been
        // promoted to the list yet.
        super.onVisibilityChanged(changedView, visibility);
        if (!initialized) {
            return;
        }
        if (visibility == View.VISIBLE) {
            updateBigAd();
        } else {
            // Both the big card and the adapter's in-list ad are released while the view is
            // hidden; adShown is left as it was.
            clearBigAd();
            if (adapter != null) {
                adapter.clearAd();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the same ad views as hiding does.
        super.onDetachedFromWindow();
        clearBigAd();
        if (adapter != null) {
            adapter.clearAd();
        }
    }

    /**
     * Turns ids into rows in the given order. A row is dropped when its PrefsHelper usage flag is
     * already true or the related system setting is already as recommended. Each kept row comes
     * from copy() on the template before its description and listeners are set, and ids without a
     * case, such as 0 and 1, are skipped. The launch targets log an event under pageName, start
     * their screen from the application context, finish the host in either order, then pass the
     * row to its handler's onRecommend.
     */
    private List<RecommendFunctionBean> buildFunctionList(List<Integer> functionIds) {
        RecommendFunctionBean functionBean;
        List<RecommendFunctionBean> functions = new ArrayList<>();
        for (Integer recommendId : functionIds) {
            functionBean = null;
            switch (recommendId) {
                case 2: // 系统垃圾
                    if (!junkReady) {
                        break;
                    }
                    functionBean = functionBeans.get(recommendId).copy();
                    // The size comes from junkSizeText when it is non-empty, otherwise from a
                    // random value such as "60.00MB"; Html.fromHtml renders any markup in the
                    // formatted resource.
                    functionBean.setDescription(Html.fromHtml(String.format(getResources().getString(R.string.hidden_system_junk),
                            CollectionUtils.isEmpty(junkSizeText) ? getRandomCleanSize() : junkSizeText)));
                    // This row gets a handler instead of a target. Its onHide logs the system-junk
                    // event; the other handler methods keep RecommendListenerAdapter's behavior.
                    functionBean.setHandler(new RecommendListenerAdapter() {
                        @Override
                        public void onHide() {
                            super.onHide();
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推系统垃圾清理按钮");
                        }
                    });
                    break;
                case 3: // 残留垃圾
                    if (PrefsHelper.getBoolean("sp_clean_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setDescription(Html.fromHtml(String.format(getResources().getString(R.string.clean_msg),
                            getRandomCleanSize())));
                    functionBean.setTarget(new RecommendActionAdapter() {

                        @Override
                        public void onClose(RecommendFunctionBean function) {

                            JunkCleanActivity.start(MyApplication.getInstance(), AdFullControl.JunkEnterFull, true, false, false);
                            finishHostActivity();
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推垃圾扫描按钮");
                            // The handler may be null, since nothing in this class sets one on
                            // this row.
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 4: // 加速
                    if (PrefsHelper.getBoolean("sp_boost_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setDescription(Html.fromHtml(String.format(getResources().getString(R.string.boost_msg),
                            getRandomAppSize())));
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推进程扫描按钮");
                            // Boost logs a second, fixed-name event in addition to the
                            // page-prefixed one.
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).logSimpleEvent("AB_目标_内推BOOST点击");
                            BoostActivity.showBoostFullAd(MyApplication.getInstance(), AdFullControl.BoostEnterFull);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 10: // 屏幕亮度
                    // The row appears only when brightness is manual and the SCREEN_BRIGHTNESS
                    // flag is not set.
                    if (ScreenSettings.isAutoBrightness() || PrefsHelper.getBoolean("SCREEN_BRIGHTNESS", false)) {
                        // 已设置
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    // Solve with no handler just removes the row; with a handler, onRecommend
                    // decides what happens and the row stays until something removes it. Ignore
                    // removes the row first, then calls onShow on the handler if there is one.
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "设置屏幕亮度解决按钮");
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            } else {
                                removeFunction(function);
                            }
                        }

                        @Override
                        public void onInstall(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "设置屏幕亮度忽略按钮");
                            removeFunction(function);
                            if (function.getHandler() != null) {
                                function.getHandler().onShow();
                            }
                        }
                    });
                    break;
                case 11: // 屏幕超时
                    // Shown only when getScreenOffTimeout returns more than 30000 and the
                    // SCREEN_TIMEOUT flag is unset: 60000 shows the row, 30000 hides it.
                    if (ScreenSettings.getScreenOffTimeout() <= 30000f || PrefsHelper.getBoolean("SCREEN_TIMEOUT", false)) {
                        // 已设置
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    // Same solve and ignore handling as the brightness row.
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "设置屏幕超时解决按钮");
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            } else {
                                removeFunction(function);
                            }

                        }

                        @Override
                        public void onInstall(RecommendFunctionBean function) {
                            removeFunction(function);
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "设置屏幕超时忽略按钮");
                            if (function.getHandler() != null) {
                                function.getHandler().onShow();
                            }
                        }
                    });
                    break;
                case 12: // 自动同步
                    // Hidden when auto-sync is already off, or when the AUTO_SYNC flag is set.
                    if (!ScreenSettings.isAutoSync() || PrefsHelper.getBoolean("AUTO_SYNC", false)) {
                        // 已设置
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    // Unlike the other rows, this target implements RecommendActionListener
                    // directly, so onInstall, onClose and onClick are all written out. Solve and
                    // ignore only forward to the handler.
                    functionBean.setTarget(new RecommendActionListener() {
                        @Override
                        public void onInstall(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "设置禁用同步忽略按钮");
                            if (function.getHandler() != null) {
                                function.getHandler().onShow();
                            }
                        }

                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "设置禁用同步解决按钮");
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }

                        @Override
                        public void onClick(RecommendFunctionBean function) {
                            // The only place where the auto-sync row removes itself.
                            removeFunction(function);
                        }
                    });
                    break;
                case 5: // WIFI安全
                    if (PrefsHelper.getBoolean("sp_wifi_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推WIFI安全按钮");
                            WifiSecurityActivity.launchWithAd(MyApplication.getInstance(), AdFullControl.WifiSecurityEnterFull);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 8: // 杀毒
                    if (PrefsHelper.getBoolean("sp_antivirus_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推杀毒扫描按钮");
                            // The antivirus row finishes the host before starting its scan screen.
                            // The order differs between rows, but every row starts its screen from
                            // the application context, not from the host.
                            finishHostActivity();
                            AntivirusScanActivity.start(MyApplication.getInstance(), AdFullControl.AntivirusScanEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 6: // 电池管理
                    if (PrefsHelper.getBoolean("sp_battery_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推电池管理按钮");
                            BatterySaverActivity.launchWithFullAd(MyApplication.getInstance(), AdFullControl.BatterySaverEnterFull);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 7: // 照片清理
                    if (PrefsHelper.getBoolean("sp_photo_clean_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推照片清理按钮");
                            finishHostActivity();
                            PhotoCleanActivity.start10(MyApplication.getInstance(), AdFullControl.PhotoCleanEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 9: // 应用锁
                    if (PrefsHelper.getBoolean("sp_app_lock_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推APPLOCK按钮");
                            finishHostActivity();
                            // App lock routes by the saved password: when CollectionUtils reports
                            // none, it opens ProtectAppActivity, otherwise AppLockActivity. The
                            // host is finished before either one starts.
                            String pwd = PrefsHelper.getString("app_lock_password", null);
                            if (CollectionUtils.isEmpty(pwd)) {
                                ProtectAppActivity.start(MyApplication.getInstance(), AdFullControl.ProtectAppEnterFull);
                            } else {
                                AppLockActivity.startFromContext(MyApplication.getInstance(), AdFullControl.ApplockEnterFull);
                            }
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 14: // 文件管理器
                    if (PrefsHelper.getBoolean("sp_file_manager_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推文件管理器按钮");
                            finishHostActivity();
                            FileHomeActivity.start7(MyApplication.getInstance(), AdFullControl.FileHomeEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 15: // 隐私浏览器
                    if (PrefsHelper.getBoolean("sp_browser_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推隐私浏览器按钮");
                            finishHostActivity();
                            BrowserHomeActivity.launch(MyApplication.getInstance(), AdFullControl.BrowserEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 13: // 全盘扫描
                    // Full scan is gated by the same sp_antivirus_is_use flag as the antivirus
                    // row, so both rows drop out together once it is set.
                    if (PrefsHelper.getBoolean("sp_antivirus_is_use", false)) {
                        // 已使用过
                        break;
                    }

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推全盘扫描按钮");
                            finishHostActivity();
                            FullScanActivity.showFullAd2(MyApplication.getInstance(), AdFullControl.FullScanEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Cases that break early leave functionBean null, which is how a filtered row is
            // skipped.
            if (functionBean != null) {
                functions.add(functionBean);
            }
        }

        // May return an empty list, which showFunctions answers with the fallback builder.
        return functions;
    }

    /**
     * Fallback builder with the same copies and launch actions as buildFunctionList but without
     * the usage or settings checks, and with no case for ids 2, 10, 11 or 12. Its residual-junk
     * and boost targets log no events; the others log the same page-prefixed events.
     */
    private List<RecommendFunctionBean> buildBasicFunctionList(List<Integer> functionIds) {
        RecommendFunctionBean functionBean;
        List<RecommendFunctionBean> functions = new ArrayList<>();
        for (Integer recommendId : functionIds) {
            functionBean = null;
            switch (recommendId) {

                case 3: // 残留垃圾

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setDescription(Html.fromHtml(String.format(getResources().getString(R.string.clean_msg),
                            getRandomCleanSize())));
                    functionBean.setTarget(new RecommendActionAdapter() {

                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            JunkCleanActivity.start(MyApplication.getInstance(), AdFullControl.JunkEnterFull, true, false, false);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 4: // 加速

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setDescription(Html.fromHtml(String.format(getResources().getString(R.string.boost_msg),
                            getRandomAppSize())));
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            BoostActivity.showBoostFullAd(MyApplication.getInstance(), AdFullControl.BoostEnterFull);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 5: // WIFI安全

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推WIFI安全按钮");
                            WifiSecurityActivity.launchWithAd(MyApplication.getInstance(), AdFullControl.WifiSecurityEnterFull);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 8: // 杀毒

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推杀毒扫描按钮");
                            finishHostActivity();
                            AntivirusScanActivity.start(MyApplication.getInstance(), AdFullControl.AntivirusScanEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 6: // 电池管理

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推电池管理按钮");
                            BatterySaverActivity.launchWithFullAd(MyApplication.getInstance(), AdFullControl.BatterySaverEnterFull);
                            finishHostActivity();
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 7: // 照片清理

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推照片清理按钮");
                            finishHostActivity();
                            PhotoCleanActivity.start10(MyApplication.getInstance(), AdFullControl.PhotoCleanEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 9: // 应用锁

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推APPLOCK按钮");
                            finishHostActivity();
                            String pwd = PrefsHelper.getString("app_lock_password", null);
                            if (CollectionUtils.isEmpty(pwd)) {
                                ProtectAppActivity.start(MyApplication.getInstance(), AdFullControl.ProtectAppEnterFull);
                            } else {
                                AppLockActivity.startFromContext(MyApplication.getInstance(), AdFullControl.ApplockEnterFull);
                            }
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 14: // 文件管理器

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推文件管理器按钮");
                            finishHostActivity();
                            FileHomeActivity.start7(MyApplication.getInstance(), AdFullControl.FileHomeEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 15: // 隐私浏览器
                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推隐私浏览器按钮");
                            finishHostActivity();
                            BrowserHomeActivity.launch(MyApplication.getInstance(), AdFullControl.BrowserEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                case 13: // 全盘扫描

                    functionBean = functionBeans.get(recommendId).copy();
                    functionBean.setTarget(new RecommendActionAdapter() {
                        @Override
                        public void onClose(RecommendFunctionBean function) {
                            FirebaseEventLogger.getInstance(MyApplication.getInstance()).
                                    logPrefixedEvent(pageName, "内推全盘扫描按钮");
                            finishHostActivity();
                            FullScanActivity.showFullAd2(MyApplication.getInstance(), AdFullControl.FullScanEnterFull);
                            if (function.getHandler() != null) {
                                function.getHandler().onRecommend(function);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            if (functionBean != null) {
                functions.add(functionBean);
            }
        }

        // Empty only for a list made up entirely of ids 2, 10, 11 and 12, and no scene list is
        // like that.
        return functions;
    }

    private void finishHostActivity() {
        // Only an Activity context is finished. With any other context, including a wrapper around
        // an Activity, the method does nothing and posts no event.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
            // Posted only after finish() has been requested, so the event is sent only in the
            // Activity case.
            EventBus.getDefault().post(new EventMessage<>(61));
        }

    }

    private String getRandomCleanSize() {
        // nextInt(100) gives 0 to 99, so size is a multiple of 1.5 from 0 to 148.5.
        float size = random.nextInt(100) * 1.5f;

        // "#.00" always prints two decimals, so 4.5 becomes "4.50", using the default locale's
        // decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Only a draw of 0 lands here, and it becomes 153.35.
        if (size <= 0) {
            size = 153.35f;
        }
        String unit;
        // Values below 10, which are 1.5 to 9.0, get GB and the rest get MB: draw 3 gives
        // "4.50GB", draw 40 gives "60.00MB", and draw 0 gives "153.35MB".
        if (size > 0 && size < 10) {
            unit = "GB";
        } else {
            unit = "MB";
        }
        return decimalFormat.format(size) + unit;
    }

    /**
     * Returns a count from 1 to 20 followed by a space and a unit string: draw 0 gives "1 " plus
     * R.string.app, and draw 6 gives "7 " plus R.string.apps.
     */
    private String getRandomAppSize() {
        //随机生成app数量
        float size = random.nextInt(20) + 1;

        // "#" prints the whole number without decimals, since size always holds an integer value.
        DecimalFormat decimalFormat = new DecimalFormat("#");
        // Only a count of 1 uses the singular resource.
        String unit = size <= 1
                ? getResources().getString(R.string.app)
                : getResources().getString(R.string.apps);
        return decimalFormat.format(size) + " " + unit;
    }

    /**
     * 获取场景页面name
     *
     * @param sceneType 场景类型
     */
    private String getPageName(int sceneType) {
        // Scenes 0 to 4 have names; 5, 6 and any other value return the empty string, which then
        // becomes pageName.
        String pageName = "";
        switch (sceneType) {
            case 0:
                pageName = "垃圾清理结果界面";
                break;
            case 1:
                pageName = "电池管理清理结束界面";
                break;
            case 2:
                pageName = "WIFI扫描结果界面";
                break;
            case 4:
                pageName = "杀毒结果内推界面";
                break;
            case 3:
                pageName = "内存清理结果界面";
                break;
            default:
                break;
        }
        return pageName;
    }
}
