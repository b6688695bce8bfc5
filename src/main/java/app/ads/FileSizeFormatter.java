/*
 * Turns a byte count into a scaled value and a binary unit (B, KB, MB, GB, TB, PB, each step
 * 1024), then into text. It can also pull a number and a unit out of a string like "1.5 GB".
 * FileSizeInfo carries the value, the unit and an optional DecimalFormat, which defaults to two
 * decimals.
 */
package app.ads;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileSizeFormatter{
  public FileSizeFormatter() {
        super();
    }
    public static String formatSize(long size) {
        return FileSizeFormatter.formatSizeInfo(size).toString();
    }
    public static FileSizeInfo formatSizeInfo(long size) {
        return FileSizeFormatter.formatSizeInfo(size, null);
    }
    public static FileSizeInfo formatSizeInfo(long size,
            DecimalFormat format)
    {
        String s;
        double v = size;
        // The thresholds are powers of two: 0x4000000000000 is 2^50, 0x10000000000 is 2^40,
        // 0x40000000 is 2^30, 0x100000 is 2^20, 0x400 is 2^10. For example, 1536 passes only the
        // last test, so v = 1.5, unit KB, printed as "1.50KB". Negative sizes fall through to B.
        if (size >= 0x4000000000000L) {
            s = "PB";
            v /= 1125899906842624L;
        }
        else if (size >= 0x10000000000L) {
            s = "TB";
            v /= 1099511627776L;
        }
        else if (size >= 0x40000000) {
            s = "GB";
            v /= 1073741824;
        }
        else if (size >= 0x100000) {
            s = "MB";
            v /= 1048576;
        }
        else if (size >= 0x400) {
            s = "KB";
            v /= 1024;
        }
        else {
            s = "B";
        }
        if (format != null) {
            return new FileSizeInfo(v, s, format);
        }
        return new FileSizeInfo(v, s);
    }
    public static String[] parseSizeString(String str) {
        // Captures the first run of digits and dots, an optional single whitespace character, then
        // word characters: "1.5 GB" gives ["1.5", "GB"]; no match returns null.
        Matcher m = Pattern.compile("([\\d\\.]+)\\s?(\\w+)")
                .matcher(str);
        if (m.find()) {
            return new String[] { m.group(1), m.group(2) };
        }
        return null;
    }
    public static class FileSizeInfo
    {
        public double value;
        public String unit;
        public DecimalFormat formatter;
        public FileSizeInfo(double value, String unit) {
            super();
            this.value = value;
            this.unit = unit;
        }
        public FileSizeInfo(double value, String unit,
                DecimalFormat format)
        {
            super();
            this.value = value;
            this.unit = unit;
            this.formatter = format;
        }
        public String getFormattedValue() {
            if (this.formatter == null) {
                // The default format is created on first use and stored, so later calls and
                // toString reuse it.
                this.formatter = new DecimalFormat("0.00");
            }
            return this.formatter.format(this.value);
        }
        public String getUnit() {
            return this.unit;
        }
        @Override
        public String toString() {
            if (this.formatter == null) {
                this.formatter = new DecimalFormat("0.00");
            }
            return String.valueOf(this.formatter.format(this.value)) + this.unit;
        }
    }
}
