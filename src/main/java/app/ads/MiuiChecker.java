/*
 * Reports MIUI when the system build.prop defines any one of three ro.miui properties; an
 * unreadable build.prop counts as not MIUI.
 */
package app.ads;

import java.io.IOException;

public final class MiuiChecker {

  public static boolean isMiui()  {
    try {
      BuildPropReader buildPropReader = BuildPropReader.getInstance();
      if (buildPropReader.getProperty("ro.miui.ui.version.code", null) == null
          && buildPropReader.getProperty("ro.miui.ui.version.name", null) == null
          && buildPropReader.getProperty("ro.miui.internal.storage", null) == null) {
        return false;
      } else {
        return true;
      }
    } catch (IOException e) {
    }
    return false;
  }

}
