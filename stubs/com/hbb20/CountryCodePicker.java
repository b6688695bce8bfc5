package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.PhoneNumberWatcher;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the country code picker view of the ccp library (com.hbb20:ccp), which is not
 * served for support libraries. It holds only what the app calls: the country taken from the SIM
 * or the locale, a dialog listing the countries to choose from, and the full number of the
 * registered field, formatted and validated through the served libphonenumber-android.
 */
public class CountryCodePicker extends RelativeLayout {

    public interface OnCountryChangeListener {
        void onCountryChange();
    }

    public interface OnCountryDialogShowListener {
        void onCountryDialogShow();
    }

    public interface OnCountryDialogCloseListener {
        void onCountryDialogClose();
    }

    public interface PhoneNumberValidityChangeListener {
        void onValidityChanged(boolean isValidNumber);
    }

    private final PhoneNumberUtil phoneUtil;
    private final TextView selectedView;
    private String nameCode;
    private EditText numberEditText;
    private PhoneNumberWatcher numberWatcher;
    private OnCountryChangeListener countryChangeListener;
    private OnCountryDialogShowListener dialogShowListener;
    private OnCountryDialogCloseListener dialogCloseListener;
    private PhoneNumberValidityChangeListener validityChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        // attrs reach RelativeLayout only; picker attributes such as a default country are not
        // read, unlike the real view.
        super(context, attrs);
        phoneUtil = PhoneNumberUtil.createInstance(context);
        selectedView = new TextView(context);
        selectedView.setGravity(Gravity.CENTER_VERTICAL);
        addView(selectedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> showCountryDialog());
        setCountryForNameCode(defaultNameCode(context));
    }

    /**
     * The SIM country, else the locale's country, else US.
     */
    private String defaultNameCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm != null ? tm.getSimCountryIso() : null;
        if (!isKnown(code)) {
            code = Locale.getDefault().getCountry();
        }
        return isKnown(code) ? code : "US";
    }

    private boolean isKnown(String code) {
        return !TextUtils.isEmpty(code) && phoneUtil.getSupportedRegions().contains(code.toUpperCase(Locale.US));
    }

    /**
     * An empty or unknown code keeps the current country.
     */
    public void setCountryForNameCode(String countryNameCode) {
        if (!isKnown(countryNameCode)) {
            return;
        }
        nameCode = countryNameCode.toUpperCase(Locale.US);
        selectedView.setText(countryLabel(nameCode));
        if (numberWatcher != null) {
            numberWatcher.setRegion(nameCode, phoneUtil.getCountryCodeForRegion(nameCode));
        }
        notifyValidity();
    }

    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    private String countryLabel(String code) {
        return new Locale("", code).getDisplayCountry() + " (+" + phoneUtil.getCountryCodeForRegion(code) + ")";
    }

    /**
     * Lists every supported country by name; a choice selects it and tells the change listener.
     */
    public void showCountryDialog() {
        // A plain list, without the real picker's flags or search field.
        final List<String> codes = new ArrayList<>(phoneUtil.getSupportedRegions());
        Collections.sort(codes, (a, b) -> new Locale("", a).getDisplayCountry().compareTo(new Locale("", b).getDisplayCountry()));
        String[] labels = new String[codes.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countryLabel(codes.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setItems(labels, (d, which) -> {
                    setCountryForNameCode(codes.get(which));
                    if (countryChangeListener != null) {
                        countryChangeListener.onCountryChange();
                    }
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (dialogCloseListener != null) {
                dialogCloseListener.onCountryDialogClose();
            }
        });
        dialog.show();
        if (dialogShowListener != null) {
            dialogShowListener.onCountryDialogShow();
        }
    }

    /**
     * The field is formatted as typed for the selected country, and each change reports validity.
     */
    public void registerPhoneNumberEditText(EditText editText) {
        numberEditText = editText;
        numberWatcher = new PhoneNumberWatcher(getContext(), nameCode, phoneUtil.getCountryCodeForRegion(nameCode));
        editText.addTextChangedListener(numberWatcher);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyValidity();
            }
        });
    }

    public void setPhoneNumberValidityChangeListener(PhoneNumberValidityChangeListener listener) {
        validityChangeListener = listener;
        notifyValidity();
    }

    private void notifyValidity() {
        if (validityChangeListener != null && numberEditText != null) {
            validityChangeListener.onValidityChanged(isValidFullNumber());
        }
    }

    private Phonenumber.PhoneNumber parse() {
        if (numberEditText == null || TextUtils.isEmpty(numberEditText.getText())) {
            return null;
        }
        try {
            return phoneUtil.parse(numberEditText.getText().toString(), nameCode);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public boolean isValidFullNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && phoneUtil.isValidNumber(number);
    }

    /**
     * Country code and national number, digits only, e.g. 14155552671.
     */
    public String getFullNumber() {
        return getFullNumberWithPlus().replace("+", "");
    }

    /**
     * E.164 form, e.g. +14155552671; only the country code when the field holds no number.
     */
    public String getFullNumberWithPlus() {
        Phonenumber.PhoneNumber number = parse();
        if (number == null) {
            return "+" + phoneUtil.getCountryCodeForRegion(nameCode);
        }
        return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * International form, e.g. +1 415-555-2671.
     */
    public String getFormattedFullNumber() {
        Phonenumber.PhoneNumber number = parse();
        if (number == null) {
            return "+" + phoneUtil.getCountryCodeForRegion(nameCode);
        }
        return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        countryChangeListener = listener;
    }

    public void setOnCountryDialogShowListener(OnCountryDialogShowListener listener) {
        dialogShowListener = listener;
    }

    public void setOnCountryDialogCloseListener(OnCountryDialogCloseListener listener) {
        dialogCloseListener = listener;
    }
}
