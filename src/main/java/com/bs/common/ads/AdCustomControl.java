/*
 * Typed lookups of named configuration switches: each constant pairs a config key with a value
 * type and a fallback string, and parseValue picks a parser by that type. Each parser reads the
 * raw string through fetchStoredValue and converts it. On any exception a parser prints the trace
 * and returns FALSE, 0, 0L or "" instead of throwing.
 */
package com.bs.common.ads;

import com.facebook.FacebookSdk;

import app.ads.AdManager;

/**
 * <p />
 * 广告清单自定义参数控制
 *
 */

public enum AdCustomControl {

    /**
     * The default strings go to the config lookup as fallbacks. Boolean entries use integer text,
     * so "1" means on and "0" means off.
     */
    AntivirusSwitch("antivirus_switch", Boolean.class, "1", false),
    ApkDetectionSwitch("apk_detection_switch", Boolean.class, "1", false),
    NotiOnTimeMaxCount("notiOnTimeMaxCount", Integer.class, "1", false),
    NotiOperationalSwitch("notiOptionalSwitch", Boolean.class, "1", false),
    NotiOperationalMaxCount("notiOptionalMaxCount", Integer.class, "1", false),
    NotiOperationalTimeInterval("notiOptionalTimeInterval", Long.class, "3600000", false),
    NotiOperationalStartTime("notiOptionalStartTime", Integer.class, "18", false),
    AppLockOtherAppShowAd("applockOtherAppShowAd", Boolean.class, "0", false),
    ReportEventDevice("reportEventDevice", Boolean.class, "0", false);

    String mKey;
    Class mClass;
    String mDefault;
    Boolean mIsDebug;

    <T> AdCustomControl(String key, Class<T> clazz, String Default, Boolean isDebug) {
        mKey = key;
        mClass = clazz;
        mDefault = Default;
        mIsDebug = false;
    }

    /**
     * The caller chooses T. Reading a Boolean entry into an Integer variable compiles, but it
     * fails with ClassCastException at the assignment.
     */
    public <T> T parseValue() {
        if (mClass == Boolean.class) {
            return (T) parseBoolean();
        } else if (mClass == Integer.class) {
            return (T) parseInteger();
        } else if (mClass == Long.class) {
            return (T) parseLong();
        } else {
            return (T) parseString();
        }
    }

    private <T> T parseBoolean() {
        try {
            String value = mIsDebug ? mDefault : fetchStoredValue();
            // Any non-zero integer counts as true: "1" or "-2" gives TRUE and "0" gives FALSE.
            // Text such as "true" throws NumberFormatException and falls back to FALSE.
            return (T) Boolean.valueOf(Integer.parseInt(value) != 0);
        } catch (Exception e) {
            e.printStackTrace();
            return (T) Boolean.FALSE;
        }
    }

    private <T> T parseInteger() {
        try {
            String value = mIsDebug ? mDefault : fetchStoredValue();
            return (T) Integer.valueOf(Integer.parseInt(value));
        } catch (Exception e) {
            e.printStackTrace();
            return (T) Integer.valueOf(0);
        }
    }

    private <T> T parseLong() {
        try {
            String value = mIsDebug ? mDefault : fetchStoredValue();
            return (T) Long.valueOf(Long.parseLong(value));
        } catch (Exception e) {
            e.printStackTrace();
            return (T) Long.valueOf(0l);
        }
    }

    private <T> T parseString() {
        try {
            if (mIsDebug) {
                return (T) mDefault;
            } else {
                return (T) fetchStoredValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (T) "";
        }
    }

    /**
     * The key's default is passed along, so a missing config entry can still resolve to the value
     * declared on the constant.
     */
    private String fetchStoredValue() {
        return AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue(mKey, mDefault);
    }

}
