/*
 * Plain holder that pairs a text label with a visibility flag.
 */
package app.ads;

public class ConfigItem {

    public String label;
    public boolean visible;

}
