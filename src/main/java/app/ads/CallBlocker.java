/*
 * Process-wide singleton that watches the phone's call state and ends incoming calls that the
 * block rules select. getInstance builds it on the application object and registers a
 * CallStateListener with the TelephonyManager when READ_PHONE_STATE is granted. startBlocking
 * registers the listener late if needed and turns the blocking flag on; until then calls are
 * ignored. For each ringing call the listener reads two preference switches and the number's entry
 * in the block-number repository. It may then end the call, save a history record asynchronously
 * (HistorySaveConsumer then posts an EventBus event) and show a notification carrying the shared
 * blockCount.
 */
package app.ads;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.common.app.MyApplication;
import com.yanzhenjie.permission.AndPermission;

public class CallBlocker {
    private static CallBlocker instance;
    /**
     * Set only by startBlocking; while it is false the listener ignores every call state change.
     */
    private boolean blocking;
    /**
     * Number of calls ended since creation or since the last resetBlockCount. It is held in memory
     * only and used as the notification text.
     */
    private int blockCount = 0;
    private Context mContext;

    private TelephonyManager telephonyManager;
    private CallStateListener stateListener;

    BlockHistoryRepository historyRepository;
    BlockNumberRepository blockNumberRepository;

    /**
     * The Boolean from the repository is not consulted; the bean is posted to the default
     * EventBus, wrapped in an EventMessage, every time.
     */
    static void postBlockEvent(BlockHistoryBean bean, Boolean saved) throws Exception {
        EventBus.getDefault().post(new EventMessage<>(52, bean));
    }

    class CallStateListener extends PhoneStateListener {
        private CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Nothing happens unless blocking was switched on and the number is non-empty, and
            // only the ringing state is acted on.
            if (blocking && !CollectionUtils.isEmpty(incomingNumber)) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.e("========", "来电号码------>" + incomingNumber);

                        // Both switches read as false when they were never stored.
                        boolean useBlockNotContacts = PrefsHelper.getBooleanWithContext(mContext, "use_block_not_contacts", false);
                        boolean useBlockAll = PrefsHelper.getBooleanWithContext(mContext, "use_block_all", false);
                        // 查找该电话号码是否已经在黑名单
                        BlockNumberBean blockNumberBean = blockNumberRepository.findByNumber(incomingNumber);
                        // 号码设置为白名单
                        if (blockNumberBean != null && blockNumberBean.isBlocked())
                            return;

                        // 拦截全部、号码在名单中，或开启拦截非联系人且号码不是联系人时拦截
                        boolean blocking = !(!useBlockAll && (blockNumberBean == null || blockNumberBean.isBlocked()) && (!useBlockNotContacts || isContact(incomingNumber)));
                        // The local blocking shadows the field and holds only this call's
                        // decision. An entry whose isBlocked() is true has already returned above,
                        // so the expression reduces to: use_block_all is on, or the number has an
                        // entry, or use_block_not_contacts is on and the number is not a contact.
                        // isContact is queried only in that last case. Example: both switches off
                        // and no entry, so the call rings on; an entry with isBlocked() false is
                        // ended whatever the switches say.
                        if (blocking) {
                            //结束通话
                            endCall();
                            // The history record takes the stored entry's number when there is
                            // one, and the raw incoming number otherwise.
                            BlockHistoryBean blockHistoryBean = new BlockHistoryBean();
                            // 保存拦截记录
                            if (blockNumberBean == null)
                                blockHistoryBean.setPhoneNumber(incomingNumber);
                            else
                                blockHistoryBean.setPhoneNumber(blockNumberBean.getPhoneNumber());
                            // Incremented before the notification, so its text is the new total,
                            // e.g. "3" for the third call ended since the last reset.
                            blockCount++;
                            blockHistoryBean.setBlockTime(System.currentTimeMillis());
                            // The save runs on the io scheduler, and its result arrives on the
                            // main thread at HistorySaveConsumer, which posts the block event.
                            historyRepository.save(blockHistoryBean).compose(RxSchedulers.ioToMainTransformer()).subscribe(new HistorySaveConsumer(blockHistoryBean));


                            // 是否显示拦截通知
                            boolean showed = NotificationHelper.getInstance().showNotification(5, "" + blockCount);
                            if (showed) {
                                // Time and count are recorded under the two preference keys only
                                // when the notification was actually shown.
                                PrefsHelper.recordTimeAndCount("noti_call_block_show_time", "noti_call_block_show_count");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        }

        private boolean isContact(String number) {
            // Scans every phone row in the contacts provider and compares the stored NUMBER text
            // for exact equality, so the same number written with spaces or a country prefix
            // counts as not a contact. The cursor is closed in finally on both exits.
            Cursor cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    if (number.equals(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                        return true;
                    }
                }
            } finally {
                cursor.close();
            }
            return false;
        }

        private void endCall() {
            // All four routes run in this order and their outcomes are ignored, so each later
            // route runs whether an earlier one succeeded or failed.
            CallEndHelper.endCall2(mContext);
            CallEndHelper.endCallViaServiceManager(mContext);
            CallEndHelper.endCallReflect(mContext);
            CallEndHelper.endCallCompat(mContext);
        }
    }

    private CallBlocker(Context context) {
        this.mContext = context;
        historyRepository = MyApplication.getAppComponent().getSettingsStore();
        blockNumberRepository = MyApplication.getAppComponent().getAccountManager();
        // Without READ_PHONE_STATE no listener is registered and telephonyManager stays null;
        // startBlocking checks that null to register later.
        if (AndPermission.hasPermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            stateListener = new CallStateListener();
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static CallBlocker getInstance() {
        // Created on the first call, under the class lock, with the application object as its
        // context.
        if (instance == null) {
            synchronized (CallBlocker.class) {
                if (instance == null)
                    instance = new CallBlocker(MyApplication.getInstance());
            }
        }
        return instance;
    }

    public void startBlocking() {
        // Without the permission nothing changes and blocking stays false. With it, the listener
        // is registered here if the constructor could not do so, and then calls are screened.
        if (AndPermission.hasPermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                stateListener = new CallStateListener();
                telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            blocking = true;
        }
    }

    public void resetBlockCount() {
        blockCount = 0;
    }

    public int getBlockCount() {
        return blockCount;
    }
}
