/*
 * Compile-time switches for logging, ads and test mode, all false.
 */
package app.ads;

public final class  FeatureFlags {
    public static final Boolean isLogEnabled = false;
    public static final Boolean isAdsDisabled = false;
    public static final Boolean isTestMode = false;
}
