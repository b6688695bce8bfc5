/*
 * Static helpers that turn epoch milliseconds into date strings in several fixed patterns, compare
 * timestamps by calendar day and format durations. Each call builds a new SimpleDateFormat, so
 * results follow the device's default time zone and locale.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bs.antivirus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String format(long time) {
        // Zero and negative times give an empty string instead of an epoch date.
        if (time <= 0)
            return "";
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public static String formatDateTime(long time) {
        if (time <= 0)
            return "";
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(time);
    }

    public static String formatDate(long time) {
        if (time <= 0)
            return "";
        return new SimpleDateFormat("yyyy/MM/dd").format(time);
    }

    public static String formatDateUS(long time) {
        if (time <= 0)
            return "";
        return new SimpleDateFormat("MM dd,yyyy").format(time);
    }


    public static boolean isToday(long atime) {
        boolean rs = false;
        // A null pattern falls back to yyyy.MM.dd, the same pattern formatDateDot uses for now, so
        // the two day strings compare equal only on the same local day.
        String time1 = formatDateWithPattern(atime, null);

        Log.d("dupli", "isSameDay: ");

        String time2 = formatDateDot(System.currentTimeMillis());
        if (time1.equals(time2)) {
            rs = true;
        }
        return rs;
    }

    public static String formatDateWithPattern(long timestamp, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy.MM.dd";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp));
    }

    // MM/dd HH:mm
    public static String formatShortDateTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        String text = sdf.format(date);
        return text;
    }

    public static String formatDateDot(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(time);
    }


    /**
     * Formatting to yyyy/MM/dd and parsing back drops the time of day, giving local midnight of
     * that day; a parse failure yields 0.
     */
    public static long toDayStartMillis(long time) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Date source = null;
        try {
            source = formatter.parse(formatter.format(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return source.getTime();
    }


    /**
     * True when the current local hour is at least hour, e.g. during hour 14, isHourPast(9) gives
     * 14 - 9 = 5, true, and isHourPast(15) gives -1, false.
     */
    public static boolean isHourPast(int hour) {
        String hourString = new SimpleDateFormat("HH").format(System.currentTimeMillis());
        int count = 0;
        try {
            count = Integer.parseInt(hourString) - hour;
        } catch (Exception e) {
            e.printStackTrace();
            // an unparsable hour counts as hour 0
            count = -hour;
        }
        return count >= 0;
    }

    /**
     * Splits totalMills into whole days, hours and minutes by integer division; e.g. 90,061,000 ms
     * is 1 day, 1 hour, 1 minute and shows days and hours, while under one day it shows hours and
     * minutes, and seconds are dropped.
     */
    public static String formatDuration(Context context, long totalMills) {
        CharSequence mText;
        long mills = totalMills;
        long days = mills / (24 * 60 * 60 * 1000);
        long hours = (mills / (60 * 60 * 1000) - days * 24);
        long mins = (mills / (60 * 1000) - days * 24 * 60 - hours * 60);
        if (days == 0) {
            mText = hours + context.getResources().getString(R.string.hour) + " " + mins + context.getResources().getString(R.string.min);
        } else {
            mText = days + context.getResources().getString(R.string.day) + " " + hours + context.getResources().getString(R.string.hour);
        }

        return mText + "";
    }

    /**
     * formatMinutes(135) gives 2H 15Min; below 60 only minutes are shown, e.g. 45Min.
     */
    public static String formatMinutes(int minutes) {
        int hour = minutes / 60;
        int min = minutes % 60;
        return hour != 0 ? hour + "H " + min + "Min" : min + "Min";
    }

    /**
     * Text that does not match the colon-separated pattern makes parse throw ParseException to the
     * caller.
     */
    public static Date parseColonDate(String dateStr) throws Exception {
        String pattern = "yyyy:MM:dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.parse(dateStr);
    }

    /**
     * Compares year, month and day of month in the default time zone, so two timestamps a minute
     * apart across local midnight are different days.
     */
    public static  boolean isSameDay(long beforeTime, long currentTime) {
        Calendar calBefore = Calendar.getInstance();
        calBefore.setTimeInMillis(beforeTime);

        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTimeInMillis(currentTime);

        return calBefore.get(Calendar.YEAR) == calCurrent.get(Calendar.YEAR) &&
                calBefore.get(Calendar.MONTH)== calCurrent.get(Calendar.MONTH)&&
                calBefore.get(Calendar.DATE) == calCurrent.get(Calendar.DATE);
    }
}
