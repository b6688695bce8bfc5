package app.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import com.bs.common.app.MyApplication;

/**
 * Some utilities for the Screen/Display.
 */
public class ScreenSettings {
  /**
   * Enable auto brightness
   */
  public static void enableAutoBrightness() {
    // Only switches manual to automatic. Any other mode is left unchanged.
    ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
    try {
      int autoBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
      if (autoBrightness == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        // Writing Settings.System values requires the app to hold the write-settings permission.
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
      }
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Whether auto brightness is enable
   */
  public static boolean isAutoBrightness() {
    // If the mode cannot be read, the method falls through and reports true.
    try {
      int autoBrightness = Settings.System.getInt(MyApplication.getInstance().getContentResolver(),
          Settings.System.SCREEN_BRIGHTNESS_MODE);
      return autoBrightness == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    } catch (Exception e) {
    }
    return true;
  }

  /**
   * Get the screen off time out
   */
  public static float getScreenOffTimeout() {
    // Stays 0 when the setting is missing. The stored value is in milliseconds.
    float value = 0;
    try {
      value = Settings.System.getInt(MyApplication.getInstance().getContentResolver(),
          Settings.System.SCREEN_OFF_TIMEOUT);
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Set Default Screen Timeout(30s)
   */
  public static void setDefaultScreenTimeout() {
    // 30 * 1000 ms gives 30 s.
    Settings.System.putInt(MyApplication.getInstance().getContentResolver(),
        Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000);
  }

  /**
   *
   * @return return true if the global auto-sync setting is enabled
   */
  public static boolean isAutoSync(){
    // This is the master switch that covers all accounts, not one account or authority.
    return ContentResolver.getMasterSyncAutomatically();
  }

  /**
   * Set the global auto-sync setting to the given value.
   */
  public static void setAutoSync(boolean sync) {
    // Changes sync for every account on the device, not only this app's.
    ContentResolver.setMasterSyncAutomatically(sync);
  }
}
