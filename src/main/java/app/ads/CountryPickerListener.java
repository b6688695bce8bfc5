/*
 * Receives CountryCodePicker's phone-number validity changes and passes each new validity flag,
 * together with the captured activity, to AddOrEditNumberActivity.callUpdateOkButton.
 */
package app.ads;

import com.hbb20.CountryCodePicker;
import com.bs.callblock.ui.activity.AddOrEditNumberActivity;

public class CountryPickerListener implements CountryCodePicker.PhoneNumberValidityChangeListener {
    private final AddOrEditNumberActivity activity;

    public CountryPickerListener(AddOrEditNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        AddOrEditNumberActivity.callUpdateOkButton(activity, valid);
    }
}
