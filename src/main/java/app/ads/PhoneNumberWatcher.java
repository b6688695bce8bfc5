/*
 * Formats a phone number as it is typed, using libphonenumber's AsYouTypeFormatter for the
 * configured region. After each edit, afterTextChanged prefixes the text with + and the country
 * code, feeds every non-separator character to the formatter, cuts the prefix off again and writes
 * the result back. It also moves the caret behind the same count of non-separator characters. The
 * formatting flag stops the watcher's own write from re-entering it. ignoreChange, set by
 * resetFormatter from the before and on callbacks, switches formatting off until the field is
 * emptied.
 */
package app.ads;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class PhoneNumberWatcher implements TextWatcher {
    private AsYouTypeFormatter formatter;
    private String regionCode;
    private int countryCode;
    /**
     * True only while afterTextChanged writes its own result, so the callbacks triggered by that
     * replace return at once.
     */
    private boolean formatting = false;
    /**
     * Once set, every later afterTextChanged skips formatting until the text length reaches 0.
     */
    private boolean ignoreChange;
    /**
     * The Editable formatted most recently; setRegion rewrites it. It stays null until the first
     * format.
     */
    Editable editable = null;
    private boolean updatingFromCode = false;
    PhoneNumberUtil phoneUtil;

    public PhoneNumberWatcher(Context context, String regionCode, int countryCode) {
        if (regionCode == null || regionCode.length() == 0) {
            throw new IllegalArgumentException();
        }
        this.phoneUtil = PhoneNumberUtil.createInstance(context);
        this.setRegion(regionCode, countryCode);
    }

    public void setRegion(String regionCode, int countryCode) {
        this.regionCode = regionCode;
        this.countryCode = countryCode;
        this.formatter = this.phoneUtil.getAsYouTypeFormatter(regionCode);
        this.formatter.clear();
        if (this.editable != null) {
            this.updatingFromCode = true;
            // Only digits are kept, so separators placed for the old region do not carry over. The
            // replace then runs afterTextChanged, which reformats for the new region unless
            // formatting is switched off.
            String digits = PhoneNumberUtil.normalizeDigitsOnly(this.editable);
            this.editable.replace(0, this.editable.length(), digits, 0, digits.length());
            this.updatingFromCode = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (!this.formatting && !this.ignoreChange) {
            // count is the number of old characters about to be replaced. Formatting is switched
            // off when hasDigits is true for them, except during setRegion's rewrite.
            if (count > 0 && this.hasDigits(text, start, count) && !this.updatingFromCode) {
                this.resetFormatter();
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!this.formatting && !this.ignoreChange) {
            // Applies the same check to the newly inserted characters.
            if (count > 0 && this.hasDigits(text, start, count)) {
                this.resetFormatter();
            }

        }
    }

    @Override
    public synchronized void afterTextChanged(Editable text) {
        if (this.ignoreChange) {
            // Stays in ignore mode while text remains; once the field is empty, the next edit is
            // formatted again.
            this.ignoreChange = text.length() != 0;
        } else {
            if (this.formatting) {
                return;
            }

            int selection = Selection.getSelectionEnd(text);
            boolean atEnd = selection == text.length();
            int digitsBefore = 0;

            String formatted = this.formatNumber(text);

            if (!formatted.equals(text.toString())) {
                if (atEnd) {
                    selection = formatted.length();
                } else {
                    // Counts the non-separator characters left of the caret; for example, a caret
                    // after "55" in "555 1" gives 2.
                    for (int i = 0; i < text.length() && i < selection; ++i) {
                        if (PhoneNumberUtils.isNonSeparator(text.charAt(i))) {
                            ++digitsBefore;
                        }
                    }

                    // place the cursor behind the same number of digits in the formatted text
                    int digitCount = 0;
                    int position = 0;
                    selection = 0;

                    // With 2 digits before the caret and the formatted text "555-1234", the loop
                    // stops at position 2, between the second and third 5.
                    while (position < formatted.length()) {
                        if (digitsBefore == digitCount) {
                            selection = position;
                            break;
                        }

                        if (PhoneNumberUtils.isNonSeparator(formatted.charAt(position))) {
                            ++digitCount;
                        }

                        ++position;
                    }
                }
            }

            if (!atEnd) {
                // Steps back over separators directly before the caret; for "555 1234" with
                // selection 4 it moves to 3. It never goes below 1.
                for (; selection - 1 > 0 && !PhoneNumberUtils.isNonSeparator(formatted.charAt(selection - 1)); --selection) {
                }
            }

            if (null != formatted) {
                try {
                    // The Editable is replaced in full, and the caret is set afterwards so that it
                    // refers to the new text.
                    this.formatting = true;
                    text.replace(0, text.length(), formatted, 0, formatted.length());
                    this.formatting = false;
                    this.editable = text;
                    Selection.setSelection(text, selection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Formats from scratch on every call, with the country-code prefix added so that the number is
     * parsed in international form. Only the formatter's output after the last character is kept.
     * The prefix, and one space right after it, are then cut off; if the output were "+1 555 1234"
     * with country code 1, "555 1234" would remain. Output no longer than the prefix gives "".
     */
    private String formatNumber(CharSequence text) {
        this.formatter.clear();
        String prefix = "+" + countryCode;
        text = prefix + text;
        int length = text.length();
        int i = 0;
        String result = "";

        char lastDigit;
        // Each character is fed one step late, when the next one is found, and the last one is fed
        // after the loop; 0 means nothing is held yet. In total, every non-separator character,
        // including the leading '+', goes in once and in order.
        for (lastDigit = 0; i < length; ++i) {
            char ch = text.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                if (lastDigit != 0) {
                    result = this.formatter.inputDigit(lastDigit);
                }

                lastDigit = ch;
            }
        }

        if (lastDigit != 0) {
            result = this.formatter.inputDigit(lastDigit);
        }

        result = result.trim();
        String number;
        if (result.length() > prefix.length()) {
            if (result.charAt(prefix.length()) == ' ') {
                number = result.substring(prefix.length() + 1);
            } else {
                number = result.substring(prefix.length());
            }
        } else {
            number = "";
        }

        return TextUtils.isEmpty(number) ? "" : number;
    }

    /**
     * Switches formatting off until the field is emptied and drops the formatter's state.
     */
    private void resetFormatter() {
        this.ignoreChange = true;
        this.formatter.clear();
    }

    /**
     * Returns true once any character in [start, start+count) is not a non-separator by
     * PhoneNumberUtils; a range of only digits returns false.
     */
    private boolean hasDigits(CharSequence text, int start, int count) {
        for (int i = start; i < start + count; ++i) {
            if (!PhoneNumberUtils.isNonSeparator(text.charAt(i))) {
                return true;
            }
        }

        return false;
    }
}
