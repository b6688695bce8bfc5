package app.ads;

import java.io.File;

/**
 * Look of a notice button or logo, as the notice config gives it: colours as hex strings (empty
 * when unset) with their parsed int values, sizes in the config's units, and image paths that are
 * either http urls (cached to the file) or drawable names.
 */
public interface ActionStyle {

    String getText();

    String getTextColor();

    int getTextColorInt();

    float getTextSize();

    String getBgColor();

    int getBgColorInt();

    float getCornerRadius();

    float getStrokeWidth();

    String getStrokeColor();

    int getStrokeColorInt();

    String getBgImgPath();

    File getBgImgFile();

    String getImgPath();

    File getImgFile();
}
