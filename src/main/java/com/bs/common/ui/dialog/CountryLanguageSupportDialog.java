/*
 * Shows a dialog listing the languages configured for one country code, lets the user pick one
 * with radio rows, and applies the pick as the app locale. show() stores the code in the arguments
 * and adds the fragment, and setArguments copies it to a field. initData later reads that field to
 * build the list, putting the device language first when the list lacks it and preselecting it.
 * Row taps go through onItemClick into the adapter's single selection, which the OK button reads
 * back. Ignore, OK and taps on the root view each log an analytics event under pageName and
 * dismiss.
 */
package com.bs.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.base.ui.dialog.BaseDialogFragment;

import app.ads.AppPresenter;
import app.ads.AppUtils;
import app.ads.AppView;
import app.ads.CollectionUtils;
import app.ads.CountryInfo;
import app.ads.CountryLanguageManager;
import app.ads.DialogCallback;
import app.ads.FirebaseEventLogger;
import app.ads.LanguageSupportUtils;
import app.ads.LocaleNameUtils;
import app.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryLanguageSupportDialog extends BaseDialogFragment<AppPresenter> implements AdapterView.OnItemClickListener, AppView {
    public static final String TAG = "CountryLanguageSupportDialog";
    @BindView(R.id.dialog_list)
    ListView mLv;
    private FragmentManager mFragmentManager;
    private String countryCode;
    private LanguageAdapter languageAdapter;
    /**
     * Base event name sent to FirebaseEventLogger on resume; the ignore and confirm clicks log it
     * with a suffix.
     */
    private String pageName = "初始化本地语言界面";

    /**
     * Adds the dialog with commitAllowingStateLoss, so it can be shown after the host has saved
     * its state, though the transaction is then not kept. Any exception is printed, and the
     * reference is still returned as far as it was built, possibly not added.
     */
    public static CountryLanguageSupportDialog show(FragmentManager fragmentManager, String countryCode, DialogCallback dismissListener) {
        CountryLanguageSupportDialog dialog = null;
        try {
            dialog = new CountryLanguageSupportDialog();
            Bundle args = new Bundle();
            args.putString("countryCode", countryCode);
            dialog.setArguments(args);
            // The fragment manager is kept only on this instance, not in the arguments.
            dialog.mFragmentManager = fragmentManager;
            dialog.setDismissListener(dismissListener);
            dialog.mFragmentManager.beginTransaction().add(dialog, TAG)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Caching the code here lets initData read it without going back to the arguments bundle.
        countryCode = args.getString("countryCode");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void initView() {
        buildComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(getContext()).logSimpleEvent(pageName);
    }

    @Override
    public void initData() {
        // A missing country entry, or one with no languages, dismisses the dialog before any list
        // is set up.
        CountryInfo countryInfo = CountryLanguageManager.getInstance().getCountryLanguage(countryCode);
        if (countryInfo != null && !CollectionUtils.isEmpty(countryInfo.getItems())) {
            // Copying the items means inserting the device language below never changes the list
            // held by CountryLanguageManager.
            List<String> languages = new ArrayList<>(countryInfo.getItems());
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // Only the part before the first dash is kept, lower-cased, so a value like "EN-us"
            // becomes "en".
            if (language.contains("-")) {
                language = language.split("-", 2)[0].toLowerCase(Locale.US);
            }
            // Chinese is the only language tagged with its region, so the entry can tell the
            // variants apart: device locale zh_TW gives "zh-TW", and an empty device country falls
            // back to "zh-CN".
            if ("zh".equals(language)) {
                language = language + "-" + (CollectionUtils.isEmpty(country) ? "CN" : country);
            }
            // the device language is offered first when the country list lacks it
            boolean isAdded = false;
            // Matching is exact and case-sensitive, so "zh-tw" in the list would not match
            // "zh-TW".
            for (String existLanguage : languages) {
                if (existLanguage.equals(language)) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                // Example: items ["en","fr"] on a device set to German become ["de","en","fr"],
                // and "de" starts selected.
                languages.add(0, language);
            }
            mLv.setOnItemClickListener(this);
            // The computed device language is in the list at this point, so at least one row
            // starts checked.
            languageAdapter = new LanguageAdapter(getContext(), languages, language);
            mLv.setAdapter(languageAdapter);
        } else {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_country_language_support;
    }

    /**
     * The root view is bound too, so tapping it acts like ignore.
     */
    @OnClick({R.id.dialog_root, R.id.tv_ignore, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_root:
            case R.id.tv_ignore:
                FirebaseEventLogger.getInstance(getContext()).logPrefixedEvent(pageName, "忽略");
                dismiss();
                break;
            case R.id.tv_ok:
                // The preference is written before the locale change, whichever language is
                // picked.
                PrefsHelper.putBoolean("set_local_language", true);
                String selectedLanguage = languageAdapter.getSelectedLanguage();
                // A code with a dash is split into language and country, e.g. "pt-BR" becomes
                // Locale("pt","BR"), and any part after a second dash is dropped; "en" becomes
                // Locale("en").
                AppUtils.setLocale(selectedLanguage.contains("-") ? new Locale(selectedLanguage.split("-")[0], selectedLanguage.split("-")[1]) : new Locale(selectedLanguage));
                // The activity is only touched while the fragment is attached, and applyLocale is
                // skipped when LanguageSupportUtils reports the locale already in effect.
                if (isAdded() && getActivity() != null && !LanguageSupportUtils.isLocaleApplied(getActivity())) {
                    LanguageSupportUtils.applyLocale(getActivity(), true);
                }
                FirebaseEventLogger.getInstance(getContext()).logPrefixedEvent(pageName, "确认");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is the raw language code, which becomes the new single selection;
        // notifyDataSetChanged in the adapter then rechecks the radio buttons.
        String language = (String) parent.getItemAtPosition(position);
        languageAdapter.setSelectedLanguage(language);
    }

    @Override
    public Context getContext2() {
        return mContext;
    }


    /**
     * Holds the language codes and the one selected code. The selection is shown by comparing each
     * row's code to it, so no per-row checked state is stored.
     */
    class LanguageAdapter extends BaseAdapter {

        private List<String> languages;
        private LayoutInflater mInflater;
        private String selectedLanguage;
        private Context mContext;

        public LanguageAdapter(Context context, List<String> list, String language) {
            this.languages = list;
            this.mInflater = LayoutInflater.from(context);
            this.selectedLanguage = language;
            this.mContext = context;
        }

        public void setSelectedLanguage(String selectedLanguage) {
            this.selectedLanguage = selectedLanguage;
            notifyDataSetChanged();
        }

        public String getSelectedLanguage() {
            return selectedLanguage;
        }

        @Override
        public int getCount() {
            // Returns 0 for an empty list so the ListView shows no rows.
            return CollectionUtils.isEmpty(languages) ? 0 : languages.size();
        }

        @Override
        public Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and its
            // holder is kept in the view tag for reuse.
            LanguageViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_country_language_support, parent, false);
                holder = new LanguageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LanguageViewHolder) convertView.getTag();
            }
            // Both the check state and the label are set on every bind, since a recycled row still
            // shows the previous position's values.
            holder.radioButton.setChecked(languages.get(position).equals(selectedLanguage));
            holder.languageText.setText(formatLanguageName(languages.get(position)));
            return convertView;
        }

        class LanguageViewHolder {

            AppCompatRadioButton radioButton;
            TextView languageText;

            LanguageViewHolder(View convertView) {
                radioButton = convertView.findViewById(R.id.rb_select);
                languageText = convertView.findViewById(R.id.tv_language);
            }

        }
    }

    /**
     * Turns a code into the language's name written in that same language, e.g. "fr" gives the
     * French name of French. The result then passes through LocaleNameUtils.format.
     */
    public String formatLanguageName(String language) {
        try {
            String[] languageCountry = language.split("-");
            // Underscore-separated codes take precedence: "sr_RS_Latn" is split again on "_" after
            // the split on "-" found nothing.
            if (language.contains("_")) {
                languageCountry = language.split("_");
            }
            Locale locale;
            // A third part is taken as a script. "sr-RS-Latn" gives Serbian for Serbia in Latin
            // script on API 21 and later, where Locale.Builder exists; older versions drop the
            // script.
            if (languageCountry.length >= 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    locale = new Locale.Builder().setLocale(new Locale(languageCountry[0], languageCountry[1])).setScript(languageCountry[2]).build();
                } else {
                    locale = new Locale(languageCountry[0], languageCountry[1]);
                }
            } else {
                if (languageCountry.length >= 2) {
                    locale = new Locale(languageCountry[0], languageCountry[1]);
                } else {
                    locale = new Locale(languageCountry[0]);
                }
            }
            return LocaleNameUtils.format(locale.getDisplayName(locale));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as Locale.Builder rejecting an ill-formed script, shows the raw
            // code instead of a name.
            return language;
        }
    }
}
