/*
 * Builds the list for the security level screen: a head item with a score, five SecurityLevelBean
 * rows and one ad item. loadItems wraps buildItems in a Flowable through SecurityLevelSource and
 * applies the RxSchedulers transformer. It then routes the emitted Items to showItems and any
 * failure to logError through the two consumer classes. Row flags are read at build time from
 * PrefsHelper values, runtime permissions and the accessibility setting.
 */
package app.ads;

import android.Manifest;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.SecurityLevelBean;
import com.bs.antivirus.ui.main.adapter.SecurityLevelAdItem;
import com.bs.antivirus.ui.main.adapter.SecurityLevelHeadItem;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SpecialPermission;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import javax.inject.Inject;

import me.drakeet.multitype.Items;

public class SecurityLevelPresenter extends BasePresenter<ItemListContract.ItemListView> implements ItemListContract.ItemListPresenter {

    String TAG = getClass().getSimpleName();

    @Inject
    public SecurityLevelPresenter() {
    }

    /**
     * The subscription is registered through BasePresenter.addSubscription. Each call builds a
     * fresh list and emits it once.
     */
    public void loadItems() {
        addSubscription(Flowable.create(new SecurityLevelSource(this), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new SecurityLevelItemsConsumer(this), new SecurityLevelErrorConsumer(this)));
    }


    /**
     * Runs when the Flowable is subscribed. An exception thrown here reaches
     * SecurityLevelErrorConsumer, because Flowable.create routes throws from its source to
     * onError.
     */
    void buildItems(FlowableEmitter<Items> emitter) throws Exception {
        Items items = new Items();

        Resources resources = view.getContext2().getResources();
        // last full scan is 48 hours old or more
        boolean isOver=Math.abs(System.currentTimeMillis()-PrefsHelper.getLong("sp_antivirus_is_over",0L))>=172800000L;
        // True only when neither first_into_app nor sp_antivirus_is_use has been stored as true;
        // either this or isOver sets the first row's flag.
        boolean isUse=!PrefsHelper.getBoolean("first_into_app",false)&&!PrefsHelper.getBoolean("sp_antivirus_is_use",false);

        SecurityLevelBean bean1 = new SecurityLevelBean(resources.getString(R.string.security), resources.getString(R.string.level_des_security),
                R.mipmap.icon_security, 0, isOver||isUse );
        items.add(bean1);
        // Ad placeholder at list index 1, which becomes index 2 once the head item is inserted.
        items.add(new SecurityLevelAdItem.AdData(1));

        boolean hasUsagePermission = false;
        // Below Android O the flag stays false. From O on it is true when SpecialPermission
        // reports usage access as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             hasUsagePermission = !SpecialPermission.hasUsageAccessPermission(view.getContext2());
        }
        SecurityLevelBean bean2 = new SecurityLevelBean(resources.getString(R.string.usage_access), resources.getString(R.string.level_des_usage_access),
                R.mipmap.icon_usage_access, 1, hasUsagePermission );
        items.add(bean2);

        // True unless AndPermission reports both READ_PHONE_STATE and READ_CONTACTS as granted.
        boolean hasPermission = !AndPermission.hasPermissions(view.getContext2(), Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CONTACTS);
        SecurityLevelBean bean3 = new SecurityLevelBean(resources.getString(R.string.call_assistant), resources.getString(R.string.level_des_call_assistant),
                R.mipmap.icon_call_assistant, 2, hasPermission);
        items.add(bean3);

        // True until the net_detection preference is stored as true.
        boolean showOpenNet = !PrefsHelper.getBoolean("net_detection", false);
        SecurityLevelBean bean4 = new SecurityLevelBean(resources.getString(R.string.realtime_protection), resources.getString(R.string.level_des_realtime_protection),
                R.mipmap.icon_realtime_protection, 3, showOpenNet);
        items.add(bean4);

        boolean showAccess = !SettingsOperator.isAccessibilityServiceEnabled(view.getContext2());
        SecurityLevelBean bean5 = new SecurityLevelBean(resources.getString(R.string.accessibility), resources.getString(R.string.level_des_accessibility),
                R.mipmap.icon_accessibility, 4, showAccess);
        items.add(bean5);

        // the ad item is not a SecurityLevelBean; its cast failure is skipped
        int show = 0;
        // Counts SecurityLevelBean entries whose isShow() is false. The head item is not in the
        // list yet, so it is never counted.
        for (int i = 0; i < items.size(); i++) {
            try {
                SecurityLevelBean bean = (SecurityLevelBean) items.get(i);
                if (!bean.isShow()) {
                    show = show + 1;
                }
            }catch (Exception e){}

        }
        // The score is 20 per counted bean, so five beans give 0 to 100. For example, two beans
        // with isShow() true leave three counted and a level of 60. Inserting at index 0 puts the
        // head above every row.
        items.add(0, new SecurityLevelHeadItem.LevelData(show * 20));

        // Emits the list once; BUFFER holds it if the subscriber is not ready to take it.
        emitter.onNext(items);
    }

    void logError(final Throwable throwable) throws Exception {
        // Only the message is logged; a throwable without a message logs the text null.
        Log.e(TAG, "accept:   throwable   " + throwable.getMessage());
    }

    final void showItems( final Items items) throws Exception {
        view.onItemsLoaded(items);
    }


}
