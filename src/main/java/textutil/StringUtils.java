package textutil;

import android.widget.TextView;

public final class StringUtils {

    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static void setJoinedText(String first, String separator, String second, TextView view) {
        view.setText(first + separator + second);
    }
}
