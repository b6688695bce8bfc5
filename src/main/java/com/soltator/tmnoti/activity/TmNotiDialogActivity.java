/*
 * Shows a notice item as a dialog-styled activity, taking its settings as JSON from the intent
 * that start() builds. onCreate parses that JSON into a NoticeItem, inflates the item's own dialog
 * layout without attaching it, and looks up the optional child views. onPostCreate then sizes and
 * attaches that layout and applies the background, corner radius, image, texts and button styles.
 * It also hooks up the native ad container. The close and negative handlers finish the dialog and
 * log an exit event; the positive one launches the item's intent, finishes, saves the item to
 * preferences and logs an enter event. onPostCreate relies on onCreate having parsed the JSON,
 * since notification and contentView are set only there.
 */
package com.soltator.tmnoti.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.tmnoti.R;
import com.soltator.tmnoti.view.RoundAngleFrameLayout;

import app.ads.PushManager;
import app.ads.NotiUtils;
import app.ads.ActionStyle;
import app.ads.NoticeItem;

import java.io.File;

import org.json.JSONObject;

public class TmNotiDialogActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Set from the intent JSON in onCreate and read by every later callback and click handler.
     */
    private NoticeItem notification;
    /**
     * Root of the item-specific layout; onPostCreate adds it to outerLayout.
     */
    private ViewGroup contentView;
    private RoundAngleFrameLayout outerLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView detailView;
    private Button positiveButton;
    private Button negativeButton;
    private FrameLayout nativeAdContainer;
    private ImageButton closeButton;
    private View backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tm_noti_dialog);
        // Uses the same string-resource key that start() uses when writing the extra.
        String json = getIntent().getStringExtra(
                getString(R.string.tmnoti_intent_data_key_notification));
        JSONObject jsonObject = NotiUtils.parseJson(json);
        if (jsonObject != null) {
            notification = NoticeItem.create(this, jsonObject);
            outerLayout = (RoundAngleFrameLayout) findViewById(
                    R.id.tmnoti_outermost_fl);
            contentView = (ViewGroup) LayoutInflater.from(this).inflate(
                    notification.getDialogLayoutRes(), outerLayout, false);
            // A lookup returns null when the item's layout lacks that id; the later steps check
            // these views for null before styling them.
            iconView = (ImageView) contentView.findViewById(
                    R.id.tmnoti_img);
            titleView = (TextView) contentView.findViewById(
                    R.id.tmnoti_title_tv);
            detailView = (TextView) contentView.findViewById(
                    R.id.tmnoti_detail_tv);
            positiveButton = (Button) contentView.findViewById(
                    R.id.tmnoti_positive_btn);
            negativeButton = (Button) contentView.findViewById(
                    R.id.tmnoti_negative_btn);
            nativeAdContainer = (FrameLayout) contentView.findViewById(
                    R.id.tmnoti_native_ad_container_fl);
            closeButton = (ImageButton) contentView.findViewById(R.id.tmnoti_close_btn);
            backgroundView = (View) contentView.findViewById(
                    R.id.tmnoti_bg_v);
            // Without a dedicated background view, background images go on the content root
            // itself.
            if (this.backgroundView == null) {
                this.backgroundView = contentView;
            }
        }


    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // A MATCH_PARENT size becomes the screen size minus the doubled standard margin; for
        // example, a 1080 px wide screen with a 32 px margin_standard_twice gives a 1048 px wide
        // dialog.
        if (ViewGroup.LayoutParams.MATCH_PARENT == layoutParams.width) {
            layoutParams.width = getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.margin_standard_twice);
        }
        if (ViewGroup.LayoutParams.MATCH_PARENT == layoutParams.height) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels - (int) getResources().getDimension(R.dimen.margin_standard_twice);
        }
        outerLayout.addView(contentView, layoutParams);
        File imageFolder = NotiUtils.getImageFolder(this);
        // The background colour goes on the outer frame, while background images go on
        // backgroundView inside it, so transparent parts of an image show the colour beneath.
        if (NotiUtils.isNotEmpty(notification.getBgColor())) {
            outerLayout.setBackgroundColor(notification.getBgColorInt());
        }
        if (NotiUtils.isNotEmpty(notification.getBgImgPath())) {
            // An http URL is used only through its already-downloaded file; nothing is fetched
            // here, and a missing file leaves the background unchanged.
            if (NotiUtils.isHttpUrl(notification.getBgImgPath())) {
                if (notification.getBgImgFile().exists()) {
                    try {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bm = BitmapFactory.decodeFile(notification.getBgImgFile().getAbsolutePath());
                        byte[] chunk = bm.getNinePatchChunk();
                        // A bitmap that carries nine-patch chunk data becomes a stretchable
                        // NinePatchDrawable; any other bitmap is drawn as a plain BitmapDrawable.
                        if (NinePatch.isNinePatchChunk(chunk)) {
                            backgroundView.setBackground(new NinePatchDrawable(getResources(), bm, chunk, new Rect(), null));
                        } else {
                            backgroundView.setBackground(new BitmapDrawable(getResources(), bm));
                        }
                    } catch (Throwable throwable) {
                        // Failures, including errors such as running out of memory (caught as
                        // Throwable), are logged, and the dialog is still shown.
                        PushManager.logError(throwable);
                    }
                }
            } else {
                // A value that is not a URL is taken as a drawable name in this package; an
                // unknown name yields id 0, which clears the background.
                int resId = getResources().getIdentifier(
                        notification.getBgImgPath(), "drawable",
                        getPackageName());
                backgroundView.setBackgroundResource(resId);
            }
        }
        float radius = notification.getRadius();
        // A zero or negative radius keeps the frame's own corners.
        if (radius > 0) {
            outerLayout.setCornerRadius(radius);
        }
        if (iconView != null) {
            String highlightImgPath = notification.getImgPath();
            if (NotiUtils.isNotEmpty(highlightImgPath)) {
                if (NotiUtils.isHttpUrl(highlightImgPath)) {
                    File target = NotiUtils.getCacheFile(imageFolder,
                            highlightImgPath);
                    if (target.exists()) {
                        NotiUtils.logDebug(this,
                                target.getAbsolutePath() + " 文件大小 " +
                                target.length());
                        try {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // Decoding scales the image from the item's target dpi to the screen
                            // dpi; an image made for 320 dpi shown on a 480 dpi screen comes out
                            // 1.5 times larger.
                            opt.inDensity = notification.getTargetDpi();
                            opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
                            opt.inScreenDensity = getResources().getDisplayMetrics().densityDpi;
                            Bitmap bm = BitmapFactory.decodeFile(
                                    target.getAbsolutePath(), opt);
                            // decodeFile returns null for a file it cannot decode, which leaves
                            // the icon as the layout set it.
                            if (bm != null) {
                                byte[] chunk = bm.getNinePatchChunk();
                                if (NinePatch.isNinePatchChunk(chunk)) {
                                    iconView.setImageDrawable(new NinePatchDrawable(getResources(), bm, chunk, new Rect(), null));
                                } else {
                                    iconView.setImageDrawable(new BitmapDrawable(getResources(), bm));
                                }
                            }
                        } catch (Throwable throwable) {
                            PushManager.logError(throwable);
                        }
                    }
                } else {
                    int resId = getResources().getIdentifier(
                            highlightImgPath, "drawable", getPackageName());
                    iconView.setImageResource(resId);
                }
            }
        }
        if (titleView != null) {
            String title = notification.getTitle();
            titleView.setText(title);
            if (NotiUtils.isNotEmpty(notification.getTitleColor())) {
                titleView.setTextColor(notification.getTitleColorInt());
            }
            float textSize = notification.getTitleSize();
            // Text sizes are applied only when positive, and setTextSize(float) reads them as sp
            // units.
            if (textSize > 0) {
                titleView.setTextSize(textSize);
            }
            titleView.requestLayout();
        }
        if (detailView != null) {
            String detail = notification.getDetail();
            detailView.setText(detail);
            if (NotiUtils.isNotEmpty(notification.getDetailColor())) {
                detailView.setTextColor(notification.getDetailColorInt());
            }
            float textSize = notification.getDetailSize();
            if (textSize > 0) {
                detailView.setTextSize(textSize);
            }
            detailView.requestLayout();
        }
        // A button is styled only when the view exists and the item supplies an action for it;
        // otherwise it keeps the look from its layout.
        ActionStyle buttonAction = notification.createButtonAction();
        if (positiveButton != null && buttonAction != null) {
            applyButtonStyle(positiveButton, buttonAction);
        }
        ActionStyle textAction = notification.createTextAction();
        if (negativeButton != null && textAction != null) {
            applyButtonStyle(negativeButton, textAction);
        }
        if (nativeAdContainer != null) {
            // The listener re-checks the container after every layout pass, so it becomes visible
            // only once its content gives it height.
            nativeAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // For an interstitial-ad item, the notice view's onNoticeDismissed is called with the
            // item here.
            if (notification.isInterstitialAd()) {
                PushManager.getInstance(this).getNoticeView().onNoticeDismissed(notification);
            }
            if (notification.isNativeAd()) {
                int height = notification.getNativeAdHeight();
                // A negative height skips binding; zero and above are passed to bindView together
                // with the container.
                if (height >= 0) {
                    PushManager.getInstance(this).getNoticeView().bindView(notification, height, nativeAdContainer);
                }
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (nativeAdContainer != null) {
            // The container counts as filled only when its height exceeds its vertical padding.
            // With 8 px top and bottom padding, a 16 px height means empty, so it stays INVISIBLE,
            // which still keeps its space in the layout.
            if (nativeAdContainer.getHeight() > nativeAdContainer.getPaddingTop() + nativeAdContainer.getPaddingBottom()) {
                nativeAdContainer.setVisibility(View.VISIBLE);
            } else {
                nativeAdContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the action's text, colour and size, then its background. A colour background is built
     * as an optionally rounded and stroked rectangle, and a background image set afterwards
     * replaces it.
     */
    private void applyButtonStyle(Button button, ActionStyle buttonAction) {
        button.setText(buttonAction.getActionText());
        if (NotiUtils.isNotEmpty(buttonAction.getTextColorHex())) {
            button.setTextColor(buttonAction.getTextColor());
        }
        if (buttonAction.getTextSize() > 0) {
            button.setTextSize(buttonAction.getTextSize());
        }
        if (NotiUtils.isNotEmpty(buttonAction.getBgColorHex())) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(buttonAction.getBgColor());
            float buttonRadius = buttonAction.getBgRadius();
            if (buttonRadius > 0) {
                drawable.setCornerRadius(buttonRadius);
            }
            float strokeWidth = buttonAction.getStrokeWidth();
            String strokeColor = buttonAction.getStrokeColorHex();
            // A stroke needs both a positive width and a colour; the width is truncated to whole
            // pixels.
            if (strokeWidth > 0 && NotiUtils.isNotEmpty(strokeColor)) {
                drawable.setStroke((int) strokeWidth, buttonAction.getStrokeColor());
            }
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            button.setBackground(drawable);
        }
        if (NotiUtils.isNotEmpty(buttonAction.getBgImgUrl())) {
            if (NotiUtils.isHttpUrl(buttonAction.getBgImgUrl())) {
                if (buttonAction.getBgImgFile().exists()) {
                    try {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // Uses the same density scaling as the icon, based on the item's target
                        // dpi.
                        opt.inDensity = notification.getTargetDpi();
                        opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
                        opt.inScreenDensity = getResources().getDisplayMetrics().densityDpi;
                        Bitmap bm = BitmapFactory.decodeFile(
                                buttonAction.getBgImgFile().getAbsolutePath(), opt);
                        byte[] chunk = bm.getNinePatchChunk();
                        if (NinePatch.isNinePatchChunk(chunk)) {
                            button.setBackground(new NinePatchDrawable(getResources(), bm, chunk, new Rect(), null));
                        } else {
                            button.setBackground(new BitmapDrawable(getResources(), bm));
                        }
                    } catch (Throwable throwable) {
                        PushManager.logError(throwable);
                    }
                }
            } else {
                // A value that is not a URL is a drawable name; an unknown name gives id 0, which
                // clears the button background.
                int resId = getResources().getIdentifier(
                        buttonAction.getBgImgUrl(), "drawable", getPackageName());
                button.setBackgroundResource(resId);
            }
        }
    }

    /**
     * Passes the item as its JSON string; FLAG_ACTIVITY_NEW_TASK lets a caller start the dialog
     * from a context that is not an activity.
     */
    public static void start(final Context context, final NoticeItem notification) {
        Intent intent = new Intent(context, TmNotiDialogActivity.class);
        intent.putExtra(context.getString(R.string.tmnoti_intent_data_key_notification), notification.toJsonString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the back key only logs this event and the dialog stays open.
        PushManager.getInstance(this).logStringEvent(
                getString(R.string.tmnoti_log_event_press_back),
                notification.getNoticeType());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach this method; presses outside the window are
        // just logged, and the default handling still runs.
        if (isTouchOutside(event)) {
            Log.d("TmNotiDialogActivity", "点击窗口外");
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(MotionEvent event) {
        // Only the initial press counts, so a later move or release is never reported.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Rect rect = new Rect();
        getWindow().getDecorView().getHitRect(rect);
        // Raw screen coordinates are tested against the decor view's hit rectangle.
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public void onCloseButtonClick(View view) {
        // The identity check makes the handler act only for the close button found in onCreate.
        if (view == closeButton) {
            finish();
            // Events are still logged after finish(), because finish() does not end this method.
            PushManager.getInstance(this).logNoticeEventWithInfo(
                    R.string.tmnoti_log_event_key_exit,
                    notification);
            final String keyword = notification.getNoticeType();
            NotiUtils.logDebug(this,
                    getString(R.string.tmnoti_log_event_click_close) + " " +
                    keyword);
        }
    }

    public void onPositiveButtonClick(View view) {
        if (view == positiveButton) {
            Intent intent = notification.buildIntent();
            // Without an intent nothing happens and the dialog stays open.
            if (intent == null) {
                return;
            }
            // The item's extras are added to the intent before NotiUtils starts it.
            NotiUtils.startActivitySafely(this, notification.putIntentExtras(intent));
            finish();
            SharedPreferences sharedPreferences = NotiUtils
                    .getPreferences(this);
            // After launching, the item's JSON is stored under the open key.
            sharedPreferences.edit().putString(
                    getString(R.string.tmnoti_sp_key_open_tmnoti),
                    notification.toJsonString()).apply();
            // The enter event is logged only here; the close and negative handlers log the exit
            // key.
            PushManager.getInstance(this).logNoticeEventWithInfo(
                    R.string.tmnoti_log_event_key_enter,
                    notification);
            final String keyword = notification.getNoticeType();
            NotiUtils.logDebug(this,
                    getString(R.string.tmnoti_log_event_click_positive_dialog) +
                    " " + keyword);
        }
    }

    public void onNegativeButtonClick(View view) {
        if (view == negativeButton) {
            // Behaves like the close handler, but the debug line names the negative button.
            finish();
            PushManager.getInstance(this).logNoticeEventWithInfo(
                    R.string.tmnoti_log_event_key_exit,
                    notification);
            final String keyword = notification.getNoticeType();
            NotiUtils.logDebug(this,
                    getString(
                            R.string.tmnoti_log_event_click_negative_dialog) +
                    " " + keyword);
        }
    }


}
