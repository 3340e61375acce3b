package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitLetterFilter implements InputFilter {
    // Rejects the whole input if it contains anything but letters and digits.
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        while( start < end ) {
            if (!Character.isLetterOrDigit(source.charAt(start))) {
                return "";
            }
            ++start;
        }
        return null;
    }
}
