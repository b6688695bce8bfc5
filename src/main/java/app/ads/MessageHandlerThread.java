/*
 * Runs a background message loop for the notice system. Each incoming message code is resolved
 * from integer resources and dispatched to the store, view or dispatcher obtained from
 * PushManager. Image and config downloads go to a single-thread executor, so they run one at a
 * time off the loop thread. The handler exists only after the looper is prepared, which
 * ReadyListener signals; before then, and after quitSafely, every send helper silently drops its
 * message. Some messages fan out into others, and readiness checks re-post themselves one second
 * later until the retry limit in arg1 is reached.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.IntegerRes;

import com.soltator.tmnoti.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MessageHandlerThread extends HandlerThread implements Handler.Callback {

    /**
     * Bound to this thread's looper. It is null before onLooperPrepared runs and again after
     * quitSafely, which is why every sender checks it first.
     */
    private Handler mHandler;

    private Context mContext;

    /**
     * Has a single worker thread, so submitted fetch tasks run one after another in submission
     * order and never on the looper thread.
     */
    private ExecutorService executor;

    private ReadyListener listener;

    /**
     * Called on the looper thread once the handler exists; callers should wait for it before using
     * getHandler or the send helpers.
     */
    public interface ReadyListener {
        void onReady();
    }

    public MessageHandlerThread(final Context context, final ReadyListener listener) {
        super( "TmNoti MessageHandler" );
        mContext = context;
        executor = Executors.newSingleThreadExecutor();
        this.listener = listener;
        NotiUtils.logDebug(this, "MessageHandler " + this.toString());
    }

    @Override
    protected void onLooperPrepared() {
        NotiUtils.logDebug(this, "onLooperPrepared " + this.toString());
        // Created here rather than in the constructor because getLooper only has a looper after
        // the thread has started.
        mHandler = new Handler( getLooper(), this );
        if (null != listener) {
            listener.onReady();
        }
    }

    @Override
    public boolean quitSafely() {
        // Cleared before quitting so that later send calls become no-ops.
        mHandler = null;
        return super.quitSafely();
    }

    /**
     * Returns null until onReady has fired, and again after quitSafely.
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {

        NotiUtils.logDebug(this, "收到消息: " + msg.what);

        try {
            int msgId = msg.what;

            Resources res = mContext.getResources();

            PushManager manager = PushManager.getInstance(mContext);

            NotiConfigFetcher fetcher = null;

            fetcher = manager.getNoticeStore();
            NoticeView view = manager.getNoticeView();
            NotificationDispatcher dispatcher = manager.getDispatcher();

            // Network-bound work goes to the executor so the loop can keep processing other
            // messages in the meantime.
            if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_noti_config)) {

                executor.submit(new FetchNotiConfigTask(mContext, msg));

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_country_code)) {
                // ignored
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_generate_running_config)) {
                fetcher.mergeConfig((NoticeList) msg.obj);
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_noti_bgimg)) {

                executor.submit(new FetchBgImgTask(mContext, msg));

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_noti_img)) {

                executor.submit(new FetchNotiImgTask(mContext, msg));

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_noti_action_bgimg)) {

                executor.submit(new FetchActionBgImgTask(mContext, msg));

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_poll_notification)) {

                fetcher.checkNotificationsReady();

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_is_new_day)) {

                fetcher.resetDailyCounts();

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fcm_msg_receive)
                    || msgId == res.getInteger(R.integer.tmnoti_msg_schedule_by_alarm_manager)) {
                // An FCM push or an alarm tick fans out into four follow-up messages: refetch
                // config with the same payload, reset daily counts, poll for ready notifications
                // and report hourly chances. Because the senders first remove pending duplicates,
                // repeated triggers that arrive before processing collapse into one of each of the
                // three empty messages.
                sendMessageByRes(R.integer.tmnoti_msg_fetch_noti_config, msg.obj);
                sendEmptyMessageByRes(R.integer.tmnoti_msg_check_is_new_day);
                sendEmptyMessageByRes(R.integer.tmnoti_msg_poll_notification);
                sendEmptyMessageByRes(R.integer.tmnoti_msg_report_tmnoti_hourly);
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_local_image)) {

                fetcher.fetchAllImages((NoticeList) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_all_ad_ready)) {

                // Builds the item from the JSON payload. The dialog is requested only when both
                // view checks pass; otherwise the check goes through handleCheckResult for a
                // possible retry.
                NoticeItem noticeItem = NoticeItem.create(mContext, (JSONObject) msg.obj);
                boolean isShowable = view.isShowable(noticeItem);
                boolean canShow = view.canShow(noticeItem);

                if (isShowable && canShow) {
                    sendMessageByRes(R.integer.tmnoti_msg_show_dialog, noticeItem);
                } else {
                    handleCheckResult(msg, false);
                }

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_insterstitial_ad_ready)) {

                // For these two checks a single view test decides readiness, and the message
                // itself carries the retry counters in arg1 and arg2.
                handleCheckResult(msg, view.isShowable((NoticeView.NoticeItem) msg.obj));

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_native_ad_ready)) {

                handleCheckResult(msg, view.canShow((NoticeView.NoticeItem) msg.obj));

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_and_load_ad)) {

                dispatcher.checkAdsReady((NoticeItem) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_notification_ready)) {

                dispatcher.dispatch((NoticeItem) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_show_dialog)) {

                dispatcher.showDialog((NoticeItem)msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_notify)) {

                dispatcher.showNotification((NoticeItem)msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_show_tmnoti_by_name)) {

                String tmNotiId = (String) msg.obj;

                fetcher.activateItem(tmNotiId);
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_noti_all_img)) {

                dispatcher.fetchMissingImages((NoticeItem) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_show_tmnoti_by_id)) {

                String id = (String) msg.obj;

                fetcher.triggerById(id);
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_show_tmnoti_by_id_or_name)) {
                // msg.obj : tmnoti name or id

                fetcher.triggerByIdOrName((String) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_convert_action_flat_to_array)) {
                // ignored
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_sort_tmnoti_by_priority)) {
                // sort by priority

                fetcher.prepareRunningConfig((NoticeList) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_report_tmnoti_hourly)) {

                fetcher.reportDueChances();

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_functional_tmnoti_notify)) {

                view.onNoticeAction((NoticeView.NoticeItem) msg.obj);

            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_update_count_and_time_for_functional_tmnoti)) {

                fetcher.recordShown((NoticeView.NoticeItem) msg.obj);
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_negative_button_bgimg)) {
                executor.submit(new FetchNegativeButtonBgImgTask(mContext, msg));
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_positive_button_bgimg)) {
                executor.submit(new FetchPositiveButtonBgImgTask(mContext, msg));
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_fetch_logo)) {
                executor.submit(new FetchLogoTask(mContext, msg));
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_to_show_update_dialog)) {
                fetcher.showUpdateNotice();
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_check_to_generate_ab_test)) {
                fetcher.sortByPriority((NoticeList) msg.obj);
            } else if (msgId == res.getInteger(R.integer.tmnoti_msg_notify_big_picture)) {
                dispatcher.showBigPictureNotification((NoticeItem) msg.obj);
            }
        } catch (Exception e) {
            PushManager.logError(e);
        }

        return true;
    }

    /**
     * arg1 holds the maximum number of checks and arg2 the number done so far. arg2 is incremented
     * on the handled message before it is copied, so the copy carries the new count. Example:
     * sendDelayedMessageByRes gives arg1 = 3 and arg2 = 0. Failed checks raise arg2 to 1, 2, then
     * 3, and since 3 > 3 is false, the third failure stops retrying. At most three checks run, one
     * second apart.
     */
    private void handleCheckResult(Message msg, boolean isLoaded) {
        msg.arg2 ++;
        if (isLoaded) {
            sendMessageByRes(R.integer.tmnoti_msg_show_dialog, msg.obj);
        } else {
            if (msg.arg1 > msg.arg2) {
                // arg1: max retry count
                // arg2: current count

                Message copied = Message.obtain(msg);

                mHandler.sendMessageDelayed(copied, TimeUnit.SECONDS.toMillis(1));
            }
        }
    }

    public void sendEmptyMessageByRes(@IntegerRes int id) {

        // Like the other send methods, this one does nothing until the handler exists.
        if (null != mHandler) {
            // Empty messages are de-duplicated by code alone: any pending message with this code
            // is removed, whatever its object.
            int msgId = mContext.getResources().getInteger(id);

            // prevent duplicated tasks in handler for the same message
            //  for example, don't allow duplicated ads check.
            mHandler.removeMessages(msgId);

            mHandler.sendEmptyMessage(msgId);
        }
    }

    public void removeMessages(@IntegerRes int id) {
        // Does nothing unless a listener was supplied and the handler exists.
        if (null != listener && null != mHandler) {
            int msgId = mContext.getResources().getInteger(id);

            mHandler.removeMessages(msgId);
        }
    }

    public void sendMessageByRes(@IntegerRes int id, Object obj) {

        if (null != mHandler) {
            int msgId = mContext.getResources().getInteger(id);

            // prevent duplicated tasks in handler for the same message
            //  for example, don't allow duplicated ads check.
            mHandler.removeMessages(msgId, obj);

            // Only pending messages with the same code and the same object were dropped, so
            // different items under one code can queue side by side. A null object matches every
            // pending message with the code.
            mHandler.sendMessage(mHandler.obtainMessage(msgId, obj));
        }
    }

    public void sendDelayedMessageByRes(@IntegerRes int id, Object obj, int retainCount, long millis) {

        if (null != mHandler) {
            int msgId = mContext.getResources().getInteger(id);

            // prevent duplicated tasks in handler for the same message
            //  for example, don't allow duplicated ads check.
            mHandler.removeMessages(msgId, obj);

            // retainCount travels in arg1 as the retry limit read by handleCheckResult, and arg2
            // starts at 0 as the check counter.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(msgId, retainCount, 0, obj), millis);
        }
    }
}
