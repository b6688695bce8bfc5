/*
 * Wraps an int type code and exposes the codes in use as shared static instances, and toString
 * maps each named code back to its name. AdType does not override equals, so two instances with
 * the same code are distinct objects. Code therefore compares against these shared fields. The
 * fields are static but not final, so they can be reassigned.
 */
package app.ads;

public class AdType {
    private int type;

    public int getType() {
        return this.type;
    }

    public AdType(int value) {
        this.type = value;
    }

    /**
     * Codes are not contiguous: 10, 11, 14, 17 and 21 to 26 have no named instance.
     */
    public static AdType RECOMMEND_AD_NATIVE = new AdType(12);
    public static AdType RECOMMEND_AD = new AdType(13);
    public static AdType ADMOB_NATIVE_EN = new AdType(3);
    public static AdType ADMOB_FULL = new AdType(4);
    public static AdType FACEBOOK_BANNER = new AdType(5);
    public static AdType FACEBOOK_NATIVE = new AdType(6);
    public static AdType FACEBOOK_FULL = new AdType(7);
    public static AdType FACEBOOK_FBN = new AdType(8);
    public static AdType FACEBOOK_FBN_BANNER = new AdType(9);
    public static AdType ADMOB_VIDEO_AD = new AdType(16);
    public static AdType ADMOB_NATIVE_AN = new AdType(15);
    public static AdType ADMOB_NATIVE_FULL = new AdType(18);
    public static AdType ADMOB_BANNER = new AdType(1);
    public static AdType ADMOB_BANNER_AN = new AdType(19);
    public static AdType ADMOB_BANNER_NATIVE = new AdType(2);
    public static AdType FACEBOOK_BANNER_NATIVE = new AdType(32);
    public static AdType FACEBOOK_VIDEO_AD = new AdType(20);
    public static AdType UNITY_FULL = new AdType(27);
    public static AdType UNITY_VIDEO_AD = new AdType(28);
    public static AdType HOME_RECOMMEND_AD = new AdType(29);
    public static AdType MOPUB_FULL = new AdType(30);
    public static AdType MOPUB_NATIVE = new AdType(31);

    @Override
    public String toString() {
        // Java matches case labels wherever default sits, so default runs only for codes with no
        // case and returns the bare number. For example, new AdType(10) prints "10" and new
        // AdType(4) prints "ADMOB_FULL".
        switch(this.type) {
            case 1:
                return "ADMOB_BANNER";
            case 2:
                return "ADMOB_BANNER_NATIVE";
            case 3:
                return "ADMOB_NATIVE_EN";
            case 4:
                return "ADMOB_FULL";
            case 5:
                return "FACEBOOK_BANNER";
            case 6:
                return "FACEBOOK_NATIVE";
            case 7:
                return "FACEBOOK_FULL";
            case 8:
                return "FACEBOOK_FBN";
            case 9:
                return "FACEBOOK_FBN_BANNER";
            default:
                return "" + this.type;
            case 12:
                return "RECOMMEND_AD_NATIVE";
            case 13:
                return "RECOMMEND_AD";
            case 15:
                return "ADMOB_NATIVE_AN";
            case 16:
                return "ADMOB_VIDEO_AD";
            case 18:
                return "ADMOB_NATIVE_FULL";
            case 19:
                return "ADMOB_BANNER_AN";
            case 20:
                return "FACEBOOK_VIDEO_AD";
            case 27:
                return "UNITY_FULL";
            case 28:
                return "UNITY_VIDEO_AD";
            case 29:
                return "HOME_RECOMMEND_AD";
            case 30:
                return "MOPUB_FULL";
            case 31:
                return "MOPUB_NATIVE";
            case 32:
                return "FACEBOOK_BANNER_NATIVE";
        }
    }
}
