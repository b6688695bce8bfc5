/*
 * Orders Locale objects by delegating to CountryLanguageSelectFragment.compareLocales; callers
 * share one instance, and non-Locale arguments throw ClassCastException.
 */
package app.ads;

import com.bs.antivirus.ui.main.fragment.CountryLanguageSelectFragment;

import java.util.Comparator;
import java.util.Locale;

public class CountryLocaleComparator  implements Comparator  {

    public static final CountryLocaleComparator INSTANCE=new CountryLocaleComparator();

    @Override
    public int compare(Object one, Object two) {
        return CountryLanguageSelectFragment.compareLocales((Locale)one, (Locale)two);
    }
}
