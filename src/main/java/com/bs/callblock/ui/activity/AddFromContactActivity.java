/*
 * Lists the device contacts and lets the user pick some to add to the white list or the black
 * list, chosen by the "isWhite" extra. initData asks the presenter to load contacts; showContact
 * adds them one at a time, drops any whose formatted number was already shown, and builds the
 * adapter on the first one. The add button turns each selected contact into a BlockNumberBean and
 * passes the list to the presenter. showBlockNumbers then either returns that list to the caller
 * with RESULT_OK or shows an error toast.
 */
package com.bs.callblock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.bean.ContactBean;
import com.bs.callblock.ui.adapter.ContactAdapter;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.ContactBlockContract;
import app.ads.BlockNumberRepository;
import app.ads.CollectionUtils;
import app.ads.ContactPickerPresenter;
import app.ads.FirebaseEventLogger;
import app.ads.LocaleNameUtils;
import app.ads.ToastUtil;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 加入黑白名单，添加联系人
 */
public class AddFromContactActivity extends BaseActivity<ContactPickerPresenter> implements ContactAdapter.OnSelectionChangedListener, ContactBlockContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAblAppBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    private ContactAdapter adapter;
    /**
     * Read once from the "isWhite" extra in initData; it labels the analytics events and is copied
     * into each new bean's blocked flag.
     */
    private boolean whiteList;

    /**
     * The caller receives the result in onActivityResult under request code 101. A null ad control
     * falls back to AdFullControl.DefaultNoFull, so showAd can always be called, and it runs after
     * the start request.
     */
    public static void start(Fragment fragment, AdFullControl fullControl, boolean isWhite) {
        if (fullControl == null) {
            fullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(fragment.getContext(), AddFromContactActivity.class);
        intent.putExtra("isWhite", isWhite);
        fragment.startActivityForResult(intent, 101);
        fullControl.showAd();
    }

    /**
     * Same as the Fragment overload but launched from an Activity, with the same request code 101
     * and the same "isWhite" extra.
     */
    public static void start(Activity activity, AdFullControl fullControl, boolean isWhite) {
        if (fullControl == null) {
            fullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, AddFromContactActivity.class);
        intent.putExtra("isWhite", isWhite);
        activity.startActivityForResult(intent, 101);
        fullControl.showAd();
    }


    /**
     * Filled by the component injection in initView2.
     */
    @Inject
    public BlockNumberRepository blockNumberRepository;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToolbarHelper.setupToolbar(getResources().getString(R.string.contacts),mToolbar,this);
        // When the extra is missing the screen runs in black-list mode (false).
        this.whiteList = getIntent().getBooleanExtra("isWhite", false);
        // The view is attached before loadContacts so that callbacks such as showContact have a
        // target.
        this.presenter.attachView(this);
        this.presenter.loadContacts(this);
        // Logs that the contact list was shown, with a source-screen value chosen by whiteList.
        FirebaseEventLogger.getInstance(activity).logStringEvent(
                "F\u6f0f\u6597_\u901a\u8bdd\u7ba1\u7406\u540d\u5355_\u901a\u8baf\u5f55\u5217\u8868\u663e\u793a",
                "\u6765\u6e90\u754c\u9762",
                whiteList ? "\u901a\u8bdd\u7ba1\u7406\u767d\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762"
                        : "\u901a\u8bdd\u7ba1\u7406\u9ed1\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762");
    }

    @Override
    public void initView2() {
        // Populates @Inject fields such as blockNumberRepository.
        buildComponent().inject(this);

    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @OnClick(R.id.tv_add)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            // The adapter exists only after the first contact has arrived, so pressing add before
            // any contacts are shown does nothing.
            if (adapter == null) {
                return;
            }
            List<ContactBean> selectedContacts = adapter.getSelectedContacts();
            if (CollectionUtils.isEmpty(selectedContacts)) {
                return;
            }
            ArrayList<BlockNumberBean> blockNumberBeans = new ArrayList<>();
            // Example: a phone "+44 20" gives normalizedNumber and formattedNumber from formatting
            // "+44 20", digitsNumber from formatting "44 20", and countryCode from the SIM in
            // upper case. Each bean reads the clock in its own iteration.
            for (ContactBean bean : selectedContacts) {
                BlockNumberBean numberBean = new BlockNumberBean();
                // The flag takes the screen mode, so beans made here are true in white-list mode
                // and false in black-list mode.
                numberBean.setBlocked(whiteList);
                numberBean.setBlockTime(System.currentTimeMillis());
                numberBean.setName(bean.getName());
                numberBean.setNormalizedNumber(LocaleNameUtils.formatNumber(bean.getPhone()));
                numberBean.setDigitsNumber(LocaleNameUtils.formatNumber(bean.getPhone().replaceAll("\\+", "")));
                numberBean.setFormattedNumber(LocaleNameUtils.formatNumber(bean.getPhone()));
                numberBean.setPhoneNumber(bean.getPhone());
                numberBean.setCountryCode(getDefaultCountryCode());
                blockNumberBeans.add(numberBean);
            }
            // The outcome arrives later through showBlockNumbers.
            presenter.importBlockNumbers(blockNumberBeans);
            // Records the confirmation with the same source label used when the screen opened,
            // then a prefixed event for the button.
            FirebaseEventLogger.getInstance(activity).logStringEvent(
                    "F\u6f0f\u6597_\u901a\u8bdd\u7ba1\u7406\u540d\u5355_\u901a\u8baf\u5f55\u5217\u8868\u786e\u8ba4",
                    "\u6765\u6e90\u754c\u9762",
                    whiteList ? "\u901a\u8bdd\u7ba1\u7406\u767d\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762"
                            : "\u901a\u8bdd\u7ba1\u7406\u9ed1\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762");
            FirebaseEventLogger.getInstance(activity).logPrefixedEvent(whiteList ? "\u901a\u8bdd\u7ba1\u7406\u767d\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762"
                    : "\u901a\u8bdd\u7ba1\u7406\u9ed1\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762", "\u786e\u5b9a\u6309\u94ae");

        }
    }

    /**
     * Each call handles one contact; the dedupe map is created lazily on the first call.
     */
    @Override
    public void showContact(ContactBean bean) {
        mRv.setVisibility(View.VISIBLE);
        if (addedPhones == null) {
            addedPhones = new HashMap<>();
        }
        String formatNumber = LocaleNameUtils.formatNumber(bean.getPhone());
        // Contacts whose numbers format to the same string are shown only once, and the first one
        // wins. A later contact with the same formatted number returns here.
        if (addedPhones.containsKey(formatNumber)) {
            return;
        }
        addedPhones.put(formatNumber, 0);
        // The first contact builds the adapter, hooks up selection callbacks and installs the
        // layout manager; each later contact is appended.
        if (adapter == null) {
            List<ContactBean> beans = new ArrayList<>();
            beans.add(bean);
            adapter = new ContactAdapter(this, beans);
            adapter.setOnSelectionChangedListener(this);
            mRv.setLayoutManager(new LinearLayoutManager(this));
            mRv.setAdapter(adapter);
        } else {
            adapter.addContact(bean);
        }
    }

    @Override
    public void showBlockNumbers(boolean success, ArrayList<BlockNumberBean> blockNumberBeans) {
        // On success the caller receives the beans under "blockNumberBeans" and this screen
        // closes. On failure the screen stays open and shows a toast.
        if (success) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("blockNumberBeans", blockNumberBeans);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToastResource(this, R.string.option_error);
        }
    }

    /**
     * Used only as a set of formatted numbers already shown; every stored value is 0.
     */
    private Map<String, Integer> addedPhones;

    /**
     * Enables the add button only while at least one contact is selected.
     */
    @Override
    public void onSelectionChanged(boolean hasSelected) {
        if (hasSelected) {
            mTvAdd.setEnabled(true);
        } else {
            mTvAdd.setEnabled(false);
        }
    }

    /**
     * Upper-cases the SIM's ISO country code, so "us" becomes "US".
     */
    public String getDefaultCountryCode() {
        TelephonyManager telephonyManager =
                ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager.getSimCountryIso().toUpperCase();
    }

    @Override
    public void onBackPressed() {
        // The exit ad is requested after the default back handling has run.
        super.onBackPressed();
        AdFullControl.AddContactExitFull.showAd();
    }

    @Override
    public void onResume() {
        // Logs a screen event, labelled by mode, each time the screen returns to the foreground.
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(whiteList ? "\u901a\u8bdd\u7ba1\u7406\u767d\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762"
                : "\u901a\u8bdd\u7ba1\u7406\u9ed1\u540d\u5355\u9009\u62e9\u8054\u7cfb\u4eba\u754c\u9762");
    }
}
