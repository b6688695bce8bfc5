/*
 * Drives the home security screen. It shows an antivirus status built from stored scan results,
 * sets a dot on the clean entry, and routes taps to the scan, boost, clean, app manager and
 * battery screens. lazyLoad fades in the description, fills the status text and sets the dot.
 * onResume repeats the status work through refreshAntivirusStatus, refreshes the dot and logs a
 * screen event. All state comes from PrefsHelper timestamps and counts (sp_antivirus_is_over,
 * sp_antivirus_count, sp_clean_is_over, sp_battery_is_over), so the screen only reflects changes
 * to them when these methods run again.
 */
package com.bs.antivirus.ui.main.fragment;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.widget.antivirus.AntivirusView;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.batterysaver.BatterySaverActivity;
import com.bs.batterysaver.ForstopFinishActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.fragment.SimpleFragment;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;

import app.ads.AppFacts;
import app.ads.PrefsHelper;
import app.ads.DateTimeUtils;
import app.ads.FirebaseEventLogger;

import java.util.Random;

public class SecurityFragment extends SimpleFragment {
    @BindView(R.id.view_bml_progress)
    AntivirusView mViewBmlProgress;
    @BindView(R.id.tv_anti_state)
    TextView tv_anti_state;
    @BindView(R.id.tv_bml_description)
    TextView mTvBmlDescription;
    @BindView(R.id.rl_junk)
    RelativeLayout mJunckClean;
    @BindView(R.id.rl_real_time)
    RelativeLayout mRealTime;
    @BindView(R.id.point)
    ImageView point;
    String TAG = getClass().getSimpleName();
    private boolean descriptionShown = false; // 描述文字是否已显示
    public static SecurityFragment newInstance() {
        SecurityFragment fragment = new SecurityFragment();
        return fragment;
    }
    /**
     * Static, so the one-second window is shared by every SecurityFragment instance.
     */
    public static long lastClickTime;
    private String screenName = "主界面";
    /**
     * Returns true only when more than 1000 ms have passed since the previous call, and records
     * the current time on every call, accepted or not. After a long pause, taps at 0, 800 and 1900
     * ms give true, false and true, since 1900 minus 800 is 1100.
     */
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        long timeSinceLastClick = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return timeSinceLastClick > 1000; // 如果点击间隔小于1秒，则不允许点击
    }
    @Override
    public void lazyLoad() {
        Log.e(TAG, "initEventAndData: =====================");
        animateDescription();
        updateStatusText();
        updateCleanPoint();

    }

    /**
     * Shows the dot whenever DateTimeUtils.isToday reports that the last clean time is not today.
     * Otherwise it hides the dot with INVISIBLE, which keeps its layout space.
     */
    private void updateCleanPoint() {
        long sp_clean_is_over = PrefsHelper.getLong("sp_clean_is_over", 0L);
        boolean sameDay = DateTimeUtils.isToday(sp_clean_is_over);
        if (!sameDay) {
            point.setVisibility(View.VISIBLE);
        }else {
            point.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAntivirusStatus();
        updateCleanPoint();
        FirebaseEventLogger.getInstance(getContext()).logSimpleEvent(screenName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_security;
    }



    @OnClick({R.id.view_bml_progress, R.id.rl_junk, R.id.rl_real_time, R.id.rl_appmaager, R.id.rl_battery})
    public void onViewClicked(View view) {

        // Every tap first needs the havent_accept preference to be true. Until then, only
        // MainActivity's privacy dialog is shown and no screen opens.
        boolean accept = PrefsHelper.getBoolean("havent_accept", false);
        if (!accept) {
            if (getActivity() != null) {
                ((MainActivity)getActivity()).showPrivacyDialog();
            }


            return;
        }

        switch (view.getId()) {
            case R.id.view_bml_progress:
                // Only the scan entry goes through isClickAllowed, so only it has the one-second
                // guard on top of the binding's debouncing.
                if (isClickAllowed() && getActivity()!=null&&isAdded()) {
                    AntivirusScanActivity.start(getActivity(), AdFullControl.AntivirusScanEnterFull);//病毒查杀
                    FirebaseEventLogger.getInstance(mContext).logActionEvent("首页_点击SCAN",
                            "首页_点击SCAN");
                }
                break;
            case R.id.rl_real_time:
                FirebaseEventLogger.getInstance(getActivity()).logActionEvent("首页_点击boost","首页_点击boost");

                if (getActivity() != null&&isAdded()) {
                    BoostActivity.showBoostFullAd(getActivity(),AdFullControl.BoostEnterFull);//加速
                }
                break;
            case R.id.rl_junk:
                FirebaseEventLogger.getInstance(mContext).logActionEvent("首页_点击clean","首页_点击clean");
                FirebaseEventLogger.getInstance(mContext).logPrefixedEvent(screenName,"垃圾扫描按钮");
                if (getActivity() != null&&isAdded()) {
                    long sp_clean_is_over = PrefsHelper.getLongWithContext(mContext,"sp_clean_is_over", 0L);

                    // A clean finished within the last five minutes (300000 ms) opens the finish
                    // screen instead of a new scan. For example, a clean 2 minutes ago gives
                    // 120000 and shows the finish screen. The default 0 gives a huge gap, so a
                    // device that never cleaned starts a scan. Math.abs lets a stored time up to
                    // five minutes in the future count as recent too.
                    if (Math.abs(System.currentTimeMillis() - sp_clean_is_over) < 300000) {
                        JunkCleanFinishActivity.showAd(getActivity(), AdFullControl.JunkFinishEnterFull, null, false, null,0);//垃圾清理完成界面
                    } else {
                        JunkCleanActivity.start(getActivity(),AdFullControl.JunkEnterFull,true,false,false);//垃圾清理
                    }

                }
                break;

            case R.id.rl_appmaager:
                FirebaseEventLogger.getInstance(getActivity()).logActionEvent("首页_点击appmaager","首页_点击appmaager");

                AppManagerActivity.start(getActivity(), AdFullControl.AppManagerEnterFull, -1);
                break;
            case R.id.rl_battery:
                FirebaseEventLogger.getInstance(getActivity()).logActionEvent("首页_点击battery","首页_点击battery");
                if (getActivity() != null&&isAdded()) {
                    long sp_battery_is_over = PrefsHelper.getLongWithContext(mContext,"sp_battery_is_over", 0L);
                    // Applies the same five-minute rule as the clean entry, using the battery
                    // timestamp to choose between the finish screen and the battery saver.
                    if (Math.abs(System.currentTimeMillis() - sp_battery_is_over) < 300000) {
                        ForstopFinishActivity.start(getActivity(),AdFullControl.ForceStopFinishEnterFull);
                    } else {
                        BatterySaverActivity.launchWithFullAd(getActivity(),AdFullControl.BatterySaverEnterFull);
                    }
                }
                break;
        }
    }

    /**
     * Marks the description as shown, which refreshAntivirusStatus checks before changing its
     * visibility. It then fades the description in over 500 ms, after handing the animation to
     * addAnimation under a name.
     */
    private void animateDescription() {
        descriptionShown = false;
        descriptionShown = true;

        mTvBmlDescription.setVisibility(View.VISIBLE);

        // 创建一个渐显的动画效果 (alpha 从 0 到 1)
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500); // 动画持续时间
        addAnimation("mTvBmlDescription",alphaAnimation);
        mTvBmlDescription.startAnimation(alphaAnimation);
    }

    /**
     * Picks the status text from the stored scan time and count. A time of 0 means no scan yet and
     * shows at risk with a random count, while a positive stored count shows at risk with that
     * count. Otherwise whole hours since the scan decide the result. Five or more hours shows at
     * risk with a random count, and 1 to 4 hours shows protected with the install days. Zero
     * hours, or a negative result for a future time, shows protected with the days followed by day
     * or days.
     */
    private void updateStatusText(){
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so the shown count runs from 1 to 4 and can change each time
        // this runs.
        int randomNumber = random.nextInt(4) + 1;//随机获得1-4的issues

          {
            //获得病毒查杀的时间  病毒的个数
            long sp_antivirus_is_over = PrefsHelper.getLongWithContext(mContext, "sp_antivirus_is_over", 0L);
            // The default -1 falls into the no-virus path just as 0 does, since only counts above
            // 0 mark a risk.
            int sp_antivirus_count = PrefsHelper.getIntWithContext(mContext, "sp_antivirus_count", -1);
            //如果从未进行过病毒查杀 直接当红色处理
            if (sp_antivirus_is_over == 0) {
                mTvBmlDescription.setVisibility(View.VISIBLE);
                int colorWithAlpha = Color.parseColor("#ee4743");
                mTvBmlDescription.setVisibility(View.VISIBLE);
                mTvBmlDescription.setText(Html.fromHtml(String.format(getResources().getString(R.string.some_issues_detected), "<font color=" + colorWithAlpha + ">" + randomNumber + "  " + "</font>")));
                tv_anti_state.setText(getResources().getString(R.string.at_risk));
            } else {
                if (sp_antivirus_count > 0) {
                    int colorWithAlpha = Color.parseColor("#ee4743");
                    mTvBmlDescription.setVisibility(View.VISIBLE);
                    mTvBmlDescription.setText(Html.fromHtml(String.format(getResources()
                            .getString(R.string.some_issues_detected), "<font color=" + colorWithAlpha + ">" + sp_antivirus_count + "  " + "</font>")));
                    tv_anti_state.setText(getResources().getString(R.string.at_risk));
                } else {
                    //距离上次查杀的时间
                    int hours =(int)( (System.currentTimeMillis() - sp_antivirus_is_over) / (3600 * 1000) ); // 将毫秒转换为小时
                    if (hours > 0) {
                        if (hours >= 5) {
                            int colorWithAlpha = Color.parseColor("#ee4743");
                            mTvBmlDescription.setVisibility(View.VISIBLE);
                            mTvBmlDescription.setText(Html.fromHtml(String.format(getResources().getString(R.string.some_issues_detected), "<font color=" + colorWithAlpha + ">"+randomNumber+"  " + "</font>")));
                            tv_anti_state.setText(getResources().getString(R.string.at_risk));
                        } else {

                            mTvBmlDescription.setVisibility(View.VISIBLE);
                            int appInstallationDuration = AppFacts.getInstallDays(MyApplication.getInstance());
                            mTvBmlDescription.setText(String.format(getResources().getString(R.string.no_issues_detected), "" + appInstallationDuration));

                            tv_anti_state.setText(getResources().getString(R.string.protected_str));

                        }
                    } else {
                        mTvBmlDescription.setVisibility(View.VISIBLE);

                        int appInstallationDuration = AppFacts.getInstallDays(MyApplication.getInstance());
                        if (appInstallationDuration > 1) {
                            mTvBmlDescription.setText(String.format(getResources().getString(R.string.no_issues_detected), appInstallationDuration + " days"));
                        } else {
                            mTvBmlDescription.setText(String.format(getResources().getString(R.string.no_issues_detected), appInstallationDuration + " day"));
                        }


                        tv_anti_state.setText(getResources().getString(R.string.protected_str));

                    }
                }
            }
        }
    }

    /**
     * Sets the ring to green (status 1) when no viruses are stored and the last scan is within 5
     * hours (18000000 ms) in either direction. Otherwise it sets the ring to red (status 0), then
     * refreshes the text. A device that never scanned keeps the timestamp at 0, which is far
     * outside the window, so the ring stays red.
     */
    private void refreshAntivirusStatus() {

        // Returns before touching preferences or views when the fragment has no context.
        if (mContext == null) {
            return;
        }

        if (mViewBmlProgress != null) {
            int count = PrefsHelper.getInt("sp_antivirus_count", 0);

            if (count<=0&&Math.abs(System.currentTimeMillis() - PrefsHelper.getLongWithContext(mContext,"sp_antivirus_is_over", 0L)) < 5*60*60*1000) {
                // 无病毒且5小时内查杀过，显示绿色状态
                mViewBmlProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewBmlProgress!=null){
                            mViewBmlProgress.setAntiStatus(1);
                        }
                        Log.e("AntivirusView", "onDraw: GREEN________");
                    }
                });
                if (descriptionShown) { // 判断描述文字之前是否已经显示
                    mTvBmlDescription.setVisibility(View.INVISIBLE);
                }
            } else {
                                mViewBmlProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewBmlProgress!=null){
                            mViewBmlProgress.setAntiStatus(0);
                        }

                    }
                });
                if (descriptionShown) { // 判断描述文字之前是否已经显示
                    mTvBmlDescription.setVisibility(View.VISIBLE);
                }
            }
        }

        // The text is rebuilt on every resume, so the random count can differ between visits.
        updateStatusText();
    }

    @Override
    public void onPause() {
        super.onPause();
    }




    @Override
    public void onDestroyView()  {
        super.onDestroyView();

    }
}
