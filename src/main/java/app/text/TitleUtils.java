package app.text;

import android.widget.TextView;

public final class TitleUtils {

    public static String buildTitle(String code, String separator, String name) {
        return code + separator + name;
    }

    public static void setTitle(String code, String separator, String name, TextView view) {
        view.setText(buildTitle(code, separator, name));
    }
}
