package app.text;

import android.widget.TextView;

public final class StringUtils {

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String join(String prefix, String value) {
        return prefix + value;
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

    public static void setConcatText(String first, String separator, String second, TextView view) {
        view.setText(first + separator + second);
    }

    public static void setJoinedText(String first, String separator, String second, TextView view) {
        view.setText(first + separator + second);
    }
}
