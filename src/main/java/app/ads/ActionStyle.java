package app.ads;

import java.io.File;

/**
 * Look of a notice button or logo, as the notice config gives it: colours as hex strings with
 * their parsed int values, sizes in the config's units, and image urls that are either http urls
 * (cached to the file) or drawable names.
 */
public interface ActionStyle {

    String getActionText();

    String getTextColorHex();

    /**
     * This is the parsed value of getTextColorHex; both describe the same colour.
     */
    int getTextColor();

    float getTextSize();

    String getBgColorHex();

    int getBgColor();

    float getBgRadius();

    float getStrokeWidth();

    String getStrokeColorHex();

    int getStrokeColor();

    String getBgImgUrl();

    /**
     * The file where an http getBgImgUrl is cached.
     */
    File getBgImgFile();

    String getImgUrl();

    /**
     * The file where an http getImgUrl is cached.
     */
    File getImgFile();
}
