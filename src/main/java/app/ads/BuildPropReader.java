/*
 * Loads the system partition's build.prop into a Properties object on each getInstance call and
 * answers lookups with a caller-supplied default; a missing or unreadable file surfaces as
 * IOException from getInstance.
 */
package app.ads;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@SuppressWarnings("WeakerAccess") public class BuildPropReader {

  private final Properties buildProps = new Properties();

  private BuildPropReader() throws IOException {
    buildProps.load(
        new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
  }

  public String getProperty(String name, String defValue) {
    return buildProps.getProperty(name, defValue);
  }

  public static BuildPropReader getInstance() throws IOException {
    return new BuildPropReader();
  }
}
