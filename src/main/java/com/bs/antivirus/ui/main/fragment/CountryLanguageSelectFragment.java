/*
 * Lists the supported locales as rows of a RecyclerView and switches the app language when one is
 * tapped. lazyLoad builds a MultiTypeAdapter whose Locale rows are drawn by
 * SelectorLanguageAdapter, with this fragment as the row listener, and then feeds it a sorted copy
 * of AppFacts.SUPPORTED_LOCALES. A tap arrives in onLanguageSelected. That method logs the device
 * and chosen locale, saves the set_local_language flag, passes the locale to AppUtils.setLocale
 * and calls LanguageSupportUtils.restartActivity. onResume logs a screen event under the same
 * screenName.
 */
package com.bs.antivirus.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.adapter.SelectorLanguageAdapter;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.fragment.SimpleFragment;

import app.ads.AppUtils;
import app.ads.LanguageSupportUtils;
import app.ads.CountryLocaleComparator;
import app.ads.AppFacts;
import app.ads.PrefsHelper;
import app.ads.FirebaseEventLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CountryLanguageSelectFragment extends SimpleFragment implements SelectorLanguageAdapter.LanguageSelectListener {

    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_language;
    }

    @Override
    public void lazyLoad() {
        MultiTypeAdapter adapter=new MultiTypeAdapter();

        SelectorLanguageAdapter selectorAdapter=new SelectorLanguageAdapter();
        selectorAdapter.setOnItemClickListener(CountryLanguageSelectFragment.this);
        // Rows are matched to SelectorLanguageAdapter by their Locale class, so every item added
        // below must be a Locale.
        adapter.register(Locale.class,selectorAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        Items items=new Items();
        Collection<Locale> locales=AppFacts.SUPPORTED_LOCALES;
        // Sorting works on this copy, so the shared AppFacts.SUPPORTED_LOCALES collection keeps
        // its own order.
        ArrayList<Locale> localesList=new ArrayList<Locale>(locales);
        Collections.sort(localesList, CountryLocaleComparator.INSTANCE);
        items.addAll(localesList);
        mRv.setAdapter(adapter);
        adapter.setItems(items);
    }

    /**
     * Orders two locales by their display names in the default locale, using case-sensitive
     * String.compareTo. For example, English against French gives a negative value, so English
     * sorts first.
     */
    public static int compareLocales(Locale locale, Locale otherLocale) {
        return compareDisplayNames(locale, otherLocale);
    }

    private static int compareDisplayNames(Locale locale, Locale otherLocale) {
        return locale.getDisplayName().compareTo(otherLocale.getDisplayName());
    }

    public static CountryLanguageSelectFragment newInstance() {
        CountryLanguageSelectFragment fragment = new CountryLanguageSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private String screenName = "语言选择界面";

    @Override
    public void onLanguageSelected(int position, Locale item) {
        // 检查Fragment和Activity的安全性
        if (getActivity() == null) {
            // A detached fragment returns here, so nothing is logged, saved or applied.
            return;
        }

        // 记录语言选择事件
        FirebaseEventLogger.getInstance(mContext).logDoublePairEvent(
                screenName,
                "语言选择按钮",
                "设备语言",
                MyApplication.localeString,
                "应用语言",
                item.toString()
        );

        // 标记已设置本地语言，并应用语言设置
        PrefsHelper.putBoolean("set_local_language", true);
        AppUtils.setLocale(item);

        // The flag and locale are already stored at this point. If the fragment detaches during
        // the calls above, the choice still persists and only the restart is skipped.
        if (isAdded() && getActivity() != null) {
            LanguageSupportUtils.restartActivity(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(mContext).logSimpleEvent(screenName);
    }
}
