/*
 * Shows a dialog that cannot be cancelled. It holds two statement texts whose embedded links open
 * PolicyWebActivity, plus accept and cancel buttons. After binding, each statement is rebuilt so
 * that every URLSpan range gets a CustomClickUrlSpan with the same URL and no other spans remain.
 * Accept stores a preference flag, notifies the listener and logs an event. Cancel replaces the
 * fragment with an alert that cannot be cancelled and whose close button notifies the listener. A
 * listener can be installed through setCancleClickListerer; while it is null, callbacks are
 * skipped.
 */
package com.bs.antivirus.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.PolicyWebActivity;
import com.bs.antivirus.ui.welcome.CustomClickUrlSpan;

import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;

public class CommonDialog extends DialogFragment {
    private FragmentManager mFragmentManager;
    @BindView(R.id.message2) TextView mTextViewMesage2;
    @BindView(R.id.message) TextView mTextViewMesage1;
    @BindView(R.id.accept) Button mButtonAccept;
    /**
     * Set only through setCancleClickListerer and null until then, so every callback site checks
     * it first.
     */
    OnClickDialogListener mOnClickDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its own
        // dialog.
        View v = inflater.inflate(R.layout.common_dialog_layout, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and wires the button clicks, so it must run before the text
        // views are touched below.
        ButterKnife.bind(this, view);
        // Back presses and outside taps no longer dismiss the dialog, so the user has to pick a
        // button.
        setCancelable(false);
        // Replace each URLSpan with a span that opens the link in PolicyWebActivity
        mTextViewMesage1.setMovementMethod(LinkMovementMethod.getInstance());
        mTextViewMesage1.setText(getResources().getText(R.string.statement_one));
        CharSequence text = mTextViewMesage1.getText();
        // The movement method was set before setText, so the TextView stores its text as a
        // Spannable and this branch runs. Plain text skips the rebuild.
        if(text instanceof Spannable){
            int end = text.length();
            Spannable sp = (Spannable) mTextViewMesage1.getText();
            // The links are read from the original text, which keeps their start and end offsets
            // after the copy below loses its spans.
            final URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Drops every span on the copy, including any non-link formatting. For example, a
            // statement with two links ends up with exactly two CustomClickUrlSpans at the
            // original ranges.
            style.clearSpans();
            for(final URLSpan url : urls){
                style.setSpan(new CustomClickUrlSpan(url.getURL(), new CustomClickUrlSpan.LinkClickListener() {
                    @Override
                    public void onLinkClick(View tv) {
                        Intent intent = new Intent(getActivity(), PolicyWebActivity.class);
                        // Each listener captures its own span, so every link opens its own URL.
                        intent.putExtra("WEB_URL", url.getURL());
                        startActivity(intent);
                    }
                }), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextViewMesage1.setText(style);
        }
        // Rebuilds the second statement the same way. The difference is that its link clicks also
        // log an analytics event.
        mTextViewMesage2.setMovementMethod(LinkMovementMethod.getInstance());
        mTextViewMesage2.setText(getResources().getText(R.string.statement_two));
        CharSequence text2 = mTextViewMesage2.getText();
        if(text2 instanceof Spannable){
            int end = text2.length();
            Spannable sp = (Spannable) mTextViewMesage2.getText();
            final URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text2);
            style.clearSpans();
            for(final URLSpan span : urls){
                style.setSpan(new CustomClickUrlSpan(span.getURL(), new CustomClickUrlSpan.LinkClickListener() {
                    @Override
                    public void onLinkClick(View tv) {
                        Intent intent = new Intent(getActivity(), PolicyWebActivity.class);
                        intent.putExtra("WEB_URL", span.getURL());
                        startActivity(intent);

                        FirebaseEventLogger.logActionEvent2("\u9690\u79c1\u5f39\u6846_click", "\u9690\u79c1\u5f39\u6846_click");
                    }
                }), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextViewMesage2.setText(style);
        }
    }

    private void showAlertDialog() {
        dismiss();
        // Built on getActivity(), so it needs the fragment still attached; the alert cannot be
        // cancelled, leaving only the close button to end it.
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(Html.fromHtml(getActivity().getResources().getString(R.string.statement_alert)))
                .setPositiveButton(getActivity().getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the fragment, logs the close event and then notifies
                        // onCloseClick.
                        dismiss();
                        FirebaseEventLogger.logActionEvent2("\u9690\u79c1\u5f39\u6846_close", "close");
                        if (mOnClickDialog != null) {
                            mOnClickDialog.onCloseClick();
                        }
                    }
                }).create().show();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        mFragmentManager = manager;
        // Logged on every show call, before the fragment transaction is committed.
        FirebaseEventLogger.logAntivirusEvent("\u9690\u79c1\u5f39\u6846_show");
        super.show(manager, tag);
    }


    /**
     * Both buttons arrive here through the debounced listeners set up in the binding class.
     */
    @OnClick({R.id.accept, R.id.cancle})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.accept:
                // The state-loss variant avoids an exception if the activity has already saved its
                // state.
                dismissAllowingStateLoss();
                // Stored before the callback, so a listener reading this preference sees the new
                // value.
                PrefsHelper.putBoolean("havent_accept", true);
                if (mOnClickDialog != null) {
                    mOnClickDialog.onAcceptClick();
                }
                FirebaseEventLogger.logActionEvent2("\u9690\u79c1\u5f39\u6846_accept", "accept");
                break;
            case R.id.cancle:
                FirebaseEventLogger.logActionEvent2("\u9690\u79c1\u5f39\u6846_cancle", "cancle");
                dismissAllowingStateLoss();
                showAlertDialog();
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the callbacks.
     */
    public void setCancleClickListerer(OnClickDialogListener onClickDialog) {
        mOnClickDialog = onClickDialog;
    }

    /**
     * onAcceptClick follows the accept button and onCloseClick follows the alert's close button.
     */
    public interface OnClickDialogListener {
        void onCancleClick();
        void onCloseClick();
        void onAcceptClick();
    }

}
