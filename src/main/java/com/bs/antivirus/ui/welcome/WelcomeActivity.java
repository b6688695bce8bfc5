/*
 * Welcome screen shown at launch. It fades in the centre content, rewires the privacy and terms
 * links to open PolicyWebActivity, and records first-launch and open-time preferences. The
 * "havent_accept" preference drives the flow. Once it is true, the consent panel is hidden and the
 * end of the fade goes straight to MainActivity. Otherwise the user presses start, which stores
 * acceptance only when both boxes are checked but moves on to MainActivity either way.
 */
package com.bs.antivirus.ui.welcome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.ui.main.activity.PolicyWebActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.utils.AppsManager;

import app.ads.DailyCounterReset;
import app.ads.DateTimeUtils;
import app.ads.EmptySubscriber;
import app.ads.FacebookHelper;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.ProcessInfoProvider;
import app.ads.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Welcome界面
 */
public class WelcomeActivity extends SimpleActivity {
    @BindView(R.id.tv_aw_des)
    TextView tvAwDes;
    @BindView(R.id.tv_path_title)
    TextView tvPathTitle;
    @BindView(R.id.iv_app_logo)
    ImageView mIvAppLogo;
    @BindView(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @BindView(R.id.center_lin)
    LinearLayout centerLinearLayout;
    @BindView(R.id.start_btn)
    Button start_btn;
    @BindView(R.id.privacy_content)
    TextView mTextViewPrivacyContent;
    @BindView(R.id.check_textagreement)
    TextView mTextViewCheckAgreement;
    @BindView(R.id.check_textprivacy)
    TextView mTextViewCheckPrivacy;
    @BindView(R.id.privacy_rl)
    RelativeLayout mRelativeLayoutPrivacyRl;
    @BindView(R.id.privacy_check)
    CheckBox mCheckBoxPrivacy;
    @BindView(R.id.term_check)
    CheckBox mCheckBoxTerm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Flowable.empty() emits nothing and completes at once, so onComplete runs the process
        // queries on the io scheduler, off the main thread. Their return values are discarded
        // here.
        Flowable.empty().subscribeOn(Schedulers.io()).subscribe(new EmptySubscriber<Object>() {
            @Override
            public void onSubscribe(Subscription d) {

            }

            @Override
            public void onComplete() {
                ProcessInfoProvider.getInstance().getInstalledAppProcesses();
                ProcessInfoProvider.getInstance().getRunningProcesses(WelcomeActivity.this, false);
                ProcessInfoProvider.getInstance().getRunningProcesses(WelcomeActivity.this, false);
            }
        });
        // The fade starts before the consent panel is shown or hidden; its end listener reads
        // havent_accept again two seconds later.
        startCenterFadeIn();
        setupPrivacyText();
        // This is true only after onViewClick stored acceptance with both boxes checked; from then
        // on the consent panel stays hidden.
        if (PrefsHelper.getBoolean("havent_accept", false)) {
            mRelativeLayoutPrivacyRl.setVisibility(View.GONE);
        } else {
            mRelativeLayoutPrivacyRl.setVisibility(View.VISIBLE);
        }
        AppsManager.getInstance().loadApps();
        DailyCounterReset.resetDailyCounters("主页面初始化");
        // Facebook logging is switched on only around the flush and switched off right after it.
        FacebookHelper.enableFacebookLogging();
        FacebookHelper.flushFacebookEvents();
        FacebookHelper.disableFacebookLogging();
        FirebaseEventLogger.logActionEvent2("打开应用", "打开应用");
        PrefsHelper.putBoolean("first_into_app", false);
        PrefsHelper.putLong2("open_app", System.currentTimeMillis());
        // "first_into_app" is set to false on every launch and set back to true only when no
        // install time is stored yet, which is the first run. That run also stores the install
        // time and the dotted date string under sp_count_date.
        Long aLong = PrefsHelper.getLong("sp_app_install_time", 0L);
        if (aLong == 0) {
            PrefsHelper.putLong2("sp_app_install_time", System.currentTimeMillis());
            PrefsHelper.putBoolean("first_into_app", true);
            PrefsHelper.putString("sp_count_date", DateTimeUtils.formatDateDot(System.currentTimeMillis()));
        }
    }

    /**
     * Fades the centre layout from alpha 0 to 1 over 2000 ms. Only the end callback does any work.
     */
    private void startCenterFadeIn() {
        // The alpha is set to 0 before animating, so the layout is not drawn at full opacity
        // before the first animation frame.
        centerLinearLayout.setAlpha(0);
        ObjectAnimator oa = ObjectAnimator.ofFloat(centerLinearLayout, "alpha", 0f, 1.0f);
        oa.setDuration(2000);
        oa.start();
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Runs after the 2000 ms fade. When acceptance has not been stored, it does nothing
            // and the screen waits for the start button.
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the policy was accepted, go straight on to the main screen
                if (PrefsHelper.getBoolean("havent_accept", false)) {
                    MainActivity.launch(WelcomeActivity.this, AdFullControl.EnterFullAd);
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Each unchecked box gives its own toast and event, so with both unchecked two toasts appear.
     * Acceptance is stored only when both are checked, but the launch below runs in every case. If
     * the user did not accept, havent_accept stays false and the consent panel shows again on the
     * next launch.
     */
    @OnClick(R.id.start_btn)
    public void onViewClick(View view) {

        FirebaseEventLogger.logActionEvent2("欢迎页_start", "欢迎页_start");
        if (!mCheckBoxPrivacy.isChecked()) {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.agree_policy));
            FirebaseEventLogger.logActionEvent2("欢迎页_start_缺P", "欢迎页_start_缺P");
        }
        if (!mCheckBoxTerm.isChecked()) {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.agree_term));
            FirebaseEventLogger.logActionEvent2("欢迎页_start_缺T", "欢迎页_start_缺T");
        }
        if (mCheckBoxPrivacy.isChecked() && mCheckBoxTerm.isChecked()) {
            PrefsHelper.putBoolean("havent_accept", true);
            FirebaseEventLogger.logActionEvent2("欢迎页_start_accept", "欢迎页_start_accept");
        }
        MainActivity.launch(this, AdFullControl.EnterFullAd);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The privacy content uses getText, not getString, so the resource's styled spans, including
     * URL spans, survive into linkifyText. The two checkbox labels keep the text the layout gave
     * them.
     */
    private void setupPrivacyText() {
        mTextViewPrivacyContent.setText(getResources().getText(R.string.statement_welcom));

        linkifyText(mTextViewPrivacyContent);
        linkifyText(mTextViewCheckAgreement);
        linkifyText(mTextViewCheckPrivacy);

    }

    /**
     * Rebuilds the view's text with each URLSpan replaced by a CustomClickUrlSpan over the same
     * range. A tap then logs the view id and opens PolicyWebActivity with that URL in WEB_URL,
     * instead of the default URLSpan handling.
     */
    private void linkifyText(final TextView textView) {

        // Make link work
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Replace each URL span with one that opens the policy page in-app
        final CharSequence text = textView.getText();
        // Setting a movement method makes TextView hold its text as a Spannable, so this check
        // passes for the texts above. Text of any other type is left unchanged.
        if (text instanceof Spannable) {
            int end = text.length();
            final Spannable spannableText = (Spannable) textView.getText();
            final URLSpan[] spans = spannableText.getSpans(0, end, URLSpan.class);
            final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The copy keeps the characters, but clearSpans removes every span, including non-URL
            // styling, so only the new click spans remain.
            ssb.clearSpans();

            for (final URLSpan url : spans) {
                // Start and end are read from the original Spannable, which still holds the URL
                // spans after the builder's copy was cleared.
                ssb.setSpan(new CustomClickUrlSpan(url.getURL(), new CustomClickUrlSpan.LinkClickListener() {
                    @Override
                    public void onLinkClick(View view) {
                        // The logged value is the view's resource id as a decimal string, which
                        // tells which of the three texts was tapped.
                        FirebaseEventLogger.logActionEvent2("welcomAc", String.valueOf(textView.getId()));
                                Intent intent = new Intent(WelcomeActivity.this, PolicyWebActivity.class);
                                intent.putExtra("WEB_URL", url.getURL());
                                startActivity(intent);
                    }
                }), spannableText.getSpanStart(url), spannableText.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Setting the builder as the text installs the new spans; the movement method set
            // earlier lets them receive taps.
            textView.setText(ssb);
        }
    }

    /**
     * Back does nothing, so the user leaves only through the fade end or the start button.
     */
    @Override
    public void onBackPressed() {

    }


}
