package app.ads;

import java.util.Comparator;

/**
 * Both arguments must be non-null Strings; null throws NullPointerException and other types throw
 * ClassCastException.
 */
class StringComparator implements Comparator {
    public static final StringComparator INSTANCE = new StringComparator();

    public StringComparator() {}

    /**
     * Compares two strings.
     *
     * @param o1 The first string to use in the comparison
     * @param o2 The second string to use in the comparison
     * @return See {@link String#compareTo(String)}
     */
    @Override
    public int compare(Object o1, Object o2) {
        return ((String) o1).compareTo((String) o2);
    }
}
