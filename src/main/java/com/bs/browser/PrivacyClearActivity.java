/*
 * Browser exit screen that deletes WebView cookies on a background executor while a short cleaning
 * animation plays, then shows a result layout and a full-screen ad. It closes itself one second
 * after the ad callback. The animation chain has four steps: a spinning fan, a 1200 ms timer, a
 * 500 ms fade-out of the cleaning frame, and the result layout. show routes entry through an ad
 * control with a PrivacyClearController, while start opens the activity directly; another ad is
 * requested in onDestroy.
 */
package com.bs.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.junkclean.ui.widget.ConfettiView;

import app.ads.AppExecutorsHolder;
import app.ads.BooleanCallback;
import app.ads.FirebaseEventLogger;
import app.ads.PrivacyClearController;

import java.util.Timer;
import java.util.TimerTask;

public class PrivacyClearActivity extends SimpleActivity {

    @BindView(R.id.iv_scan_fan)
    ImageView mIvScanFan;
    @BindView(R.id.fl_clean)
    FrameLayout mFlClean;
    @BindView(R.id.ll_privacy)
    LinearLayout mLlPrivacy;
    @BindView(R.id.iv_carbager)
    ImageView mIvCarbager;
    @BindView(R.id.fl_top)
    FrameLayout mFlTop;
    @BindView(R.id.confet_view)
    ConfettiView mConfettiView;
    String TAG = "browser退出清理界面";

    public static void show(Context context, AdFullControl adFullControl) {
        // Does not start the activity itself: a null control becomes DefaultNoFull and is handed a
        // PrivacyClearController built on the context.
        adFullControl = adFullControl == null ? AdFullControl.DefaultNoFull : adFullControl;
        adFullControl.showFullAd(new PrivacyClearController(context));
    }

    private static void launchIntent(Context context, boolean isFullAd) {
        Intent intent = new Intent(context, PrivacyClearActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exit_clear_layout;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        FirebaseEventLogger.getInstance(this).logSimpleEvent(TAG);
        // Cookie removal runs on the disk IO executor, apart from the main thread, and its timing
        // is independent of the animation.
        AppExecutorsHolder.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                clearData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume, so returning to the screen replays the sequence.
        startCleanAnimation();

    }

    // 开始动画
    private void startCleanAnimation() {
        // Last step: no duration is set, so the fade-in ends at once, shows the result layout and
        // requests the finish ad.
        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mLlPrivacy.setVisibility(View.VISIBLE);
                FirebaseEventLogger.getInstance(PrivacyClearActivity.this).logPrefixedEvent(TAG,"browser清理成功");
                AdFullControl.PrivacyCleanFinishFull.showFullAd(new BooleanCallback() {
                    @Override
                    public void onToggled(boolean toggled) {
                        // java.util.Timer runs its task on its own thread; finish is called there
                        // one second after the callback, whatever toggled holds.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Third step: fades the cleaning frame out over 500 ms, removes it from layout, then
        // starts the fade-in.
        final AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
        animAlpha.setDuration(500);
        animAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFlClean.setVisibility(View.GONE);
                mLlPrivacy.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // First step: the fan spins about its own centre once per second without end, until the
        // animator below clears it.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);// 设置动画持续时间
        rotate.setRepeatMode(Animation.RESTART);// 设置重复模式
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());// 不停顿

        mIvScanFan.startAnimation(rotate);

        // Animates from 0 to 0 and serves only as a timer that ends 1200 ms after start: 200 ms
        // delay plus 1000 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, 0);
        animator.setStartDelay(200);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The rotation repeats forever, so it must be cleared explicitly; the scanning
                // visuals are then hidden and the fade-out starts.
                mIvScanFan.clearAnimation();
                mIvScanFan.setVisibility(View.GONE);
                mIvCarbager.setVisibility(View.GONE);
                mConfettiView.setVisibility(View.GONE);
                mFlClean.startAnimation(animAlpha);

            }
        });
        animator.start();

    }

    private void clearData() {
        clearCookies(this);
    }


    public void clearCookies(Context context) {
        // API 22 and up: removeAllCookies runs asynchronously, null means no result callback, and
        // flush writes the cookie store to disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Older versions need a CookieSyncManager created before cookies are touched; sync
            // pushes the removal to storage.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exit ad requested after the activity has been torn down.
        AdFullControl.PrivacyCleanExitFull.showAd();
    }

    /**
     * Opens the activity directly, without an ad control.
     */
    public static void start(final Context context, final boolean isFullAd) {
        launchIntent(context, isFullAd);
    }

}
