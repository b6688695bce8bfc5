// Stand-in for the bestgo ads plugin's TestDeviceConfig (reached as app.ads.TestDeviceConfig): the
// ad network whose test devices are asked for.
package app.ads;

public enum TestDeviceConfig {
    FACEBOOK
}
