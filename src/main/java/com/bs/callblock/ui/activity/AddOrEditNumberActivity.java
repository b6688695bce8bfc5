/*
 * Screen for typing a phone number and saving it as a new or edited white- or block-list entry,
 * which it hands back to the screen that started it. Callers use a launch method, which passes an
 * optional existing entry and the list flag under request code 100. initData fills the form from
 * that entry or from the SIM country, the picker's validity callback decides whether OK is
 * enabled, and the OK handler copies the picker's number forms into the entry and saves it through
 * the injected repository off the main thread. Success returns the entry with RESULT_OK and
 * closes; a refused save or an error only shows a toast.
 */
package com.bs.callblock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockNumberBean;
import com.hbb20.CountryCodePicker;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.BlockNumberRepository;
import app.ads.BlockNumberResult;
import app.ads.FirebaseEventLogger;
import app.ads.LocaleNameUtils;
import app.ads.RxSchedulers;
import app.ads.ToastUtil;
import app.ads.ToolbarHelper;

import javax.inject.Inject;

public class AddOrEditNumberActivity extends BaseActivity<AppPresenter> implements CountryCodePicker.OnCountryChangeListener,CountryCodePicker.OnCountryDialogCloseListener,CountryCodePicker.OnCountryDialogShowListener,AppView{


    public static final String TAG = "AddOrEditNumberActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAblAppBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ccp)
    CountryCodePicker mCountryCodePicker;
    @BindView(R.id.v_line1)
    View mVLine1;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.v_line2)
    View mVLine2;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Filled by the injection in initView2; the OK handler saves through it.
     */
    @Inject
    public BlockNumberRepository presenter3;

    /**
     * Number of the entry being edited, compared with the picker's formatted full number; it stays
     * empty when adding, so any valid number enables OK.
     */
    private String originalPhoneNumber = "";

    /**
     * List flag from the launch intent; it picks the title, the analytics source name and the
     * value passed to setBlocked on save.
     */
    private boolean isWhite = false;
    /**
     * Entry being edited, or null when adding; the OK handler creates it if null, fills it, and
     * the same object goes back in the result intent.
     */
    private BlockNumberBean blockNumberBean;


    /**
     * Starts the screen with request code 100, so the result arrives in this fragment's
     * onActivityResult; a null ad control falls back to DefaultNoFull, and the ad is shown after
     * the start request.
     */
    public static void launchFromFragment(Fragment fragment, AdFullControl adFullControl, BlockNumberBean selectedBean, boolean isWhite) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Context context = fragment.getContext();
        Intent intent = new Intent(context, AddOrEditNumberActivity.class);
        intent.putExtra("blockNumberBean",selectedBean);
        intent.putExtra("isWhite",isWhite);
        fragment.startActivityForResult(intent,100);
        adFullControl.showAd();
    }

    /**
     * Same as launchFromFragment, but the result goes to the given activity, which
     * WhiteListActivity handles under request code 100.
     */
    public static void launchFromActivity(Activity activity, AdFullControl adFullControl, BlockNumberBean selectedBean, boolean isWhite) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, AddOrEditNumberActivity.class);
        intent.putExtra("blockNumberBean",selectedBean);
        intent.putExtra("isWhite",isWhite);
        activity.startActivityForResult(intent,100);
        adFullControl.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_edit_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the fields are filled, so the phone field and validity listener are
        // registered when the stored number is put into the edit text.
        setupCountryPicker();
        blockNumberBean = this.getIntent().getParcelableExtra("blockNumberBean");
        isWhite = this.getIntent().getBooleanExtra("isWhite", false);
        if (isWhite) {
            mTvTitle.setText(R.string.number_will_white);
        } else {
            mTvTitle.setText(R.string.number_will_blocked);
        }
        ToolbarHelper.setupToolbar(getResources().getString(blockNumberBean != null ? R.string.edit : R.string.contacts), mToolbar, this);
        if (blockNumberBean != null) {
            this.originalPhoneNumber = blockNumberBean.getPhoneNumber();
            mCountryCodePicker.setCountryForNameCode(blockNumberBean.getCountryCode());
            this.mTvOk.setEnabled(true);
            mEtPhoneNumber.setText(blockNumberBean.getPhoneNumber());
        }else {

            mCountryCodePicker.setCountryForNameCode(getDefaultCountryCode());
        }
        mCountryCodePicker.setOnCountryDialogShowListener(this);
        mCountryCodePicker.setOnCountryChangeListener(this);
        mCountryCodePicker.setOnCountryDialogCloseListener(this);
        //F漏斗_通话管理名单_填写号码显示
        FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_通话管理名单_填写号码显示","来源界面", isWhite ? "通话管理白名单选择联系人界面" : "通话管理黑名单选择联系人界面");
    }

    /**
     * 确定按钮点击
     */
    @OnClick({R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (blockNumberBean == null) {
                    blockNumberBean = new BlockNumberBean();
                }
                // Each number form comes from the picker, which combines the selected country code
                // with the registered edit text; the name is reset to empty.
                blockNumberBean.setCountryCode(mCountryCodePicker.getSelectedCountryNameCode());
                blockNumberBean.setName("");
                blockNumberBean.setFormattedNumber(mCountryCodePicker.getFormattedFullNumber());
                blockNumberBean.setDigitsNumber(mCountryCodePicker.getFullNumber());
                blockNumberBean.setNormalizedNumber(mCountryCodePicker.getFullNumberWithPlus());
                blockNumberBean.setBlocked(this.isWhite);
                blockNumberBean.setPhoneNumber(LocaleNameUtils.formatNumber(mEtPhoneNumber.getText().toString()));
                // Saves on an IO thread and delivers the result or error on the main thread, where
                // the handlers touch views and finish the activity.
                presenter3.save(blockNumberBean)
                        .compose(RxSchedulers.ioToMainTransformer())
                        .subscribe(this::handleSaveResult, this::handleSaveError);
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent("通话管理白名单输入联系人界面","确定按钮");
                //F漏斗_通话管理名单_填写号码确认
                FirebaseEventLogger.getInstance(activity).logStringEvent("F漏斗_通话管理名单_填写号码确认","来源界面", isWhite ? "通话管理白名单选择联系人界面" : "通话管理黑名单选择联系人界面");
                break;
            default:
                break;
        }
    }

    /**
     * Success returns the filled entry under the key blockNumberBean, which WhiteListActivity
     * reads; otherwise the toast says whether the number is already white-listed or already
     * blocked, and the screen stays open.
     */
    private void handleSaveResult(BlockNumberResult result) throws Exception {
        if (result.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("blockNumberBean", blockNumberBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToastResource(this, result.isInWhiteList() ? R.string.has_white : R.string.has_bolocked);
        }
    }

    /**
     * Any save error shows a generic failure toast and leaves the form open for another try.
     */
    private void handleSaveError(Throwable throwable) throws Exception {
        ToastUtil.showToastResource(this, R.string.option_error);
    }

    private void setupCountryPicker() {
        mCountryCodePicker.registerPhoneNumberEditText(mEtPhoneNumber);
        mCountryCodePicker.setPhoneNumberValidityChangeListener(this::updateOkButton);
    }

    /**
     * Example: editing an entry whose stored number equals the current formatted full number keeps
     * OK disabled even though it is valid; changing a digit so it stays valid but differs enables
     * it. An invalid number always disables OK.
     */
    private void updateOkButton(boolean isValidNumber) {
        if (isValidNumber && !LocaleNameUtils.isEqual(mCountryCodePicker.getFormattedFullNumber(), this.originalPhoneNumber)) {
            this.mTvOk.setEnabled(true);
        } else {
            this.mTvOk.setEnabled(false);
        }
    }

    /**
     * Returns the SIM country ISO code upper-cased, in the form given to setCountryForNameCode.
     */
    public String getDefaultCountryCode() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return tm.getSimCountryIso().toUpperCase();
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent("通话管理白名单输入联系人界面");
    }

    @Override
    public void onBackPressed() {
        // The exit ad is shown after the normal back handling has started closing the screen.
        super.onBackPressed();
        AdFullControl.BlockAddNumberExitFull.showAd();
    }

    @Override
    public void onCountryDialogShow() {
        FirebaseEventLogger.getInstance(activity).logPrefixedEvent("通话管理白名单输入联系人界面", "查看国家列表按钮");
    }

    @Override
    public void onCountryChange() {
        FirebaseEventLogger.getInstance(activity).logPrefixedEvent("通话管理白名单输入联系人界面", "选择国家按钮");
    }

    @Override
    public void onCountryDialogClose() {
        FirebaseEventLogger.getInstance(activity).logPrefixedEvent("通话管理白名单输入联系人界面", "国家列表关闭按钮");
    }
}
