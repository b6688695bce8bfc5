/*
 * Maps remote-config keys to typed values, each key carrying a declared value type and a default
 * string. parseValue picks a getter from the declared class. Each getter either parses the default
 * or asks the shared RemoteConfigManager for the key. If anything throws, the getter prints the
 * trace and returns a fixed fallback.
 */
package com.bs.common.utils.remote;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;

import app.ads.RemoteConfigManager;

public enum RemoteControl {
	//BOOST
	BoostBgColor("boost_bgcolor", String.class, "#ffffff", false),
	BoostActionBgColor("boost_action_bgcolor", String.class, "#00C852", false),
	BoostActionFgcolor("boost_action_fgcolor", String.class, "#ffffff", false),
	/**
	 * The default text is read from app resources when the enum class first initializes, so
	 * MyApplication.getInstance() must already return the running application before any constant
	 * is touched.
	 */
	BoostActionText("boost_action_text", String.class, MyApplication.getInstance().getResources().getString(R.string.boost), false),
	;

	String mKey;
	Class mClass;
	String mDefault;
	Boolean mIsDebug;

	<T> RemoteControl(String key, Class<T> clazz, String defaultValue, Boolean isDebug) {
		mKey = key;
		mClass = clazz;
		mDefault = defaultValue;
		mIsDebug = false;
	}

	/**
	 * The stored class is compared by identity, and a class not listed here, such as Float, falls
	 * through to the string getter. The cast to T is unchecked, so asking for the wrong type fails
	 * with ClassCastException at the caller's assignment rather than inside this method.
	 */
	public <T> T parseValue() {
		if (this.mClass == Boolean.class)
			return (T) this.getBooleanValue();
		else if (this.mClass == Integer.class)
			return (T) this.getIntValue();
		else if (this.mClass == Long.class)
			return (T) this.getLongValue();
		else if (this.mClass == String.class)
			return (T) this.getStringValue();
		else if (this.mClass == Double.class)
			return (T) this.getDoubleValue();
		else return (T) this.getStringValue();
	}

	private <T> T getDoubleValue() {
		try {
			if (mIsDebug) {
				return (T) mDefault;
			} else {
				return (T) fetchDouble();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) Double.valueOf(0);
	}

	/**
	 * Returns what the manager reports for mKey; if the lookup throws, the empty string is
	 * returned instead.
	 */
	private <T> T getStringValue() {
		try {
			if (mIsDebug) {
				return (T) mDefault;
			} else {
				return (T) fetchString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) "";
	}

	private <T> T getIntValue() {
		try {
			if (mIsDebug) {
				return (T) Integer.valueOf(Integer.parseInt(mDefault));
			} else {
				return (T) fetchLong();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) Long.valueOf(0);
	}

	private <T> T getLongValue() {
		try {
			if (mIsDebug) {
				return (T) Long.valueOf(Long.parseLong(mDefault));
			} else {
				return (T) fetchLong();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) Integer.valueOf(0);
	}

	private <T> T getBooleanValue() {
		try {
			if (mIsDebug) {
				return (T) Boolean.valueOf(Boolean.parseBoolean(mDefault));
			} else {
				return (T) fetchBoolean();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) Boolean.FALSE;
	}

	/**
	 * Each fetch method looks up mKey on the shared RemoteConfigManager instance, and they differ
	 * only in the typed getter they call.
	 */
	private Boolean fetchBoolean() {
		return RemoteConfigManager.getInstance().getBoolean(mKey);
	}

	private String fetchString() {
		return RemoteConfigManager.getInstance().getString(mKey);
	}

	private Long fetchLong() {
		return RemoteConfigManager.getInstance().getLong(mKey);
	}

	private Double fetchDouble() {
		return RemoteConfigManager.getInstance().getDouble(mKey);
	}
}
