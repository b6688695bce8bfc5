/*
 * Decides whether a NoticeItem may be shown now and turns an accepted item into a message on the
 * shared scheduler thread; the visible form is built later by the methods below. canShow runs the
 * gates in a fixed order, and dispatch adds a per-type enable check before queueing. checkAdsReady
 * keeps re-posting delayed checks until the item's ads report ready, then queues the dialog.
 * showDialog, showNotification and showBigPictureNotification first recheck the interval against
 * the store's last show time, then record the show and display it. The scheduler, notice store,
 * notice view and foreground tracker all come from the PushManager instance for mContext.
 */
package app.ads;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.soltator.tmnoti.R;
import com.soltator.tmnoti.activity.TmNotiDialogActivity;
import com.soltator.tmnoti.receiver.NotificationPendingInentReceiver;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 判断通知是否满足触发条件，并以弹窗或通知栏形式展示
 */
public class NotificationDispatcher {
    /**
     * Used for every system service, resource lookup, layout inflation and PushManager lookup made
     * here, for as long as the dispatcher lives.
     */
    private Context mContext;

    public NotificationDispatcher(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Runs canShow first, then routes by type; the checks are tried in order and only the first
     * matching type is handled, so an item reporting two types goes down the earlier branch.
     */
    public void dispatch(NoticeItem item) throws Exception {
        if (!canShow(item)) return;
        MessageHandlerThread scheduler = PushManager.getInstance(mContext).getScheduler();
        if (item.isDialogType()) {//广告类
            // The condition reduces to "name invalid or item enabled"; for example a valid name
            // with enabled false queues nothing, while an invalid name queues on every call that
            // passes canShow.
            if (!item.isMsgNameValid() || item.isMsgNameValid() && item.isEnabled()) {
                scheduler.sendMessageByRes(R.integer.tmnoti_msg_check_and_load_ad, item);
                // Disabling right after queueing stops a later dispatch of the same item object
                // from queueing again while its name is valid; an invalid name ignores this flag.
                item.setEnabled(false);
            }

        } else if (item.isNotificationType()) {//通知
            if (!item.isMsgNameValid() || item.isMsgNameValid() && item.isEnabled()) {
                scheduler.sendMessageByRes(R.integer.tmnoti_msg_notify, item);
                item.setEnabled(false);
            }
        } else if (item.isBigPictureType()) {
            if (!item.isMsgNameValid() || item.isMsgNameValid() && item.isEnabled()) {
                scheduler.sendMessageByRes(R.integer.tmnoti_msg_notify_big_picture, item);
                item.setEnabled(false);
            }
        } else if (item.isCheckByAppFunctionalType()) {
            // Unlike the other types, this one is dropped outright when the name is invalid, so
            // the enable flag is never reached.
            if (!item.isMsgNameValid())
                return;

            NoticeView noticeView = PushManager.getInstance(mContext).getNoticeView();
            // The NoticeView decides; when it answers true, the item is queued under the same
            // message as a plain notification.
            if (noticeView.isDismissible(item)) {
                scheduler.sendMessageByRes(R.integer.tmnoti_msg_notify, item);
                item.setEnabled(false);
            } else {
                NotiUtils.logDebug(this, "不触发 " + item.getNoticeType() + " (" + item.getNoticeId() + ") App决定不触发");
            }
        }

    }

    /**
     * Each gate logs and returns false on the first failure, so later gates never run for that
     * call; the image gates also queue downloads, so an item rejected earlier never triggers those
     * fetches from here.
     */
    public boolean canShow(NoticeItem item) {
        // Only used for the debug log text; the time window check uses the current local time from
        // Calendar.getInstance.
        String tv = item.getNoticeType();

        //判断时间段
        if (!item.isActiveAt(Calendar.getInstance())) {
            NotiUtils.logDebug(this, "不触发 " + tv + " 不在触发时间区域");
            return false;
        }
        //检查是否超过触发次数
        if (item.isOutsideApp()) {
            NotiUtils.logDebug(this, "不触发 " + tv + " 超过触发次数");
            return false;
        }


        //检查最近触发时间判断是否超过间隔设置，取通知自身间隔与全局间隔的较大值
        long sensorCacheTime = PushManager.getInstance(mContext).getNoticeStore().getLastShowTime();
        // Taking the later of the two times lets a recent show of any notice block this one too;
        // for example an own show time of 1000 and a store time of 5000 give 5000.
        long compareTime = Math.max(item.getShowTime(), sensorCacheTime);

        // True means the interval since compareTime has not yet passed, so the item waits for a
        // later call.
        if (item.isWithinInterval(compareTime)) {
            NotiUtils.logDebug(this, "不触发 " + tv + " 超过时间间隔");
            return false;
        }


        // Items that accept both screen states skip this block entirely.
        if (!item.isScreenOnOffBoth()) {//检查是否关锁屏才触发
            boolean screenOn = isScreenOn();
            // screenOn is false while the keyguard is up, so a lit lock screen counts as off here.
            if (screenOn && item.isScreenOffOnly() == true) {
                NotiUtils.logDebug(this, "不触发 " + tv + " 关屏才触发");
                return false;
            }
            if (!screenOn && item.isScreenOnOnly() == true) {
                NotiUtils.logDebug(this, "不触发 " + tv + " 开屏才触发");
                return false;
            }
        }

        ForegroundTracker tracker = PushManager.getInstance(mContext).getLifecycleCallbacks();
        // Foreground with isInApp2 rejects, background with isInApp rejects; an item with neither
        // flag passes in both states.
        if (tracker.isInForeground() && item.isInApp2()) {
            NotiUtils.logDebug(this, "不触发 " + tv + " APP在后台才触发");
            return false;
        } else if (tracker.isInBackground() && item.isInApp()) {
            NotiUtils.logDebug(this, "不触发 " + tv + " APP在前台才触发");
            return false;
        }


        // A missing downloaded background queues its fetch and rejects; because of the early
        // return, the second image is only checked on a later call once this file exists.
        if (NotiUtils.isHttpUrl(item.getBgImgPath()) && !item.getBgImgFile().exists()) {
            MessageHandlerThread scheduler = PushManager.getInstance(mContext).getScheduler();
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_bgimg, item);
            NotiUtils.logDebug(this, "不触发 " + tv + " 背景图片没下载");
            return false;
        }

        // Same rule for the main image; a local resource name (not an HTTP URL) never blocks here.
        if (NotiUtils.isHttpUrl(item.getImgPath()) && !item.getImgFile().exists()) {
            MessageHandlerThread scheduler = PushManager.getInstance(mContext).getScheduler();
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_img, item);
            NotiUtils.logDebug(this, "不触发 " + tv + " 图片没下载");
            return false;
        }


        // priorityValue from the NoticeView is compared below as a count of inactive days.
        if (!item.isInactiveDayNoMatter()) {//不忽略活跃天数条件
            NoticeView noticeView = PushManager.getInstance(mContext).getNoticeView();
            int priorityValue = noticeView.getPriority(item);

            // isNoInactiveDay means the item wants a value of 0 or below; any positive value
            // rejects it.
            if (item.isNoInactiveDay() && priorityValue > 0) {
                NotiUtils.logDebug(this, "不触发 " + tv + " 活跃才触发");
                return false;
            }

            // Above and exact may both be set, in which case both checks must pass.
            if (!item.isNoInactiveDay()) {
                //检查不活跃天数是否足够
                if (item.isInactiveDayAbove() && priorityValue < item.getInactiveDay()) {
                    NotiUtils.logDebug(this, "不触发 " + tv + " 不活跃天数不足");
                    return false;
                }

                //检查不活跃天数是否相等
                if (item.isInactiveDayExact() && priorityValue != item.getInactiveDay()) {
                    // Example: required 3, value 5 rejects here even though it would pass the
                    // "above" check.
                    NotiUtils.logDebug(this, "不触发 " + tv + " 要求不活跃天数：" + item.getInactiveDay() + " 实际不活跃天数：" + priorityValue);
                    return false;
                }
            }
        }


        // Reached only when every gate passed and both downloaded images, where needed, exist on
        // disk.
        return true;
    }


    /**
     * Returns false whenever keyguard input is restricted, without asking PowerManager; only an
     * unlocked device reports the real screen state.
     */
    private boolean isScreenOn() {
        KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();
        if (!flag) {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            flag = pm.isScreenOn();
            return flag;
        }

        return false;
    }


    /**
     * Both readiness values are read up front; the interstitial one comes from isShowable and the
     * native one from the NoticeView's canShow.
     */
    public void checkAdsReady(NoticeItem item) throws Exception {
        boolean doneLogic = true;
        String tv = item.getNoticeType();

        NoticeView noticeView = PushManager.getInstance(mContext).getNoticeView();
        boolean insterReady = noticeView.isShowable(item);
        boolean nativeReady = noticeView.canShow(item);
        MessageHandlerThread scheduler = PushManager.getInstance(mContext).getScheduler();

        if (item.isInterstitialAd()) {//全屏广告
            if (!insterReady) {
                // Re-posts this check with the extra argument 10 and a delay of
                // TimeUnit.SECONDS.toMillis(1), i.e. 1000 ms, so readiness is polled until the ad
                // loads.
                scheduler.sendDelayedMessageByRes(R.integer.tmnoti_msg_check_insterstitial_ad_ready, item, 10, TimeUnit.SECONDS.toMillis(1));
                // The interstitial branch calls onNoticeDismissed on the NoticeView, while the
                // native branch below calls onNoticeShown.
                noticeView.onNoticeDismissed(item);
                doneLogic = false;
                NotiUtils.logDebug(this, "不触发 " + tv + "全屏广告没准备好");
            }
        }

        // An item that is both interstitial and native with neither ready queues two separate
        // delayed checks in one call.
        if (item.isNativeAd()) {//原生广告
            if (!nativeReady) {
                scheduler.sendDelayedMessageByRes(R.integer.tmnoti_msg_check_native_ad_ready, item, 10, TimeUnit.SECONDS.toMillis(1));
                noticeView.onNoticeShown(item);
                doneLogic = false;
                NotiUtils.logDebug(this, "不触发 " + tv + "Native广告没准备好");
            }
        }

        // The dialog is queued only when every ad kind the item uses was ready in this same call.
        if (doneLogic) {
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_show_dialog, item);
        }

    }

    /**
     * The interval is rechecked against the store time alone because other notices may have been
     * shown while the message waited in the queue.
     */
    public void showDialog(NoticeItem item) throws Exception {
        if (item.isWithinInterval(PushManager.getInstance(mContext).getNoticeStore().getLastShowTime())) return;

        // The show is recorded before the activity starts, so it is already in the store when the
        // activity and event log run.
        PushManager.getInstance(mContext).getNoticeStore().recordShown(item);
        TmNotiDialogActivity.start(mContext, item);
        PushManager.getInstance(mContext).logNoticeEventWithInfo(R.string.tmnoti_log_event_key_show, item);
    }

    /**
     * Builds a notification with a custom RemoteViews layout chosen by the item's style, filled
     * with the item's texts, colours, images and up to two buttons and a logo.
     */
    public void showNotification(NoticeItem item) throws Exception {
        if (item.isWithinInterval(PushManager.getInstance(mContext).getNoticeStore().getLastShowTime())) return;

        PushManager.getInstance(mContext).getNoticeStore().recordShown(item);

        Notification.Builder builder = null;
        // Android vibration patterns alternate off and on durations: start at once, vibrate 500
        // ms.
        long[] vrationPattern = {0, 500};
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // The channel is created on every call; for an existing channel id Android keeps the
        // settings it already has, so the vibration, light and sound set here only apply when the
        // channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_id = mContext.getString(R.string.tmnoti_notification_tmnoti_channel_id);
            CharSequence channel_name = mContext.getString(R.string.tmnoti_notification_tmnoti_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channel_id, channel_name, importance);
            mChannel.setVibrationPattern(vrationPattern);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableLights(true);
            mChannel.enableLights(true);
            mChannel.setSound(defaultSoundUri,
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

            builder = new Notification.Builder(mContext, channel_id);

        } else {
            // Before channels existed, sound is set on the builder itself.
            builder = new Notification.Builder(mContext);
            builder.setSound(defaultSoundUri);
        }

        // setShowWhen and setVibrate are only applied from this API level here; older builders
        // keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setShowWhen(false);
            builder.setVibrate(vrationPattern);
        }

        // Sets the default notification sound on every API level, after the branch above.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setAutoCancel(true) //点击后消失
                .setOngoing(false)
                .setWhen(0)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLights(Color.GREEN, 1000, 100);

        // The resource icon is always set first, so a null Icon or an older platform still leaves
        // a valid small icon.
        builder.setSmallIcon(PushManager.getInstance(mContext).getNoticeView().getIconRes(item));
        Icon icon = PushManager.getInstance(mContext).getNoticeView().getIcon(item);
        if (icon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(icon);
        }


        String title = item.getTitle();
        builder.setContentTitle(title);

        String detail = item.getDetail();
        builder.setContentText(detail);


        // The three broadcasts are built with different action resources but share one request
        // code; FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent so the newest
        // item's data is the one delivered.
        Intent contentIntent = NotificationPendingInentReceiver.newActionIntent(mContext, item, R.string.tmnoti_receiver_action_click_notification);
        PendingIntent pendingContentIntent = PendingIntent.getBroadcast(mContext,
                mContext.getResources().getInteger(R.integer.tmnoti_pending_intent_request_code),
                contentIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingContentIntent);


        Intent deleteIntent = NotificationPendingInentReceiver.newActionIntent(mContext, item, R.string.tmnoti_receiver_action_delete_notification);
        PendingIntent pendingDeletedIntent = PendingIntent.getBroadcast(mContext,
                mContext.getResources().getInteger(R.integer.tmnoti_pending_intent_request_code),
                deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setDeleteIntent(pendingDeletedIntent);


        // Passing true as highPriority lets the platform fire this broadcast in place of a plain
        // heads-up where it allows full-screen intents.
        Intent fullScreenIntent = NotificationPendingInentReceiver.newActionIntent(mContext, item, R.string.tmnoti_receiver_action_full_screen_notification);
        PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(mContext,
                mContext.getResources().getInteger(R.integer.tmnoti_pending_intent_request_code),
                fullScreenIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setFullScreenIntent(fullScreenPendingIntent, true);

        int style = item.style();
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.tmnoti_noti_styles);
        // Out-of-range styles fall back to index 0; for example with four layouts, style 7 or -1
        // uses the first entry.
        if (style < 0 || style >= ta.length()) style = 0;
        // The given layout is used when the array entry is not a resource reference.
        int styleLayoutId = ta.getResourceId(style, R.layout.noti_tmnoti_bg_txt2_right);
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), styleLayoutId);
        rv.setTextViewText(R.id.tmnoti_title_tv, title);
        rv.setTextViewText(R.id.tmnoti_detail_tv, detail);
        if (NotiUtils.isNotEmpty(item.getTitleColor())) {
            rv.setTextColor(R.id.tmnoti_title_tv, item.getTitleColorInt());
        }
        if (item.getTitleSize() > 0) {
            //COMPLEX_UNIT_SP
            rv.setTextViewTextSize(R.id.tmnoti_title_tv, 2, item.getTitleSize());
        }
        if (NotiUtils.isNotEmpty(item.getDetailColor())) {
            rv.setTextColor(R.id.tmnoti_detail_tv, item.getDetailColorInt());
        }
        if (item.getDetailSize() > 0) {
            //COMPLEX_UNIT_SP
            rv.setTextViewTextSize(R.id.tmnoti_detail_tv, 2, item.getDetailSize());
        }
        if (NotiUtils.isNotEmpty(item.getBgColor())) {
            // RemoteViews can only call view methods by name, so the background colour goes
            // through "setBackgroundColor" on the outermost layout.
            rv.setInt(R.id.tmnoti_outermost_fl, "setBackgroundColor", item.getBgColorInt());
        }


        // An HTTP path is used only once its file is downloaded; any other value is looked up as a
        // drawable name in this package.
        if (NotiUtils.isNotEmpty(item.getBgImgPath())) {
            if (NotiUtils.isHttpUrl(item.getBgImgPath())) {
                if (item.getBgImgFile().exists()) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4, halving the
                    // bitmap kept in the RemoteViews.
                    option.inPreferredConfig = Bitmap.Config.RGB_565;

                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(item.getBgImgFile().getAbsolutePath(), option);
                        rv.setImageViewBitmap(R.id.tmnoti_bgimg_iv, bitmap);
                    } catch (Throwable e) {
                        // A failed decode only logs; the notification is still posted without a
                        // background image.
                        PushManager.logError(e);
                    }
                }
            } else {
                // getIdentifier returns 0 when no drawable has that name.
                int bgResId = mContext.getResources().getIdentifier(item.getBgImgPath(), "drawable", mContext.getPackageName());
                try {
                    rv.setImageViewResource(R.id.tmnoti_bgimg_iv, bgResId);
                } catch (Throwable e) {
                    PushManager.logError(e);
                }
            }
        }


        //negative 按钮
        ActionStyle negativeBtnStyle = item.createTextAction();
        // Background precedence: a downloaded image, then a GradientDrawable when a radius or a
        // coloured stroke is set, then a plain fill; with a radius but no background colour
        // nothing is drawn and the fill branch is not tried.
        if (negativeBtnStyle != null) {

            styleButtonText(rv, R.id.tmnoti_negative_btn, negativeBtnStyle);
            // Measured once and shared by whichever background branch runs; null means the layout
            // has no such button.
            Pair<Integer, Integer> btnSize = measureButton(rv, R.id.tmnoti_negative_btn, negativeBtnStyle.getActionText());
            if (NotiUtils.isNotEmpty(negativeBtnStyle.getBgImgUrl()) && negativeBtnStyle.getBgImgFile().exists()) {
                loadButtonImage(rv, R.id.tmnoti_negative_btn_iv, btnSize, negativeBtnStyle, item);
            } else if (negativeBtnStyle.getBgRadius() > 0 || (negativeBtnStyle.getStrokeWidth() > 0 && NotiUtils.isNotEmpty(negativeBtnStyle.getStrokeColorHex()))) {
                if (NotiUtils.isNotEmpty(negativeBtnStyle.getBgColorHex()) && btnSize != null) {
                    drawRoundedButtonBackground(rv, R.id.tmnoti_negative_btn_iv, btnSize, negativeBtnStyle, item);
                }
            } else if (NotiUtils.isNotEmpty(negativeBtnStyle.getBgColorHex()) && btnSize != null) {
                fillButtonBackground(rv, R.id.tmnoti_negative_btn_iv, btnSize, negativeBtnStyle);
            }

        }


        //positive 按钮
        ActionStyle positiveBtnStyle = item.createButtonAction();
        // Same precedence and conditions as the negative button above.
        if (positiveBtnStyle != null) {
            styleButtonText(rv, R.id.tmnoti_positive_btn, positiveBtnStyle);
            // The positive button is measured, imaged and filled through its own view ids.
            Pair<Integer, Integer> btnSize = measureButton(rv, R.id.tmnoti_positive_btn, positiveBtnStyle.getActionText());
            if (NotiUtils.isNotEmpty(positiveBtnStyle.getBgImgUrl()) && positiveBtnStyle.getBgImgFile().exists()) {
                loadButtonImage(rv, R.id.tmnoti_positive_btn_iv, btnSize, positiveBtnStyle, item);
            } else if (positiveBtnStyle.getBgRadius() > 0 || (positiveBtnStyle.getStrokeWidth() > 0 && NotiUtils.isNotEmpty(positiveBtnStyle.getStrokeColorHex()))) {
                if (NotiUtils.isNotEmpty(positiveBtnStyle.getBgColorHex()) && btnSize != null) {
                    drawRoundedButtonBackground(rv, R.id.tmnoti_positive_btn_iv, btnSize, positiveBtnStyle, item);
                }
            } else if (NotiUtils.isNotEmpty(positiveBtnStyle.getBgColorHex()) && btnSize != null) {
                fillButtonBackground(rv, R.id.tmnoti_positive_btn_iv, btnSize, positiveBtnStyle);
            }

        }


        //logo
        ActionStyle logoStyle = item.createImageAction();
        // A downloaded logo is used only if its file exists; otherwise the URL string is taken as
        // a drawable name.
        if (logoStyle != null) {
            if (NotiUtils.isHttpUrl(logoStyle.getImgUrl())) {

                if (logoStyle.getImgFile().exists()) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // inDensity set to the item's target dpi and inTargetDensity to the device dpi
                    // make the decoder scale by their ratio; for example 320 to 480 dpi enlarges
                    // the logo 1.5 times.
                    option.inDensity = item.getTargetDpi();
                    option.inScreenDensity = mContext.getResources().getDisplayMetrics().densityDpi;
                    option.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;

                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(logoStyle.getImgFile().getAbsolutePath(), option);
                        rv.setImageViewBitmap(R.id.tmnoti_logo_iv, bitmap);
                    } catch (Throwable e) {
                        PushManager.logError(e);
                    }
                }
            } else {
                // Unlike the background image, this resource path has no try/catch around it.
                int bgResId = mContext.getResources().getIdentifier(logoStyle.getImgUrl(), "drawable", mContext.getPackageName());
                rv.setImageViewResource(R.id.tmnoti_logo_iv, bgResId);
            }

        }

        // setCustomContentView exists from N; older platforms take the RemoteViews through
        // setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(rv);
        } else {
            builder.setContent(rv);
        }


        //发送通知
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // The id is a fixed resource value, so each notification posted here or in
        // showBigPictureNotification replaces the previous one.
        notificationManager.notify(mContext.getResources().getInteger(R.integer.tmnoti_notification_id), notification);
        // Logged only after notify returns; an exception while building skips the log, but the
        // show was already recorded.
        PushManager.getInstance(mContext).logNoticeEventWithInfo(R.string.tmnoti_log_event_key_show, item);
    }

    /**
     * Inflates a detached copy of the notification layout only to read the ImageView's own
     * drawable; if the layout has no such view, the RemoteViews is left unchanged.
     */
    private void fillButtonBackground(RemoteViews rv, @IdRes int btnIvId, Pair<Integer, Integer> btnSize, ActionStyle style) throws Exception {

        int noticeLayoutId = rv.getLayoutId();
        View root = LayoutInflater.from(mContext).inflate(noticeLayoutId, null);
        ImageView iv = (ImageView) root.findViewById(btnIvId);
        if (iv == null) return;

        Drawable drawable = iv.getDrawable();
        if (drawable != null) {
            // With PorterDuff SRC the filter colour replaces the drawn pixels' colour, so the
            // layout's shape is kept but recoloured.
            drawable.setColorFilter(style.getBgColor(), PorterDuff.Mode.SRC);
        } else {
            drawable = new ColorDrawable(style.getBgColor());
        }

        // btnSize must be non-null; both callers check this before calling.
        drawable.setBounds(0, 0, btnSize.first, btnSize.second);
        rv.setImageViewBitmap(btnIvId, drawToBitmap(drawable, btnSize.first, btnSize.second));
    }

    /**
     * Radius and stroke are scaled by the item's density ratio; for example a radius of 8 with
     * ratio 1.5 becomes 12 px, and a stroke of 1 with ratio 1.5 is cut to 1 px by the int cast.
     */
    private void drawRoundedButtonBackground(RemoteViews rv, @IdRes int btnIvId, Pair<Integer, Integer> btnSize, ActionStyle style, NoticeItem item) throws Exception {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(style.getBgColor());


        if (style.getBgRadius() > 0) {
            drawable.setCornerRadius(style.getBgRadius() * item.getDensityRatio());
        }

        if (style.getStrokeWidth() > 0 && NotiUtils.isNotEmpty(style.getStrokeColorHex())) {
            drawable.setStroke((int) (style.getStrokeWidth() * item.getDensityRatio()), style.getStrokeColor());
        }

        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // setSize gives the drawable the button's measured size as its intrinsic size, which
        // toBitmap then uses for the bitmap.
        drawable.setSize(btnSize.first, btnSize.second);
        rv.setImageViewBitmap(btnIvId, toBitmap(drawable));
    }

    /**
     * Decodes with the same density scaling as the logo, then scales to the exact measured button
     * size, so the final size does not depend on the density step.
     */
    private void loadButtonImage(RemoteViews rv, @IdRes int btnIvId, Pair<Integer, Integer> btnSize, ActionStyle style, NoticeItem item) {
        //按按钮尺寸缩放背景图
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inDensity = item.getTargetDpi();
            option.inScreenDensity = mContext.getResources().getDisplayMetrics().densityDpi;
            option.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;

            Bitmap bitmap = BitmapFactory.decodeFile(style.getBgImgFile().getAbsolutePath(), option);
            Bitmap deviceBitmap = Bitmap.createScaledBitmap(bitmap, btnSize.first, btnSize.second, true);
            rv.setImageViewBitmap(btnIvId, deviceBitmap);
        } catch (Throwable e) {
            PushManager.logError(e);
        }
    }

    /**
     * Text is always set; colour and size only when given, and 2 in setTextViewTextSize is
     * TypedValue.COMPLEX_UNIT_SP.
     */
    private void styleButtonText(RemoteViews rv, @IdRes int btnTvId, ActionStyle style) {
        rv.setTextViewText(btnTvId, style.getActionText());
        if (NotiUtils.isNotEmpty(style.getTextColorHex())) {
            rv.setTextColor(btnTvId, style.getTextColor());
        }

        if (style.getTextSize() > 0) {
            rv.setTextViewTextSize(btnTvId, 2, style.getTextSize());//2=COMPLEX_UNIT_SP
        }

    }


    /**
     * A RemoteViews cannot be measured, so a detached copy of its layout is inflated, given the
     * same text and measured with the screen size as an AT_MOST bound; the result is in pixels,
     * and null when the layout lacks the id.
     */
    private Pair<Integer, Integer> measureButton(RemoteViews rv, @IdRes int btnTvId, String btnText) {
        int noticeLayoutId = rv.getLayoutId();
        View root = LayoutInflater.from(mContext).inflate(noticeLayoutId, null);
        Button btn = (Button) root.findViewById(btnTvId);
        if (btn == null) return null;
        btn.setText(btnText);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        btn.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));

        int width = btn.getMeasuredWidth();
        int height = btn.getMeasuredHeight();
        return Pair.create(width, height);
    }


    /**
     * Relies on the drawable reporting an intrinsic size; Bitmap.createBitmap throws for a width
     * or height of 0 or less.
     */
    public static Bitmap toBitmap(Drawable drawable) throws Exception {
        return drawToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Sets the bounds before drawing so the drawable fills the whole ARGB_8888 bitmap of the
     * requested size.
     */
    public static Bitmap drawToBitmap(Drawable drawable, int width, int height) throws Exception {
        Bitmap.Config config;
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Unlike canShow, queues every missing download in one call, including the button backgrounds
     * and logo that canShow never checks; local resource names and existing files queue nothing.
     */
    public void fetchMissingImages(NoticeItem item) throws Exception {
        MessageHandlerThread  scheduler = PushManager.getInstance(mContext).getScheduler();

        if (NotiUtils.isHttpUrl(item.getBgImgPath()) && !item.getBgImgFile().exists()) {
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_bgimg, item);
        }

        if (NotiUtils.isHttpUrl(item.getImgPath()) && !item.getImgFile().exists()) {
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_img, item);
        }

        ActionStyle negativeBtnStyle = item.createTextAction();
        if (negativeBtnStyle != null && NotiUtils.isHttpUrl(negativeBtnStyle.getBgImgUrl()) && !negativeBtnStyle.getBgImgFile().exists()) {
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_negative_button_bgimg, item);
        }


        ActionStyle positiveBtnStyle = item.createButtonAction();
        if (positiveBtnStyle != null && NotiUtils.isHttpUrl(positiveBtnStyle.getBgImgUrl()) && !positiveBtnStyle.getBgImgFile().exists()) {
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_positive_button_bgimg, item);
        }


        ActionStyle logoStyle = item.createImageAction();
        if (logoStyle != null && NotiUtils.isHttpUrl(logoStyle.getImgUrl()) && !logoStyle.getImgFile().exists()) {
            scheduler.sendMessageByRes(R.integer.tmnoti_msg_fetch_logo, item);
        }
    }


    /**
     * Same interval recheck, channel, sound, intents and notification id as showNotification, but
     * uses the platform BigPictureStyle instead of a custom layout.
     */
    public void showBigPictureNotification(NoticeItem item) throws Exception {
        if (item.isWithinInterval(PushManager.getInstance(mContext).getNoticeStore().getLastShowTime())) return;

        PushManager.getInstance(mContext).getNoticeStore().recordShown(item);

        Notification.Builder builder = null;
        long[] vrationPattern = {0, 500};
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_id = mContext.getString(R.string.tmnoti_notification_tmnoti_channel_id);
            CharSequence channel_name = mContext.getString(R.string.tmnoti_notification_tmnoti_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channel_id, channel_name, importance);
            mChannel.setVibrationPattern(vrationPattern);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableLights(true);
            mChannel.enableLights(true);
            mChannel.setSound(defaultSoundUri,
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

            builder = new Notification.Builder(mContext, channel_id);

        } else {
            builder = new Notification.Builder(mContext);
            builder.setSound(defaultSoundUri);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setShowWhen(false);
            builder.setVibrate(vrationPattern);
        }

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setAutoCancel(true) //点击后消失
                .setOngoing(false)
                .setWhen(0)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLights(Color.GREEN, 1000, 100);

        builder.setSmallIcon(PushManager.getInstance(mContext).getNoticeView().getIconRes(item));
        Icon icon = PushManager.getInstance(mContext).getNoticeView().getIcon(item);
        if (icon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(icon);
        }


        String title = item.getTitle();
        builder.setContentTitle(title);

        String detail = item.getDetail();
        builder.setContentText(detail);


        Intent contentIntent = NotificationPendingInentReceiver.newActionIntent(mContext, item, R.string.tmnoti_receiver_action_click_notification);
        PendingIntent pendingContentIntent = PendingIntent.getBroadcast(mContext,
                mContext.getResources().getInteger(R.integer.tmnoti_pending_intent_request_code),
                contentIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingContentIntent);


        Intent deleteIntent = NotificationPendingInentReceiver.newActionIntent(mContext, item, R.string.tmnoti_receiver_action_delete_notification);
        PendingIntent pendingDeletedIntent = PendingIntent.getBroadcast(mContext,
                mContext.getResources().getInteger(R.integer.tmnoti_pending_intent_request_code),
                deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setDeleteIntent(pendingDeletedIntent);


        Intent fullScreenIntent = NotificationPendingInentReceiver.newActionIntent(mContext, item, R.string.tmnoti_receiver_action_full_screen_notification);
        PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(mContext,
                mContext.getResources().getInteger(R.integer.tmnoti_pending_intent_request_code),
                fullScreenIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setFullScreenIntent(fullScreenPendingIntent, true);


        // The style is applied only when the image decodes; a downloaded image whose file is still
        // missing leaves a plain text notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && NotiUtils.isNotEmpty(item.getImgPath())){
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(builder);
            if (NotiUtils.isHttpUrl(item.getImgPath())) {
                if (item.getImgFile().exists()) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inPreferredConfig = Bitmap.Config.RGB_565;

                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(item.getImgFile().getAbsolutePath(), option);
                        builder.setLargeIcon(bitmap);
                        bigPictureStyle.bigPicture(bitmap);
                        // A null big large icon hides the large icon while expanded, so the image
                        // appears only as the large icon when collapsed.
                        bigPictureStyle.bigLargeIcon((Bitmap) null);
                        builder.setStyle(bigPictureStyle);
                    } catch (Throwable e) {
                        PushManager.logError(e);
                    }
                }
            } else {
                int bgResId = mContext.getResources().getIdentifier(item.getImgPath(), "drawable", mContext.getPackageName());
                try {
                    // The resource id comes from the image name, as in showNotification's
                    // background lookup.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),bgResId);
                    builder.setLargeIcon(bitmap);
                    bigPictureStyle.bigPicture(bitmap);
                    bigPictureStyle.bigLargeIcon((Bitmap) null);
                    builder.setStyle(bigPictureStyle);
                } catch (Throwable e) {
                    PushManager.logError(e);
                }
            }
        }


        //发送通知
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // The same fixed id as showNotification, so either kind replaces whichever notification
        // this class posted last.
        notificationManager.notify(mContext.getResources().getInteger(R.integer.tmnoti_notification_id), notification);
        PushManager.getInstance(mContext).logNoticeEventWithInfo(R.string.tmnoti_log_event_key_show, item);
    }
}
