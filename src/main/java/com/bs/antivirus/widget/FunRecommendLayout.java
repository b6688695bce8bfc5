/*
 * Shows a card that recommends one feature of the app, next to a container for a native ad.
 * autoCheckType picks which feature to recommend from stored usage flags. changeType fills the
 * logo, title and button, and stores the Type plus the Intent to launch. A tap on the button or
 * card hands that Intent and Type to the registered Listener. Visibility changes drive the ad:
 * becoming VISIBLE calls showAD, and any other state empties the ad container. Every constructor
 * runs init, so the bound views exist before changeType or onViewClicked touch them.
 */
package com.bs.antivirus.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.browser.BrowserHomeActivity;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.wifi.activity.WifiSecurityActivity;
import com.facebook.FacebookSdk;

import app.ads.AdManager;
import app.ads.DensityUtil;
import app.ads.PrefsHelper;
import app.ads.DateTimeUtils;
import app.ads.FirebaseEventLogger;
import app.ads.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Both click cases do nothing while mListener is null, so callers must call setListener before
 * taps have any effect.
 */
public class FunRecommendLayout extends FrameLayout {

    @BindView(R.id.iv_recommend_logo)
    ImageView mIvRecommendLogo;
    @BindView(R.id.tv_recommend_title)
    TextView mTvRecommendTitle;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    /**
     * Card holding the recommendation. It is slid off and hidden after RESIDENTNOTI and
     * BATTERYWHIT taps, and its GONE state decides which card showAD resizes.
     */
    @BindView(R.id.recomment_rl)
    CardView mRelativeLayoutRecomment;
    /**
     * Container for the native ad; it is emptied whenever this view stops being VISIBLE.
     */
    @BindView(R.id.ad_fr)
    CardView mCardViewAd;

    private Context mContext;
    /**
     * Launch target for the current recommendation, replaced by changeType and passed to the
     * listener on a tap. The RESIDENTNOTI and BATTERYWHIT cases don't assign it, so it keeps its
     * previous value, which is null if no earlier changeType set one.
     */
    private Intent mIntent;

    private Listener mListener;
    /**
     * Type last chosen by changeType. Until then it is null, so a tap passes null and skips the
     * click event.
     */
    private Type mType;

    public FunRecommendLayout(@NonNull Context context) {
        super(context);
        mIntent = null;
        init(context);
    }

    public FunRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mIntent = null;
        init(context);
    }

    public FunRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIntent = null;
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FunRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mIntent = null;
        init(context);
    }

    /**
     * Inflates the layout into this view and attaches it, then binds the annotated fields and the
     * click handler. Binding must come after inflation, because the lookups search this view's
     * children and fail on a missing id.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_fun_recommend, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Super runs first because getMeasuredWidth reads the width it stores. When no native ad is
     * loaded and AdManager.isEnabled(-2) is false, the width is kept and the height is forced to
     * 90 dp in pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!AdNativeControl.FunctionRecommentNative.isAdLoadedStrict()) {
            if (!AdManager.getInstance(FacebookSdk.getApplicationContext()).isEnabled(-2)) {

                setMeasuredDimension(getMeasuredWidth(), DensityUtil.dpToPx(getResources(), 90.0F));
            }
        }
    }

    /**
     * Uses the same ad check as onMeasure. With no ad, whichever card is still shown gets
     * full-width, horizontally centered RelativeLayout params: the ad card if the recommendation
     * card is GONE, otherwise the recommendation card. Their height comes from
     * DensityUtil.dpToPx(-2.0F), and requestLayout makes onMeasure run again. Otherwise
     * mCardViewAd is handed to the normal native ad to render into.
     */
    private void showAD() {
        if (!AdNativeControl.FunctionRecommentNative.isAdLoadedStrict()
                && !AdManager.getInstance(FacebookSdk.getApplicationContext()).isEnabled(-2)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getResources(), -2.0F));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (mRelativeLayoutRecomment != null) {
                if (mRelativeLayoutRecomment.getVisibility() == View.GONE) {
                    mCardViewAd.setLayoutParams(layoutParams);
                } else {
                    mRelativeLayoutRecomment.setLayoutParams(layoutParams);
                }
            }
            requestLayout();
        } else {
            AdNativeControl.FunctionRecommentNormalNative.showAd(mCardViewAd, null);
        }
    }

    // 内推逻辑
    public void autoCheckType(Activity activity, Type type) {
        // CLEAN is the default. Only when the caller passes ANTIVIRUS are the Type constants
        // walked in declaration order, and the first one whose condition holds replaces the
        // default; any other argument ends in CLEAN. Example: if the wifi flag is set but the
        // browser flag is not, the loop stops at BROWSER.
        Type enType = Type.CLEAN;
        if (type.equals(Type.ANTIVIRUS)) {
            // ANTIVIRUS has no branch in this loop, so it is never picked here. If no condition
            // holds, CLEAN stays.
            for (Type iterator : Type.values()) {
                if (iterator == Type.WIFI) {
                    if (!PrefsHelper.getBoolean("sp_wifi_is_use", false)) {
                        enType = Type.WIFI;
                        break;
                    }
                } else if (iterator == Type.BROWSER) {
                    if (!PrefsHelper.getBoolean("sp_browser_is_use", false)) {
                        enType = Type.BROWSER;
                        break;
                    }

                } else if (iterator == Type.CLEAN) {
                    // A stored clean time that is not today selects CLEAN; a missing time reads as
                    // 1.
                    if (!DateTimeUtils.isToday(PrefsHelper.getLong("sp_clean_is_over", 1L))) {
                        enType = Type.CLEAN;
                        break;
                    }
                } else if (iterator == Type.BOOST) {
                    if (!DateTimeUtils.isToday(PrefsHelper.getLong("isUsedBoostTime", 1L))) {
                        enType = Type.BOOST;
                        break;
                    }
                } else if (iterator == Type.APPLOCK) {
                    if (!PrefsHelper.getBoolean("sp_app_lock_is_use", false)) {
                        enType = Type.APPLOCK;
                        break;
                    }
                } else if (iterator == Type.RESIDENTNOTI) {
                    if (!PrefsHelper.getBoolean("sp_is_residentnotification", false)) {
                        enType = Type.RESIDENTNOTI;
                        break;
                    }
                } else if (iterator == Type.APPMANAGER) {
                    if (!DateTimeUtils.isToday(PrefsHelper.getLong("isUsedBoostTime", 1L))) {
                        enType = Type.APPMANAGER;
                        break;
                    }
                } else if (iterator == Type.BATTERYWHIT) {
                    // This branch selects BATTERYWHIT only when all of these hold: the batteryopt
                    // flag is unset, the device runs API 23 or newer, a PowerManager is available,
                    // and the app is not yet exempt from battery optimizations. On older devices
                    // it never selects anything.
                    if (!PrefsHelper.getBoolean("batteryopt", false)) {
                        boolean bool1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PowerManager localPowerManager = (PowerManager) MyApplication.getInstance().getSystemService(Context.POWER_SERVICE);
                            if (localPowerManager != null) {
                                bool1 = localPowerManager.isIgnoringBatteryOptimizations(MyApplication.getInstance().getPackageName());
                                if (!bool1) {
                                    enType = Type.BATTERYWHIT;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // enType starts as CLEAN and is only ever set to constants, so this block always runs. The
        // Type's numeric code is logged as the event value.
        if (enType != null) {
            changeType(activity, enType);
            FirebaseEventLogger.getInstance(MyApplication.getInstance()).logValueEvent("内推功能显示_" + enType.name(), enType.type);
        }

    }

    /**
     * Sets logo, title and button text for the given Type and records the Type in mType. For most
     * types it also builds the Intent handed to the listener on a tap, using the Activity only as
     * the Intent's context. Each Intent built here carries a "tag" extra holding the Type's name.
     */
    public void changeType(Activity activity, Type type) {
        Random rand = new Random();
        int int_random;

        switch (type) {
            case CLEAN://清理权限
                mType = Type.CLEAN;
                // The size is random in [0, 2) and rounded half-up to two decimals. For example,
                // 1.2351 becomes 1.24, so the title shows "1.24GB".
                Double dLeft = rand.nextDouble() * 2.0;
                dLeft = new BigDecimal(dLeft).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                mIntent = new Intent(activity, JunkCleanActivity.class);
                mIntent.putExtra("needPermission", true);
                mIntent.putExtra("tag", "CLEAN");
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_clean_t);
                String num = String.valueOf(dLeft + "GB");
                String cleanTitle = String.format(mContext.getResources().getString(R.string.scan_notification_junkclean_unistall), num);
                mTvRecommendTitle.setText(Html.fromHtml(cleanTitle));
                mBtnCheck.setText(mContext.getResources().getString(R.string.clean));
                break;
            case BOOST://加速权限
                mType = Type.BOOST;
                mIntent = new Intent(activity, BoostActivity.class);
                mIntent.putExtra("tag", "BOOST");
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_boost_t);
                // nextInt(20) yields 0 to 19, so the number shown ranges from 4 to 23.
                int_random = rand.nextInt(20) + 4;
                String titleString = String.format(mContext.getResources().getString(R.string.recommend_boost), String.valueOf(int_random));
                mTvRecommendTitle.setText(Html.fromHtml(titleString));
                mBtnCheck.setText(mContext.getResources().getString(R.string.boost));

                break;
            case ANTIVIRUS://扫描
                mType = Type.ANTIVIRUS;
                mIntent = new Intent(activity, AntivirusScanActivity.class);
                mIntent.putExtra("tag", "ANTIVIRUS");
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_antivirus_t);
                mTvRecommendTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.scan_notification_twoday)));
                mBtnCheck.setText(mContext.getResources().getString(R.string.scan));
                break;
            // No Intent is built here or for BATTERYWHIT, so the listener receives whatever
            // mIntent already held.
            case RESIDENTNOTI://通知栏权限
                mType = Type.RESIDENTNOTI;
                mIvRecommendLogo.setBackgroundResource(R.drawable.end_notification);
                mTvRecommendTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.notifacition_res)));
                mBtnCheck.setText(mContext.getResources().getString(R.string.enable));
                break;
            case BATTERYWHIT://电池权限
                mType = Type.BATTERYWHIT;
                mIvRecommendLogo.setBackgroundResource(R.drawable.end_permission);
                mTvRecommendTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.permission_batter)));
                mBtnCheck.setText(mContext.getResources().getString(R.string.enable));
                break;
            case APPMANAGER://应用管理
                mType = Type.APPMANAGER;
                mIntent = new Intent(activity, AppManagerActivity.class);
                mIntent.putExtra("tag", "APPMANAGER");
                mIvRecommendLogo.setBackgroundResource(R.drawable.over_app_manager);
                mTvRecommendTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.appmanager_notify_title)));
                mBtnCheck.setText(mContext.getResources().getString(R.string.check));
                break;

            case WIFI://wifi
                mType = Type.WIFI;
                mIntent = new Intent(activity, WifiSecurityActivity.class);
                mIntent.putExtra("tag", "WIFI");
                mIvRecommendLogo.setBackgroundResource(R.drawable.icon_over_wifi);
                // The WIFI, BROWSER and APPLOCK titles are set as plain text rather than through
                // Html.fromHtml.
                mTvRecommendTitle.setText(mContext.getResources().getString(R.string.wifi_security_msg));
                mBtnCheck.setText(mContext.getResources().getString(R.string.scan));
                break;
            case BROWSER://浏览器
                mType = Type.BROWSER;
                mIntent = new Intent(activity, BrowserHomeActivity.class);
                mIntent.putExtra("tag", "BROWSER");
                mIvRecommendLogo.setBackgroundResource(R.drawable.icon_over_browser);
                mTvRecommendTitle.setText(mContext.getResources().getString(R.string.broswer_msg));
                mBtnCheck.setText(mContext.getResources().getString(R.string.open));
                break;

            case APPLOCK: //应用锁
                mType = Type.APPLOCK;
                // With no saved app-lock password the Intent opens ProtectAppActivity; otherwise
                // it opens AppLockActivity.
                if (StringUtils.isEmpty(PrefsHelper.getString("app_lock_password", null))) {
                    mIntent = new Intent(activity, ProtectAppActivity.class);
                } else {
                    mIntent = new Intent(activity, AppLockActivity.class);
                }
                mIntent.putExtra("tag", "APPLOCK");
                mIvRecommendLogo.setBackgroundResource(R.drawable.icon_over_applock);
                mTvRecommendTitle.setText(mContext.getResources().getString(R.string.applock_msg));
                mBtnCheck.setText(mContext.getResources().getString(R.string.lock));
                break;

            default:
                break;
        }
    }

    /**
     * Taps on the button and on the card follow the same flow except for the slide timing. The
     * logo is bound to this handler but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.btn_check, R.id.recomment_rl, R.id.iv_recommend_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                if (null != mListener) {
                    try {
                        // For the two permission types, the card slides right by this view's width
                        // over 1000 ms. When the slide ends it becomes INVISIBLE, so it still
                        // takes up its space in the layout.
                        if (mType == Type.RESIDENTNOTI || mType == Type.BATTERYWHIT) {
                            ValueAnimator animator = ObjectAnimator.ofFloat(mRelativeLayoutRecomment, "translationX", 0, getWidth());
                            animator.setDuration(1000);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.start();
                            animator.addListener(new ValueAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    mRelativeLayoutRecomment.setVisibility(INVISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }

                    } catch (Exception e) {
                        // A failure while setting up the slide is only logged; the listener below
                        // is still called.
                        FirebaseEventLogger.logActionEvent2("FunRecommendLayoutErroAntimation" + mType, e.getMessage());
                    }
                    // The listener is called without waiting for the animation, so it runs while
                    // the card is still sliding.
                    mListener.onCheckClickListener(mIntent, mType);
                    // mType is null only before the first changeType call, and in that case the
                    // click event is not logged.
                    if (mType != null) {
                        FirebaseEventLogger.logActionEvent2("内推功能_点击_" + mType, "内推功能_点击_");
                    }
                }
                break;
            case R.id.recomment_rl:
                if (null != mListener) {
                    try {
                        if (mType == Type.RESIDENTNOTI || mType == Type.BATTERYWHIT) {
                            // Same as the button case, but the slide takes 700 ms and only
                            // accelerates.
                            ValueAnimator animator = ObjectAnimator.ofFloat(mRelativeLayoutRecomment, "translationX", 0, getWidth());
                            animator.setDuration(700);
                            animator.setInterpolator(new AccelerateInterpolator());
                            animator.start();
                            animator.addListener(new ValueAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    mRelativeLayoutRecomment.setVisibility(INVISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        FirebaseEventLogger.logActionEvent2("FunRecommendLayoutErroAntimation" + mType, e.getMessage());
                    }
                    mListener.onCheckClickListener(mIntent, mType);
                    if (mType != null) {
                        FirebaseEventLogger.logActionEvent2("内推功能_点击_" + mType, "内推功能_点击_");
                    }

                }
                break;
        }
    }


    /**
     * Also fires when an ancestor's visibility changes, and visibility is the changed view's new
     * state. Only VISIBLE shows the ad; INVISIBLE and GONE both clear mCardViewAd.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            showAD();
        } else {
            mCardViewAd.removeAllViews();
        }
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Receives the stored Intent and Type on a tap. The Intent may be null for RESIDENTNOTI and
     * BATTERYWHIT, and both values are null if changeType was never called.
     */
    public interface Listener {
        void onCheckClickListener(Intent intent, Type type);
    }

    /**
     * Each constant carries a numeric code, which is sent as the display event's value and can be
     * mapped back with valueOf(int).
     */
    public enum Type {
        WIFI(1),
        BROWSER(2),
        CLEAN(3),
        BOOST(4),
        APPLOCK(5),
        ANTIVIRUS(6),
        RESIDENTNOTI(7),
        BATTERYWHIT(8),
        APPMANAGER(9);
        private int type;
        /**
         * The map is filled in the static block below rather than in the constructor, because enum
         * constants are built before this field is initialized.
         */
        private static Map<Integer, Type> map = new HashMap<>();

        Type(int type) {
            this.type = type;
        }

        /**
         * Returns null for a code with no constant, such as 0 or 10.
         */
        public static Type valueOf(int type) {
            return (Type) map.get(type);
        }

        static {
            for (Type tr : Type.values()) {
                map.put(tr.type, tr);
            }
        }

    }

}
