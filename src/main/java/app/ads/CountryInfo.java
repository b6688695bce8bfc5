/*
 * Read-only holder of a country string and a list of string items.
 */
package app.ads;

import java.util.List;

public class CountryInfo {

    private String country;
    private List<String> items;

    public String getCountry() {
        return country;
    }

    public List<String> getItems() {
        return items;
    }
}
