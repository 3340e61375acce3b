package viewutil;

import android.widget.TextView;

public final class TextJoiner {

    public static void setJoinedText(String first, String separator, String second, TextView view) {
        view.setText(first + separator + second);
    }
}
