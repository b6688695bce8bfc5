/*
 * Does two independent jobs. loadGcmCounts fetches a GcmCountBean from the repository, copies its
 * default counts into the static MyApplication slots, then lets entries matching the device's
 * country override them. reportDeviceInfo, unless switched off or already recorded today, builds a
 * one-item Flowable through DeviceInfoEmitter and collectDeviceInfo. DeviceInfoSaveConsumer then
 * passes that DeviceInfo to uploadDeviceInfo, which stores the report time and logs a
 * 'devie_spaceinfo' event through FirebaseEventLogger. Both subscriptions are handed to
 * addSubscription.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.bs.antivirus.model.bean.GcmCountBean;
import com.bs.common.ads.AdCustomControl;
import com.bs.common.app.MyApplication;

import io.reactivex.BackpressureStrategy;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

public class DeviceInfoPresenter extends BasePresenter<ScanContract.ScanView> implements ScanContract.ScanPresenter{
    private AntivirusRepository repository;

    /**
     * Dagger builds this through DeviceInfoPresenter_Factory, which runs member injection after
     * the constructor.
     */
    @Inject
    public DeviceInfoPresenter(AntivirusRepository repository) {
        this.repository = repository;
    }

    /**
     * On success the values are copied into MyApplication. A failure is only logged, so the slots
     * keep whatever values they held before.
     */
    public void loadGcmCounts() {
        Disposable disposable = repository.getGcmCountList()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new Consumer<GcmCountBean>() {
                               @Override
                               public void accept(GcmCountBean gcmCountBeanBaseResp) throws Exception {
                                 applyGcmCounts(gcmCountBeanBaseResp);
                               }

                            public void applyGcmCounts(GcmCountBean gcmCountBean) throws Exception {
                                // A null bean leaves every slot unchanged. Note the slot mapping:
                                // antivirus to one, memory to two, junk to three, temp to four,
                                // charge to five, wifi to six.
                                if (gcmCountBean != null) {
                                        MyApplication.intSlotOne = gcmCountBean.getDefault_antivirus_count();
                                        MyApplication.intSlotThree = gcmCountBean.getDefault_junk_count();
                                        MyApplication.intSlotTwo = gcmCountBean.getDefault_memory_count();
                                        MyApplication.intSlotFour = gcmCountBean.getDefault_temp_count();
                                        MyApplication.intSlotFive = gcmCountBean.getDefault_charge_count();
                                        MyApplication.intSlotSix = gcmCountBean.getDefault_wifi_count();
                                        List<GcmCountBean.AntivirusListBean> antivirus_list = gcmCountBean.getantivirus_list();
                                        List<GcmCountBean.JunkListBean> junk_list = gcmCountBean.getJunk_list();
                                        List<GcmCountBean.MemoryListBean> memory_list = gcmCountBean.getMemory_list();
                                        List<GcmCountBean.ChargeListBean> charge_list = gcmCountBean.getCharge_list();
                                        List<GcmCountBean.TempListBean> temp_list = gcmCountBean.getTemp_list();
                                        List<GcmCountBean.WifiListBean> wifi_list = gcmCountBean.getWifi_list();
                                        // Runs after the defaults are written, so a matching
                                        // country entry replaces the default for its slot and a
                                        // country with no entry keeps the default.
                                        applyCountsForCountry(antivirus_list, junk_list, memory_list, charge_list, temp_list, wifi_list);
                                }
                            }
                          },
                        new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) throws Exception {
                                logParseError(throwable);
                              }

                              // Logs a fixed marker plus the stack trace and does not rethrow, so
                              // the stream simply ends.
                              public void logParseError(Throwable throwable) throws Exception {
                                LogUtil.error("=============解析失败");
                                throwable.printStackTrace();
                              }
                        }
                );

        addSubscription(disposable);
    }


    public void reportDeviceInfo() {
        // Returns early when ReportEventDevice parses to false or the 'report_deviceinfo' time
        // (default 0L) is today. That time is written only in uploadDeviceInfo, so a run that
        // fails before emitting is retried on the next call.
        if (!(boolean) AdCustomControl.ReportEventDevice.parseValue() || DateTimeUtils.isToday(PrefsHelper.getLong("report_deviceinfo", 0L))) {
            return;
        }
        // BUFFER holds the single emitted DeviceInfo until the consumer takes it. Errors go to
        // IgnoreErrorConsumer, which discards them.
        Disposable disposable = Flowable.create(new DeviceInfoEmitter(this), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new DeviceInfoSaveConsumer(this), IgnoreErrorConsumer.INSTANCE);
        addSubscription(disposable);
    }


    /**
     * Runs on subscription via DeviceInfoEmitter. It reads storage and memory sizes from
     * DeviceInfoUtil plus the battery capacity, logs each under the 'appinfo' tag and emits one
     * DeviceInfo.
     */
    final void collectDeviceInfo(FlowableEmitter emitter) throws Exception {

        long availableSpace = DeviceInfoUtil.getExternalAvailableSize();
        long usedSpace = DeviceInfoUtil.getExternalTotalSize();
        //系统剩余内存（RAM）
        long availableMem = DeviceInfoUtil.getAvailableMemory(MyApplication.getInstance());
        long allMem = DeviceInfoUtil.getTotalMemory(MyApplication.getInstance());
        String batterTotal=getBatteryCapacity(MyApplication.getInstance());
        LogUtil.errorWithTag("appinfo",String.valueOf(availableMem));
        LogUtil.errorWithTag("appinfo",String.valueOf(availableSpace));
        LogUtil.errorWithTag("appinfo",String.valueOf(usedSpace));
        LogUtil.errorWithTag("appinfo",String.valueOf(allMem));
        LogUtil.errorWithTag("appinfo",String.valueOf(batterTotal));
        // Argument order must match the DeviceInfo constructor; swapping two of the longs would
        // compile and silently mislabel the event fields.
        emitter.onNext(new DeviceInfo(availableSpace, usedSpace, availableMem, allMem,batterTotal));
    }

    /**
     * Stores the current time first, which is what the today check in reportDeviceInfo reads. It
     * then sends each field as a string, e.g. availableMem 2147483648 becomes "2147483648".
     */
    void uploadDeviceInfo(DeviceInfo appDeviceInfo) throws Exception {
        PrefsHelper.putLong2("report_deviceinfo", System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putString("batterTotal", appDeviceInfo.batterTotal);
        bundle.putString("availableSpace", String.valueOf(appDeviceInfo.availableSpace));
        bundle.putString("usedSpace", String.valueOf(appDeviceInfo.usedSpace));
        bundle.putString("availableMem", String.valueOf(appDeviceInfo.availableMem));
        bundle.putString("allMem", String.valueOf(appDeviceInfo.allMem));
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logEvent("devie_spaceinfo",bundle);
    }

    // Errors while reporting device info are ignored.
    static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Non-static inner class, so each snapshot keeps a reference to its presenter. The
     * package-private fields are read directly by uploadDeviceInfo.
     */
    class  DeviceInfo {
        long availableSpace;
        long usedSpace;
        long availableMem;
        long allMem;
        String batterTotal;
        public DeviceInfo(long availableSpace, long usedSpace,long availableMem, long allMem,String batterTotal) {
            this.availableSpace = availableSpace;
            this.usedSpace = usedSpace;
            this.availableMem = availableMem;
            this.allMem = allMem;
            this.batterTotal = batterTotal;
        }

        @Override
        public String toString() {
            return "AppDeviceInfo{" +
                    "availableSpace=" + availableSpace +
                    ", usedSpace=" + usedSpace +
                    ", availableMem=" + availableMem +
                    ", allMem=" + allMem +
                    ", batterTotal='" + batterTotal + '\'' +
                    '}';
        }
    }
     //手机电池总容量
    public  String getBatteryCapacity(Context mContext) {
        Object mPowerProfile_ = null;
        double mBatteryCapacity = 0;
        // Reads capacity by reflection: constructs PowerProfile with the context, then calls its
        // no-argument getBatteryCapacity.
        try {

            final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(mContext);

            // The (double) cast unboxes the returned Object. A non-Double result or any reflection
            // failure throws, is caught below and leaves mBatteryCapacity at 0.
            mBatteryCapacity =(double)Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity").invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The unit is appended to the double, so 3000 yields "3000.0 mAh" and a failure yields
        // "0.0 mAh".
        return String.valueOf(mBatteryCapacity+" mAh");
    }



    /**
     * Each slot takes the count of the first entry whose country code equals the locale's country
     * in upper case; the break ignores later duplicates. A null list or no match keeps the
     * default. Example: country "de" becomes "DE", and a junk_list of US then DE entries sets
     * intSlotThree to the DE count.
     */
    private void applyCountsForCountry(List<GcmCountBean.AntivirusListBean> antivirus_list, List<GcmCountBean.JunkListBean> junk_list, List<GcmCountBean.MemoryListBean> memory_list, List<GcmCountBean.ChargeListBean> charge_list, List<GcmCountBean.TempListBean> temp_list, List<GcmCountBean.WifiListBean> wifi_list) {
        String country = Locale.getDefault().getCountry().toUpperCase();
        if (antivirus_list != null) {
            for (GcmCountBean.AntivirusListBean vo : antivirus_list) {
                String country_code = vo.getCountry_code();
                // A null country_code never matches, because equals is called on country.
                if (country.equals(country_code)) {
                    MyApplication.intSlotOne = vo.getCount();
                    break;
                }
            }
        }
        if (junk_list != null) {
            for (GcmCountBean.JunkListBean vo : junk_list) {
                String country_code = vo.getCountry_code();
                if (country.equals(country_code)) {
                    MyApplication.intSlotThree = vo.getCount();
                    break;
                }
            }
        }
        if (memory_list != null) {
            for (GcmCountBean.MemoryListBean vo : memory_list) {
                String country_code = vo.getCountry_code();
                if (country.equals(country_code)) {
                    MyApplication.intSlotTwo = vo.getCount();
                    break;
                }
            }
        }
        if (charge_list != null) {
            for (GcmCountBean.ChargeListBean vo : charge_list) {
                String country_code = vo.getCountry_code();
                if (country.equals(country_code)) {
                    MyApplication.intSlotFive = vo.getCount();
                    break;
                }
            }
        }
        if (temp_list != null) {
            for (GcmCountBean.TempListBean vo : temp_list) {
                String country_code = vo.getCountry_code();
                if (country.equals(country_code)) {
                    MyApplication.intSlotFour = vo.getCount();
                    break;
                }
            }
        }
        if (wifi_list != null) {
            for (GcmCountBean.WifiListBean vo : wifi_list) {
                String country_code = vo.getCountry_code();
                if (country.equals(country_code)) {
                    MyApplication.intSlotSix = vo.getCount();
                    break;
                }
            }
        }
    }
}
