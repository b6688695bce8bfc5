/*
 * Feeds the country picker dialog's RecyclerView and keeps it in step with the search box.
 * buildList puts preferred countries that match the filter first, then a null separator row, then
 * every matching country. Typing refilters this list and redraws it. Tapping a country row passes
 * that country to the picker, hides the keyboard and dismisses the dialog. filteredCountries and
 * recentCount are always rebuilt together, and getSectionTitle reads both to label the fast-scroll
 * sections.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.callblock.ccp.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

class CountryPickerAdapter extends RecyclerView.Adapter implements SectionTitleProvider {

    /**
     * Current rows, replaced on every filter. A null entry is the divider between the preferred
     * section and the full list.
     */
    List<Country> filteredCountries = null;
    List<Country> allCountries = null;
    Context context;
    CountryCodePicker picker;
    EditText searchField;
    TextView emptyView;
    LayoutInflater inflater;
    /**
     * Counts the leading rows of the preferred section, including the separator. For example, two
     * matching preferred countries give rows 0 and 1, a null at row 2, and recentCount 3.
     */
    int recentCount = 0;
    RelativeLayout searchLayout;
    Dialog dialog;
    ImageView clearButton;

    CountryPickerAdapter(Context baseContext, List<Country> countries, CountryCodePicker mPicker, RelativeLayout layout, EditText editText, TextView emptyText, Dialog mDialog, ImageView clearSearch) {
        this.context = baseContext;
        allCountries = countries;
        picker = mPicker;
        dialog = mDialog;
        emptyView = emptyText;
        searchField = editText;
        searchLayout = layout;
        clearButton = clearSearch;
        inflater = LayoutInflater.from(context);
        // The starting rows are built before the search listeners are attached, so getItemCount
        // works before anything is typed.
        filteredCountries = buildList("");
        initSearch();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a CountryViewHolder.
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        bindHolder(countryViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type, not a position. Every row uses the same layout, so
        // it is ignored.
        return createHolder(parent, position);
    }

    private void initSearch() {
        // When search is not allowed, the whole search bar is hidden and no listeners are
        // attached.
        if (picker.isSearchAllowed()) {
            // The clear button stays hidden until the text watcher sees non-blank text.
            clearButton.setVisibility(View.GONE);
            //setting up textWatcher
            setupSearchField();
            setupClearButton();
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    private void setupClearButton() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which restores the unfiltered list and
                // hides this button again.
                searchField.setText("");
            }
        });
    }

    private void setupSearchField() {
        if (searchField != null) {
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering runs on every text change, using the raw text rather than a
                    // trimmed copy.
                    filterCountries(s.toString());

                    // Whitespace-only text hides the clear button, even though the filter still
                    // received the spaces.
                    if (s.toString().trim().equals("")) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only hides the keyboard and consumes the event. Other actions
                    // return false so the default handling applies.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    private void filterCountries(String filter) {
        // The empty view is hidden first and shown again only if the new list has no rows.
        emptyView.setVisibility(View.GONE);
        // Lowercasing and dropping one leading '+' lets "+44" search the same as "44". How a
        // country matches is decided by Country.matches.
        filter = filter.toLowerCase();
        if (filter.length() > 0 && filter.charAt(0) == '+') {
            filter = filter.substring(1);
        }
        filteredCountries = buildList(filter);
        // When any preferred country matches, the separator keeps the size above zero, so the
        // empty view is not shown.
        if (filteredCountries.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    private List<Country> buildList(String filter) {
        List<Country> result = new ArrayList<>();
        // The count is reset because it must describe only the list being built here.
        recentCount = 0;
        //adding preferred countries
        if (picker.preferredCountries != null && picker.preferredCountries.size() > 0) {
            for (Country country : picker.preferredCountries) {
                if (country.matches(filter)) {
                    result.add(country);
                    recentCount++;
                }
            }
            // The separator is added only when at least one preferred country matched, and it
            // counts toward recentCount.
            if (result.size() > 0) {
                result.add(null);
                recentCount++;
            }
        }
        // A preferred country that is also in allCountries and matches the filter appears in both
        // sections.
        for (Country country : allCountries) {
            if (country.matches(filter)) {
                result.add(country);
            }
        }
        return result;
    }

    // VIEW HOLDER FUNCTIONALITY

    public CountryViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.layout_recycler_country_tile, parent, false);
        return new CountryViewHolder(view);
    }
    public void bindHolder(CountryViewHolder holder, final int position) {

        // bind is also called for the null separator row, which it draws as a divider only.
        holder.bind(filteredCountries.get(position));
        // Separator rows get their listener cleared because holders are reused. Otherwise a
        // recycled holder would keep an old country's click handler.
        if (filteredCountries.size() > position && filteredCountries.get(position) != null) {
            holder.getTileLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time, so the size is checked again against
                    // the list as it is now.
                    if (filteredCountries != null && filteredCountries.size() > position) {
                        picker.setSelectedCountry(filteredCountries.get(position));
                    }
                    // The keyboard is hidden and the dialog closed only when the click resolves to
                    // a real country.
                    if (v != null && filteredCountries != null && filteredCountries.size() > position && filteredCountries.get(position) != null) {
                        // Hide When Select
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                }
            });
        } else {
            holder.getTileLayout().setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the separator row when one is present.
        return filteredCountries.size();
    }

    @Override
    public String getSectionTitle(int position) {
        Country country = filteredCountries.get(position);
        // Preferred
        if (recentCount > position) {
            return "★";
        }
        if (country != null) {
            // Outside the preferred section, the title is the first character of the country name.
            return country.getName().substring(0, 1);
        }
        // Null
        return "☺";
    }

    /**
     * Colour and typeface come from the picker once, when the holder is created, and are not
     * reapplied on bind.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout tileLayout;
        TextView nameView;
        TextView codeView;
        View dividerView;

        public RelativeLayout getTileLayout() {
            return tileLayout;
        }

        public CountryViewHolder(View convertView) {
            super(convertView);
            tileLayout = (RelativeLayout) convertView;
            nameView = (TextView) tileLayout.findViewById(R.id.textView_countryName);
            codeView = (TextView) tileLayout.findViewById(R.id.textView_code);
            dividerView = tileLayout.findViewById(R.id.preferenceDivider);
            // Dialog Text Color
            if (picker.getDialogTextColor() != 0) {
                nameView.setTextColor(picker.getDialogTextColor());
                codeView.setTextColor(picker.getDialogTextColor());
                dividerView.setBackgroundColor(picker.getDialogTextColor());
            }
            // Typeface errors are caught and printed so holder creation still finishes.
            try {
                // Setting Typeface; -99 means no explicit style
                if (picker.getDialogTypeFace() != null) {
                    if (picker.getDialogTypeFaceStyle() != -99) {
                        codeView.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                        nameView.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                    } else {
                        codeView.setTypeface(picker.getDialogTypeFace());
                        nameView.setTypeface(picker.getDialogTypeFace());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void bind(Country country) {
            if (country != null) {
                // A real country hides the divider and shows the name, while the code's visibility
                // follows the picker's phone-code setting.
                dividerView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
                codeView.setVisibility(View.VISIBLE);
                if (picker.getCcpDialogShowPhoneCode()) {
                    codeView.setVisibility(View.VISIBLE);
                } else {
                    codeView.setVisibility(View.GONE);
                }
                String s = "";
                // The flag prefix needs both the dialog flag setting and the picker's showFlag
                // field.
                if (picker.getCcpDialogShowFlag() && picker.showFlag) {
                    s = Country.flagOf(country) + "   ";
                }
                s += country.getName();
                if (picker.getCcpDialogShowNameCode()) {
                    // For example, with the flag off, the name "France" and the code "fr" give
                    // "France (FR)". A dial code of "33" shows as "+33".
                    s = s + " (" + country.getCountryCode().toUpperCase() + ")";
                }
                nameView.setText(s);
                codeView.setText("+" + country.getDialCode());
            } else {
                // The null separator row shows only the divider line.
                dividerView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                codeView.setVisibility(View.GONE);
            }
        }
    }
}
