package app.util;

import android.content.IntentFilter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public final class StringUtils {

    /** prefix, builder's text, suffix: for the extras keys made from the package name. */
    public static String concat(Object prefix, StringBuilder builder, String suffix) {
        builder.append(prefix);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String wrap(String before, String value, String after) {
        return before + value + after;
    }

    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.ERA) == b.get(Calendar.ERA) && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static IntentFilter newIntentFilter(String action) {
        return new IntentFilter(action);
    }

    public static void setLabeledText(String label, String separator, Object value, TextView view) {
        view.setText(label + separator + value);
    }
}
