/*
 * A lock overlay for one app. It inflates a layout with the app icon, a three-item menu and a
 * LockPatternView. A drawn pattern is compared with the stored "app_lock_password"; a match
 * publishes bus message 17 with the package name and fades the view out. While attached, it
 * watches CLOSE_SYSTEM_DIALOGS through HomeWatcherReceiver and bus message 23 to switch stealth
 * mode. Becoming visible logs an event, resets the menu and may show a native ad; becoming hidden
 * cancels icon loads and clears the ad. Callers pass the locked package via setNowPackageName and
 * choose with setNeedRemoveView whether fading out removes the view from WindowManager.
 */
package com.bs.applock.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bestgo.adsplugin.views.NativeAdContainer;
import com.bs.antivirus.R;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.AppLockSettingActivity;
import com.bs.applock.ui.receiver.HomeWatcherReceiver;
import com.bs.common.ads.AdCustomControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.utils.AppsManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.ads.AppLockEventBus;
import app.ads.FirebaseEventLogger;
import app.ads.BusMessage;
import app.ads.PatternCompleteListener;
import app.ads.PatternInput;
import app.ads.PatternKeypad;
import app.ads.PrefsHelper;
import app.ads.RxSchedulers;
import app.ads.StringUtils;

public class AppLockView extends FrameLayout implements View.OnClickListener, PatternCompleteListener {
    public static final String TAG = "AppLockView";
    private Drawable appIcon;
    /**
     * When this equals the app's own package, the "not lock" item is hidden and the ad is shown
     * regardless of the remote flag.
     */
    private String packageName;

    private ImageView backgroundView;
    private ImageView mIvIcon;
    private FrameLayout mFlAd;
    private ImageButton moreButton;

    private WindowManager windowManager;
    private LinearLayout menuLayout;
    private TextView visiblePatternsText;
    private TextView lockSettingText;
    private TextView notLockText;
    private LinearLayout patternContainer;
    private View patternView;
    private Context mContext;
    private Disposable eventDisposable;
    private Disposable appIconDisposable;

    private CompositeDisposable mCompositeDisposable;

    private HomeWatcherReceiver homeWatcher;
    /**
     * Read only when the fade-out ends: true removes the view from the window, false merely hides
     * it.
     */
    private boolean removeOnFadeOut;
    /**
     * Set to true when a fade-out finishes; this class never resets it.
     */
    public boolean fadedOut;

    private boolean isInitialized = false;
    private ObjectAnimator showMenuAnimator, hideMenuAnimator, fadeOutAnimator;
    private PropertyValuesHolder showScaleXHolder, showScaleYHolder, hideScaleXHolder, hideScaleYHolder;

    // 页面名称
    private String pageName = "AppLock锁界面";

    //锁界面的构造函数，将挨个控件的ID对应起来
    public AppLockView(Context context) {
        super(context);
        initView();
    }

    // 初始化所有控件
    private void initView() {
        // All later system-service lookups and logging go through this view's own context.
        mContext = getContext();
        // 设置布局
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_app_lock, this);
        // 设置背景图
        backgroundView = findViewById(R.id.iv_background);
        // 右上角的3点
        moreButton = findViewById(R.id.ib_more);
        // 设置App的图标
        mIvIcon = findViewById(R.id.iv_icon);
        // 点击3点弹出来的菜单
        menuLayout = findViewById(R.id.ll_menu);
        // 菜单里的三个选项
        visiblePatternsText = findViewById(R.id.tv_visible_patterns);
        lockSettingText = findViewById(R.id.tv_lock_setting);
        notLockText = findViewById(R.id.tv_not_lock);
        // 包含图案的容器
        patternContainer = findViewById(R.id.ll_view_container);
        // 广告控件
        mFlAd = findViewById(R.id.fl_ad);

        // 获取窗口管理器
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // 给上面的5个控件添加监听
        setOnClickListener(this);
        moreButton.setOnClickListener(this);
        visiblePatternsText.setOnClickListener(this);
        lockSettingText.setOnClickListener(this);
        notLockText.setOnClickListener(this);

        // Tints the ad frame's grandparent while a non-empty NativeAdContainer is added, and makes
        // it transparent again when one is removed.
        mFlAd.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (parent.getParent() != null && child instanceof NativeAdContainer && ((NativeAdContainer) child).getChildCount() > 0) {
                    // 注意 --代码取的是父类的父类,预留的ViewGroup
                    ((ViewGroup) parent.getParent()).setBackgroundResource(R.color.color_33000000);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent.getParent() != null && child instanceof NativeAdContainer && ((NativeAdContainer) child).getChildCount() > 0) {
                    // 注意 --代码取的是父类的父类,预留的ViewGroup
                    ((ViewGroup) parent.getParent()).setBackgroundResource(R.color.transparent);
                }
            }
        });

        // 锁界面，图案键盘初始化
        initPatternView();
    }

    /**
     * Registration and subscription happen per attach; onDetachedFromWindow undoes both, so
     * re-adding the view restores them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerHomeWatcher();
        subscribeEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterHomeWatcher(getContext());
        disposeEvents();
        super.onDetachedFromWindow();
        // Cancels pending icon loads and drops the ad views so nothing outlives the window.
        disposeAll();
        if (mFlAd != null) {
            mFlAd.removeAllViews();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "显示");
            // The "not lock" option is hidden when the locked package is this app itself.
            notLockText.setVisibility(mContext.getPackageName().equals(packageName) ? View.GONE : View.VISIBLE);
            // 根据图案的点的可见性，初始化下面那个 按钮 相应的中文
            updatePatternVisibilityText();
            // 收起菜单
            hideMenu();
            // The cast unboxes the remote flag; the ad always shows for this app's own lock
            // screen.
            if (mContext.getPackageName().equals(packageName) || (boolean) AdCustomControl.AppLockOtherAppShowAd.parseValue()) {
                AdNativeControl.AppLockScreenNative.showAd(mFlAd, null);
            }
        } else {
            FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "隐藏");
            // Disposing here also cancels an icon load still in flight, so a later
            // setNowPackageName must start a new one.
            disposeAll();
            mIvIcon.setVisibility(View.VISIBLE);
            mFlAd.removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_visible_patterns:
                // 切换图案是否可见
                PrefsHelper.putBoolean("pattern_visible", !PrefsHelper.getBoolean("pattern_visible", true));
                // 收起菜单
                toggleMenu();
                // 通知其他类 pattern_visible 属性发生改变
                AppLockEventBus.getInstance().publish(new BusMessage(23));
                updatePatternVisibilityText();
                // The flag is read after the toggle, so the logged state is the new one.
                FirebaseEventLogger.getInstance(mContext).logStringPairEvent(pageName, "图案可见按钮", "状态", PrefsHelper.getBoolean("pattern_visible", true) ? "开" : "关");
                break;

            case R.id.tv_lock_setting:
                // 打开设置锁界面
                AppLockSettingActivity.startFromContext(mContext, null);
                // 收回菜单
                toggleMenu();
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "设置按钮");
                break;

            case R.id.tv_not_lock:
                AppLockActivity.startFromContext(mContext, null);
                // 收回菜单
                toggleMenu();
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "不加锁按钮");
                break;

            case R.id.ib_more:
                toggleMenu();
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "更多按钮");
                break;
        }
    }

    @Override
    public void onPatternComplete(String password) {
        // Only a PatternInput can be cleared or marked wrong, so any other pattern view is
        // ignored.
        PatternInput patternInput =
                patternView instanceof PatternInput ?
                        ((PatternInput) patternView) : null;
        if (patternInput == null) {
            return;
        }
        String setupPass = PrefsHelper.getString("app_lock_password", "");
        // 如果没有设置过图案而进入锁界面，则解锁
        if (StringUtils.isEmpty(setupPass)) {
            patternInput.clear();
            onUnlockSuccess();
            return;
        }
        // TextUtils.equals is null-safe, so a null pattern simply fails to match.
        if (TextUtils.equals(setupPass, password)) {
            patternInput.clear();
            onUnlockSuccess();
        } else {
            // 图案错误
            patternInput.showWrongPattern();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of BACK is handled; the key-down still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            try {
                Context context = getContext();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK is needed because the context is a view's context, which may not be an
                // activity.
                context.startActivity(i);
                // 浮窗隐藏起来
                setVisibility(GONE);
                FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageName, "S状态_取消");
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidate();
            // Returning true consumes the back key so it does not reach other handlers.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //订阅类型为BusMessage事件
    private void subscribeEvents() {
        // Kept outside the composite, so hiding the view leaves the subscription alive; only
        // detaching ends it.
        eventDisposable = AppLockEventBus.getInstance().observe(BusMessage.class)
                .compose(RxSchedulers.ioToMainTransformer())
                //订阅收到其他类，发送的BusMessage时所执行的动作
                .subscribe(event -> onEvent(event));
    }

    //释放订阅
    private void disposeEvents() {
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
    }

    private void onEvent(BusMessage event) throws Exception {
        // Only message 23 is handled; every other bus message is ignored here.
        switch (event.what) {
            case 23:
                // 更新图案键盘的可见模式
                if (patternView instanceof PatternKeypad) {
                    ((PatternKeypad) patternView).setInStealthMode(!PrefsHelper.getBoolean("pattern_visible", true));
                }
                break;
        }
    }

    private void registerHomeWatcher() {
        // The null check stops repeated attaches from registering a second receiver.
        if (homeWatcher == null) {
            homeWatcher = new HomeWatcherReceiver(this);
            final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.registerReceiver(homeWatcher, filter);
        }
    }

    private void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // it is swallowed, and the field is cleared either way.
                context.unregisterReceiver(homeWatcher);
            } catch (IllegalArgumentException ignored) {
            }

            homeWatcher = null;
        }
    }

    // 解锁成功，就需要将这个控件移除(隐藏)
    private void onUnlockSuccess() {
        FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(pageName, "解锁成功");
        // Published before the fade starts, so listeners learn of the unlock while the view is
        // still on screen.
        AppLockEventBus.getInstance().publish(new BusMessage(17, packageName));
        // 淡出动画
        if (fadeOutAnimator == null) {
            // Built once and reused: 200 ms from alpha 1 to 0 with acceleration.
            fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            fadeOutAnimator.setDuration(200);
            fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fadedOut = true;
                    if (removeOnFadeOut) {
                        // 从窗口移除
                        removeFromWindow();
                    } else {
                        // 视图隐藏并恢复透明度
                        if (isShown()) {
                            setVisibility(GONE);
                        }
                        // Alpha goes back to 1 so the next show is opaque, also when the view was
                        // hidden before the fade ended.
                        setAlpha(1f);
                    }
                }
            });
        }

        fadeOutAnimator.start();
    }

    // 弹出或收回菜单展示
    private void toggleMenu() {
        // Reads the visibility that the show and hide animators set when they end, so a tap during
        // an animation sees the previous state.
        if (menuLayout.isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    // 菜单的展示动画
    private void showMenu() {
        // Holders and animators are created lazily on first use and reused afterwards.
        if (showScaleXHolder == null) {
            showScaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        }

        if (showScaleYHolder == null) {
            showScaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        }
        if (showMenuAnimator == null) {
            showMenuAnimator = ObjectAnimator.ofPropertyValuesHolder(menuLayout, showScaleXHolder, showScaleYHolder);
            showMenuAnimator.setDuration(200);
            showMenuAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The menu becomes VISIBLE only after the scale-up finishes.
                    menuLayout.setVisibility(VISIBLE);
                }
            });
        }
        showMenuAnimator.start();
    }

    // 菜单的收起动画
    private void hideMenu() {
        if (hideScaleXHolder == null) {
            hideScaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        }

        if (hideScaleYHolder == null) {
            hideScaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        }

        if (hideMenuAnimator == null) {
            hideMenuAnimator = ObjectAnimator.ofPropertyValuesHolder(menuLayout, hideScaleXHolder, hideScaleYHolder);
            hideMenuAnimator.setDuration(200);
            hideMenuAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // INVISIBLE keeps the menu's layout space while it is hidden.
                    menuLayout.setVisibility(INVISIBLE);
                }
            });
        }

        hideMenuAnimator.start();
    }

    // 锁界面，图案键盘初始化
    private void initPatternView() {
        // Clearing first means a re-run replaces the pattern view instead of adding a second one.
        patternContainer.removeAllViews();
        patternView = createPatternView();
        patternContainer.addView(patternView);

        updatePatternVisibilityText();
    }

    // 创建lockPatternView对象，并且设置左右间距，适配各种手机的宽度
    private LockPatternView createPatternView() {
        // This object is passed to setPatternKeypadProperty, so LockPatternView is a
        // PatternKeypad, which is what makes updatePatternVisibilityText act.
        LockPatternView lockPatternView = new LockPatternView(mContext);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 将280dp换成实际的像素
        int vw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics);
        // 计算间距
        int w = (metrics.widthPixels - vw) / 2;
        // 设置左右间距，使图案居中
        patternContainer.setPadding(w, 0, w, 0);
        // 设置默认主题背景
        backgroundView.setImageResource(R.drawable.ic_default_theme);
        // 图案键盘设置
        setPatternKeypadProperty(lockPatternView);

        return lockPatternView;
    }

    // 根据图案的点的可见性，初始化下面那个 按钮 相应的中文
    private void updatePatternVisibilityText() {
        if (patternView != null
                && patternView instanceof PatternKeypad) {
            // The label names the opposite action: while patterns are visible it offers to make
            // them invisible.
            visiblePatternsText.setText(
                    PrefsHelper.getBoolean("pattern_visible", true)
                            ? R.string.invisible_patterns
                            : R.string.visible_patterns);
        }
    }

    // 图案键盘设置
    private void setPatternKeypadProperty(PatternKeypad patternKeypad) {
        // 设置监听
        patternKeypad.setOnValidatePasswordListener(this);
        // 设置图案点/线是否可见
        patternKeypad.setInStealthMode(!PrefsHelper.getBoolean("pattern_visible", true));
        // Stealth mode, set just above, is the negation of pattern_visible (default true), so
        // patterns show unless turned off; touch feedback is always disabled.
        patternKeypad.setTactileFeedbackEnabled(false);
    }

    private void addDisposable(Disposable disposable) {
        // Created on demand because disposeAll nulls the field; a disposed composite would dispose
        // anything added to it immediately.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void disposeAll() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

    }

    public void setNeedRemoveView(boolean remove) {
        // Must be set before a fade-out ends to take effect.
        removeOnFadeOut = remove;
    }

    // 将锁界面（自定义View）从窗口中移除。
    public void removeFromWindow() {
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 如果已经添加
        if (getParent() != null) {
            try {
                // 从WindowManager中移除
                wm.removeViewImmediate(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 给此自定义View设置应用包名（设置应用信息）
    public void setNowPackageName(String packageName) {
        // A null or empty name is ignored, keeping the previous package and icon.
        if (!StringUtils.isEmpty(packageName)) {
            this.packageName = packageName;
            // 通过包名，去缓存（AppsManager）中找应用图片，如果有就返回
            appIcon = AppsManager.getInstance().getCachedIcon(this.packageName);
            // 没有找到应用的图片
            if (appIcon == null) {
                // 移除之前的图标加载订阅
                if (appIconDisposable != null && !appIconDisposable.isDisposed()) {
                    appIconDisposable.isDisposed();
                    // CompositeDisposable.remove also disposes the previous load. The branch runs
                    // only while that load is live, which means it is still in the composite.
                    mCompositeDisposable.remove(appIconDisposable);
                }
                // 异步加载应用图标
                appIconDisposable = AppsManager.getInstance().loadIconObservable(this.packageName)
                        .compose(RxSchedulers.flowableIoToMainTransformer())
                        .subscribe(icon -> loadIcon(icon));
                // Adding the load to the composite lets hiding or detaching cancel it.
                addDisposable(appIconDisposable);
            } else {
                // 移除之前的图标加载订阅
                if (appIconDisposable != null && !appIconDisposable.isDisposed()) {
                    appIconDisposable.isDisposed();
                    mCompositeDisposable.remove(appIconDisposable);
                }
                mIvIcon.setImageDrawable(appIcon);
            }
        }
    }

    private void loadIcon(AppsManager.AppIcon icon) throws Exception {
        // A null drawable leaves whatever image is already shown.
        appIcon = icon.getDrawable();
        if (appIcon != null) {
            mIvIcon.setImageDrawable(appIcon);
        }
    }


}
