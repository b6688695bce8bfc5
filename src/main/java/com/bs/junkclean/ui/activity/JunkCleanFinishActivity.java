/*
 * Shows the result screen after a junk clean. It reads the cleaned size and the system-junk extras
 * from the launching intent and starts the check mark. The check mark's end listener and a
 * one-second delayed task then lead to a fly animation that moves the stars and the result text
 * into one row near the top, and the recommendation card appears when that animation ends. When
 * system junk is flagged, tapping the card either starts JunkCleanActivity at once, if the clean
 * permissions are held, or opens a permission dialog with three entries. Each entry's sort order
 * goes from 2 to 3 when its settings step begins and from 3 to 4 on the first grant or deny, and
 * each step logs one funnel event. The back key first dismisses a visible card; otherwise it
 * leaves the screen and shows an exit ad.
 */
package com.bs.junkclean.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.clean.StarsTwinkleView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionDialogResourceBean;
import com.bs.common.bean.permission.PermissionGuideResourceBean;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.bs.common.ui.widget.RecommendFinishFunctionView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.AdShowCallback;
import app.ads.CheckEndAction;
import app.ads.CheckDelayTask;
import app.ads.ClearCacheButtonFinder;
import app.ads.DensityUtil;
import app.ads.LocaleNameUtils;
import app.ads.ToolbarHelper;
import app.ads.FirebaseEventLogger;
import app.ads.EmptyDialogCallback;
import app.ads.RecommendActionAdapter;
import app.ads.EventMessage;
import org.greenrobot.eventbus.EventBus;
import app.ads.StatusBarHelper;
import app.ads.AccessibilityDeniedAction;
import app.ads.AccessibilityGrantedAction;
import app.ads.AccessibilityStartedAction;
import app.ads.OverlayDeniedAction;
import app.ads.OverlayGrantedAction;
import app.ads.OverlayStartedAction;
import app.ads.RuntimeDeniedAction;
import app.ads.RuntimeGrantedAction;
import app.ads.ScanTask;
import app.ads.UsageDeniedAction;
import app.ads.UsageGrantedAction;
import app.ads.UsageStartedAction;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanFinishActivity extends SimpleActivity {

    /**
     * The seven bound views below are assigned by JunkCleanFinishActivity_ViewBinding's
     * constructor and set back to null by its unbind.
     */
    @BindView(R.id.cv_check)
    CheckView mCvCheck;
    @BindView(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @BindView(R.id.tv_no_trash)
    TextView mTvNoTrash;
    @BindView(R.id.stars_twinkle_bg)
    RelativeLayout mStarsTwinkleView;
    @BindView(R.id.stars)
    StarsTwinkleView mStars;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_recommend)
    RecommendFinishFunctionView mRecommendFinishFunctionView;

    /**
     * A null control falls back to AdFullControl.DefaultNoFull, so showFullAd is always called on
     * a non-null control; the callback carries the context, action, frequency flag, count event
     * and cache key.
     */
    public static void showAd(Context context, AdFullControl adFullControl, String action, boolean ignoreFrequency, String cacheKey, int countEvent) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        adFullControl.showFullAd(new AdShowCallback(context, action, ignoreFrequency, countEvent, cacheKey));
    }

    /**
     * Target top margin, in dp, that the stars and text reach after the fly animation;
     * buildFlyAnimator subtracts it from each view's screen Y.
     */
    private int topOffsetDp = 90;
    /**
     * Gap, in dp, between the shrunk stars and the text once they sit side by side in one row.
     */
    private int horizontalGapDp = 20;
    /**
     * End scale of the stars view: 0.3 shrinks it to 30% of its size, around its centre.
     */
    private float starsScale = 0.3f;
    /**
     * At 1 the text's scale animators run from 1 to 1, so the text moves but keeps its size.
     */
    private float textScale = 1f;
    /**
     * Set from the intent extra in initData, or 0 when the extra is absent, and passed to the
     * recommendation card.
     */
    private int functionWitch = 0;
    /**
     * Built on the first card tap that lacks permissions, then reused, so later taps keep the same
     * entries and their sort orders; its footnote is the source value in every funnel event.
     */
    PermissionDialogResourceBean permissionDialogBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_junk_clean_finish;
    }

    /**
     * Packs the size (through LocaleNameUtils) and the system-junk extras into the intent.
     * NEW_TASK lets a non-activity context start it. When the caller is JunkCleanActivity, that
     * screen is finished, so back does not return to it.
     */
    private static void startFinishActivity(Context activity, String cleanDataSize, boolean systemJunk, int FunctionWitch, String systemJunkSize, boolean lockGuide) {
        Intent intent = new Intent(activity, JunkCleanFinishActivity.class);
        intent.putExtra(JunkCleanActivity.cleanDataSizeKey, LocaleNameUtils.localizeName(cleanDataSize));
        intent.putExtra("system_junk", systemJunk);
        intent.putExtra("function_witch", FunctionWitch);
        intent.putExtra("system_junk_size", systemJunkSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        if (activity instanceof JunkCleanActivity) {
            ((JunkCleanActivity) activity).finish();
        }
    }


    /**
     * Public entry point; it forwards every argument unchanged to startFinishActivity.
     */
    public static void launch(Context activity, String cleanDataSize, boolean systemJunk, int FunctionWitch, String systemJunkSize, boolean lockGuide) {
        startFinishActivity(activity, cleanDataSize, systemJunk, FunctionWitch, systemJunkSize, lockGuide);
    }

    /**
     * The extras are copied into fields here, before the check mark starts, because showRecommend
     * reads functionWitch, systemJunk and systemJunkSize only after the animations end.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(JunkCleanFinishActivity.this, activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.junk_clean), mToolbar, this);
        // The result text is replaced only when the size extra exists; otherwise the layout's own
        // text stays.
        if (getIntent().getStringExtra("clean_data_size") != null)
            mTvNoTrash.setText(LocaleNameUtils.localizeName(getIntent().getStringExtra(JunkCleanActivity.cleanDataSizeKey)) + " " + getResources().getString(R.string.cleaned));
        // systemJunkSize stays null when the extra is missing, and that null is what the card
        // receives.
        if (getIntent().getStringExtra("system_junk_size") != null)
            systemJunkSize = getIntent().getStringExtra("system_junk_size");
        functionWitch = getIntent().getIntExtra("function_witch", 0);
        // systemJunk is only ever set to true here; without the extra it keeps its default of
        // false.
        if (getIntent().getBooleanExtra("system_junk", false)) {
            systemJunk = true;
        }
        // Starts the check mark; the end listener leads, through startCheckAnimation, to the
        // delayed fly animation.
        mCvCheck.check();
        mCvCheck.setEndListener(new CheckEndAction(this));
        FirebaseEventLogger.getInstance(this).logActionEvent("清理结束页面_显示", "清理结束页面_显示");
    }

    private boolean systemJunk;

    private String systemJunkSize;

    /**
     * Returns without posting when the view is null, as after unbind; otherwise it posts
     * CheckDelayTask on the check view's queue with a delay of 1000 ms.
     */
    private void scheduleCheckAnimation() {
        if (mCvCheck == null) {
            return;
        }
        mCvCheck.postDelayed(new CheckDelayTask(this), 1000);
    }

    /**
     * The listener is added just after start(), and it still gets the end event because the 800 ms
     * set runs on later frames. The card appears only on end, not on cancel, and nothing happens
     * when the builder returns null.
     */
    private void playFlyAnimation() {
        AnimatorSet animatorSet = buildFlyAnimator();
        if (animatorSet != null) {
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    showRecommend();

                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });

        }
    }

    /**
     * Returns null when the stars view is null. It reads both views' current screen positions and
     * computes how far each must move so that the shrunk stars and the text end up centred as one
     * row, at the top offset below the window top.
     */
    private AnimatorSet buildFlyAnimator() {

        if (mStarsTwinkleView == null) {
            return null;
        }
        // Converts 0 dp, so this term is 0 and adds nothing to the Y distances below.
        int statusBarHeight = DensityUtil.dip2px(activity, 0);

        // Positions are read before any translation, so every distance is measured from where the
        // views sit now.
        int[] starsPoint = new int[2];
        mStarsTwinkleView.getLocationOnScreen(starsPoint);
        int sx = starsPoint[0];
        int sy = starsPoint[1];
        int[] textViewPoint = new int[2];
        mTvNoTrash.getLocationOnScreen(textViewPoint);
        int tx = textViewPoint[0];
        int ty = textViewPoint[1];
        // Scaling around the centre leaves the shrunk top edge (height − height × scale) / 2
        // lower. Example: sy 500, height 200, offset 270 px (90 dp at density 3): 500 − 270 + 70 =
        // 300, so after moving up by 300 the visible top is at 270.
        float distanceStarsY = (float) sy - 0 - statusBarHeight - DensityUtil.dip2px(activity, topOffsetDp) + (mStarsTwinkleView.getHeight() - (float) mStarsTwinkleView.getHeight() * starsScale) / 2;
        // The text's centre lines up with the shrunk stars' centre. Example: offset 270, stars
        // height 200 × 0.3 = 60, text height 40: the text's top lands at 270 + 30 − 20 = 280, so
        // its centre is at 300, the same as the stars' centre.
        float distanceTextY = (float) ty - 0 - statusBarHeight - DensityUtil.dip2px(activity, topOffsetDp) - (float) mStarsTwinkleView.getHeight() * starsScale / 2 + (float) mTvNoTrash.getHeight() * textScale / 2;
        // The row's left edge is (root width − shrunk stars width − text width − gap) / 2.
        // Example: (1080 − 60 − 300 − 60) / 2 = 330. The stars move from sx to that point, less
        // the inset that shrinking leaves on the left.
        float distanceStarsX = ((float) mRlRootLayout.getWidth() - (float) mStarsTwinkleView.getWidth() * starsScale - (float) mTvNoTrash.getWidth() * textScale - DensityUtil.dip2px(activity, horizontalGapDp)) / 2 - sx - (mStarsTwinkleView.getHeight() - (float) mStarsTwinkleView.getHeight() * starsScale) / 2;
        // The text starts after the shrunk stars and the gap. Example: 330 + 60 + 60 = 450, minus
        // tx; with textScale 1 there is no inset to allow for.
        float distanceTextX = ((float) mRlRootLayout.getWidth() - (float) mStarsTwinkleView.getWidth() * starsScale - (float) mTvNoTrash.getWidth() * textScale - DensityUtil.dip2px(activity, horizontalGapDp)) / 2 + (float) mStarsTwinkleView.getWidth() * starsScale + DensityUtil.dip2px(activity, horizontalGapDp) - tx;
        ObjectAnimator starsTranslationX = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationX", 0, distanceStarsX);
        // The Y distances are measured downward from the target, so they are negated to move the
        // views up.
        ObjectAnimator starsTranslationY = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationY", 0, -distanceStarsY);
        ObjectAnimator starsScaleX = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleX", 1f, starsScale);
        ObjectAnimator starsScaleY = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleY", 1f, starsScale);

        ObjectAnimator textTranslationX = ObjectAnimator.ofFloat(mTvNoTrash, "translationX", 0, distanceTextX);
        ObjectAnimator textTranslationY = ObjectAnimator.ofFloat(mTvNoTrash, "translationY", 0, -distanceTextY);
        ObjectAnimator textScaleX = ObjectAnimator.ofFloat(mTvNoTrash, "scaleX", 1, textScale);
        ObjectAnimator textScaleY = ObjectAnimator.ofFloat(mTvNoTrash, "scaleY", 1, textScale);

        AnimatorSet animatorSet = new AnimatorSet();
        // All eight animators run together and share the 800 ms duration set on the set.
        animatorSet.play(starsTranslationX)
                .with(starsTranslationY)
                .with(starsScaleX)
                .with(starsScaleY)
                .with(textTranslationX)
                .with(textTranslationY)
                .with(textScaleX)
                .with(textScaleY);
        animatorSet.setDuration(800);
        return animatorSet;
    }

    /**
     * The card is always shown and configured, but the click handler is attached only when
     * systemJunk is true.
     */
    private void showRecommend() {
        mRecommendFinishFunctionView.setVisibility(View.VISIBLE);
        mRecommendFinishFunctionView.configure(functionWitch, systemJunk, systemJunkSize);
        if (systemJunk) {

            mRecommendFinishFunctionView.setSystemJunkCallBack(new RecommendActionAdapter() {
                @Override
                public void onClick(final RecommendFunctionBean data) {
                    super.onClick(data);
                    // The bean's handler, when it has one, is hidden before any screen change.
                    if (data.getHandler() != null) {
                        data.getHandler().onHide();
                    }
                    // With the clean permissions already held, the clean screen starts at once
                    // through the application context and this screen closes, with no dialog.
                    if (ClearCacheButtonFinder.hasCleanPermissions()) {
                        JunkCleanActivity.start(MyApplication.getInstance(), AdFullControl.JunkEnterFull, true, true, true);
                        JunkCleanFinishActivity.this.finish();
                    } else {
                        // Reused across taps, so a second tap shows the same entries with the sort
                        // orders they have already reached.
                        if (permissionDialogBean == null)
                            permissionDialogBean = buildPermissionResource();
                        // The dialog is registered with addDialog under its tag. Only onSuccess is
                        // overridden here, so only success starts the clean and closes this
                        // screen.
                        addDialog(PermissionDialog.TAG, PermissionDialog.show(getSupportFragmentManager(), permissionDialogBean, new EmptyDialogCallback() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                JunkCleanActivity.start(MyApplication.getInstance(), AdFullControl.JunkEnterFull, true, true, true);
                                // The message with code 61 is posted before finishing.
                                EventBus.getDefault().post(new EventMessage<>(61));
                                JunkCleanFinishActivity.this.finish();
                            }
                        }));
                    }
                }

            });
        }
    }

    /**
     * Builds the dialog model: message, title, icon, a footnote used as the source value in every
     * funnel event, and three entries added in order: scan, clean (accessibility) and overlay.
     * Each entry's ScanTask reports isDone from the current permission state, opens its request in
     * setListener, and records the outcome in start or stop.
     */
    private PermissionDialogResourceBean buildPermissionResource() {
        permissionDialogBean = new PermissionDialogResourceBean();
        permissionDialogBean.setMessageRes(R.string.continue_);
        permissionDialogBean.setTitleRes(R.string.grant_permission_clean_hidden_system_cache);
        permissionDialogBean.setIconRes(R.drawable.icon_permission_shield);
        permissionDialogBean.setFootnote("垃圾清理结果界面");

        List<PermissionBean> permissionBeanList = new ArrayList<>();

        PermissionBean readPermissionBean = new PermissionBean();
        readPermissionBean.setIconRes(R.drawable.icon_permission_scan);
        readPermissionBean.setTitleRes(R.string.scan_permission);
        // The event name matches what the scan entry actually requests: usage access on O and
        // later, storage read and write below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            readPermissionBean.setEventName("USAGE权限");
        } else {
            readPermissionBean.setEventName("读写权限2");
        }

        readPermissionBean.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return SpecialPermission.hasUsageAccessPermission(activity);
                }
                // Below O, done means storage read and write permission is granted.
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }

            // On O and later this opens the usage-access flow, whose started action receives this
            // activity and the entry; below O it makes a runtime storage request. In both cases
            // the granted and denied actions forward to the given listener.
            @Override
            public void setListener(final ScanTask listener) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SpecialPermission.with(JunkCleanFinishActivity.this)
                            .usageState()
                            .onStarted(new UsageStartedAction(JunkCleanFinishActivity.this, readPermissionBean))
                            .onGranted(new UsageGrantedAction(listener))
                            .onDenied(new UsageDeniedAction(listener))
                            .start();
                } else {
                    // Below O no started action is set, so the step from 2 to 3 that
                    // usageSettingsVisited would make happens here, before the request.
                    if (readPermissionBean.getSortOrder() == 2) {
                        readPermissionBean.setSortOrder(3);
                    }
                    AndPermission.with(JunkCleanFinishActivity.this)
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new RuntimeGrantedAction(listener))
                            .onDenied(new RuntimeDeniedAction(listener))
                            .start();
                }
            }

            @Override
            public void start() {
                // Moving to 4 means only the first outcome after reaching 3 is logged; further
                // start or stop calls only change the enabled state.
                if (readPermissionBean.getSortOrder() == 3) {
                    readPermissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + readPermissionBean.getEventName() + "_允许", "来源界面", permissionDialogBean.getFootnote());

                }
                // The enabled state is set after logging in this task; the other tasks set it
                // before.
                readPermissionBean.setEnabled(true);
            }

            @Override
            public void stop() {
                // Shares the step from 3 to 4 with start(), so at most one of the allow and deny
                // events is logged per pass through 3.
                if (readPermissionBean.getSortOrder() == 3) {
                    readPermissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + readPermissionBean.getEventName() + "_拒绝", "来源界面", permissionDialogBean.getFootnote());
                }
                readPermissionBean.setEnabled(false);
            }
        });
        permissionBeanList.add(readPermissionBean);

        PermissionBean cleanPermissionBean = new PermissionBean();
        cleanPermissionBean.setIconRes(R.drawable.icon_permission_clean);
        cleanPermissionBean.setTitleRes(R.string.clean_permission);
        cleanPermissionBean.setEventName("辅助权限");
        cleanPermissionBean.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                // Done when the accessibility service named by BaseAccessibilityService's
                // canonical name is enabled.
                return SpecialPermission.hasAccessibilityPermission(activity, BaseAccessibilityService.class.getCanonicalName());
            }

            @Override
            public void setListener(final ScanTask listener) {
                // The started action receives this activity and the entry, matching the
                // (PermissionBean, Void) form of accessibilitySettingsVisited.
                SpecialPermission.with(JunkCleanFinishActivity.this)
                        .accessibility(BaseAccessibilityService.class.getCanonicalName())
                        .onStarted(new AccessibilityStartedAction(JunkCleanFinishActivity.this, cleanPermissionBean))
                        .onGranted(new AccessibilityGrantedAction(listener))
                        .onDenied(new AccessibilityDeniedAction(listener))
                        .start();
            }

            @Override
            public void start() {
                // Here the entry is enabled before the sort-order check and logging; the outcome
                // is the same as in the scan entry.
                cleanPermissionBean.setEnabled(true);
                if (cleanPermissionBean.getSortOrder() == 3) {
                    cleanPermissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + cleanPermissionBean.getEventName() + "_允许", "来源界面", permissionDialogBean.getFootnote());
                }
            }

            @Override
            public void stop() {
                if (cleanPermissionBean.getSortOrder() == 3) {
                    cleanPermissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + cleanPermissionBean.getEventName() + "_拒绝", "来源界面", permissionDialogBean.getFootnote());
                }
                cleanPermissionBean.setEnabled(false);
            }
        });

        permissionBeanList.add(cleanPermissionBean);

        PermissionBean floatPermissionBean = new PermissionBean();
        floatPermissionBean.setIconRes(R.drawable.icon_permission_float);
        floatPermissionBean.setTitleRes(R.string.float_permission);
        floatPermissionBean.setEventName("悬浮窗权限");
        floatPermissionBean.setAction(new ScanTask() {
            @Override
            public boolean isDone() {
                // Done when the float-window (overlay) permission is held.
                return SpecialPermission.hasFloatWindowPermission(activity);
            }

            @Override
            public void setListener(final ScanTask listener) {
                // Unlike the other tasks, this passes the activity field rather than the activity
                // itself.
                SpecialPermission.with(activity)
                        .overlay()
                        .onStarted(new OverlayStartedAction(JunkCleanFinishActivity.this, floatPermissionBean))
                        .onGranted(new OverlayGrantedAction(listener))
                        .onDenied(new OverlayDeniedAction(listener))
                        .start();
            }

            @Override
            public void start() {
                floatPermissionBean.setEnabled(true);
                if (floatPermissionBean.getSortOrder() == 3) {
                    floatPermissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + floatPermissionBean.getEventName() + "_允许", "来源界面", permissionDialogBean.getFootnote());
                }
            }

            @Override
            public void stop() {
                // Disabled before the check and logging; the logging rule is the same as in the
                // other entries.
                floatPermissionBean.setEnabled(false);
                if (floatPermissionBean.getSortOrder() == 3) {
                    floatPermissionBean.setSortOrder(4);
                    FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + floatPermissionBean.getEventName() + "_拒绝", "来源界面", permissionDialogBean.getFootnote());
                }
            }
        });
        permissionBeanList.add(floatPermissionBean);
        // The entries keep the order they were added: scan, clean, overlay.
        permissionDialogBean.setPermissions(permissionBeanList);
        return permissionDialogBean;

    }

    /**
     * Moves the entry from 2 to 3 and logs the jump-to-system-page event once. The usage guide,
     * which names the app, opens whatever the sort order is.
     */
    public void usageSettingsVisited(final PermissionBean targetBean, Void v) {
        if (targetBean.getSortOrder() == 2) {
            targetBean.setSortOrder(3);
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + targetBean.getEventName() + "_跳转到系统界面", "来源界面", permissionDialogBean.getFootnote());
        }
        PermissionGuideResourceBean permissionGuideBean = new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.app_name);
        PermissionGuideActivity.start(activity, permissionGuideBean);
    }

    /**
     * Same sort-order step as the usage case. The guide uses the same usage text but names the
     * accessibility label instead of the app.
     */
    public void accessibilitySettingsVisited(final PermissionBean targetBean, Void v) {
        if (targetBean.getSortOrder() == 2) {
            targetBean.setSortOrder(3);
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + targetBean.getEventName() + "_跳转到系统界面", "来源界面", permissionDialogBean.getFootnote());
        }
        PermissionGuideResourceBean permissionGuideBean = new PermissionGuideResourceBean(R.string.permission_guide_usage, R.string.accessibility_label);
        PermissionGuideActivity.start(activity, permissionGuideBean);
    }

    /**
     * Only the sort-order step and its event; unlike the other two, no guide screen is opened.
     */
    public void overlaySettingsVisited(final PermissionBean targetBean, Void v) {
        if (targetBean.getSortOrder() == 2) {
            targetBean.setSortOrder(3);
            FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_" + targetBean.getEventName() + "_跳转到系统界面", "来源界面", permissionDialogBean.getFootnote());
        }
    }

    /**
     * Runs on each return to the screen, including returns from settings pages, and logs the
     * ad-screen event when the card's close control is visible, otherwise the plain result-screen
     * event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRecommendFinishFunctionView.isCloseVisible()) {
            FirebaseEventLogger.getInstance(activity).logSimpleEvent("垃圾清理结果广告界面");
        } else {
            FirebaseEventLogger.getInstance(activity).logSimpleEvent("垃圾清理结果界面");

        }

    }

    /**
     * While the card's close control is visible, back only dismisses the card and the screen
     * stays. Otherwise the screen goes back normally and the exit full-screen ad is shown after
     * that.
     */
    @Override
    public void onBackPressed() {
        if (mRecommendFinishFunctionView.isCloseVisible()) {
            mRecommendFinishFunctionView.dismissWithAnimation();
            return;
        }
        super.onBackPressed();
        AdFullControl.JunkFinishExitFull.showAd();
    }

    // Entry points used by the check-end listener and the delayed task.
    public static void startCheckAnimation(JunkCleanFinishActivity activity) {
        // Static wrappers let the helper classes reach the private animation methods through the
        // activity instance.
        activity.scheduleCheckAnimation();
    }

    public static void startFlyAnimation(JunkCleanFinishActivity activity) {
        activity.playFlyAnimation();
    }

}
