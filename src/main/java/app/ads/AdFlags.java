/*
 * Wraps one int as a flag value and offers shared instances for the single bits 1 through 1024,
 * plus ALL. Instances compare equal when their ints match.
 */
package app.ads;

public class AdFlags {
    private int value;

    public AdFlags(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        // new AdFlags(8) equals FLAG_8 because only the ints are compared. For null or any other
        // type, the call falls through to Object identity and returns false.
        if (other instanceof AdFlags) {
            return ((AdFlags) other).value == this.value;
        }
        return super.equals(other);
    }

    /**
     * Integer.MAX_VALUE is 2^31 − 1, so ALL has every non-sign bit set, including the bit of each
     * constant below.
     */
    public static final AdFlags ALL = new AdFlags(Integer.MAX_VALUE);
    public static final AdFlags FLAG_2 = new AdFlags(2);
    public static final AdFlags FLAG_8 = new AdFlags(8);
    public static final AdFlags FLAG_64 = new AdFlags(64);
    public static final AdFlags FLAG_256 = new AdFlags(256);
    public static final AdFlags FLAG_1024 = new AdFlags(1024);
    public static final AdFlags FLAG_1 = new AdFlags(1);
    public static final AdFlags FLAG_4 = new AdFlags(4);
    public static final AdFlags FLAG_16 = new AdFlags(16);
    public static final AdFlags FLAG_32 = new AdFlags(32);
    public static final AdFlags FLAG_128 = new AdFlags(128);
    public static final AdFlags FLAG_512 = new AdFlags(512);
}
