package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;



import hk.com.lanberel.ExtendedApplication;

public final class NumberFormatter {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static String formatNumber(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatNumber(String text) {
        return formatting.NumberFormatter.format(text);
    }

    /** value times the currency's rate: the value in the account's base currency. */
    public static String applyExchangeRate(String value, double rate) {
        return String.valueOf(formatting.NumberFormatter.parseDouble(value) * rate);
    }

    /** The text in the font resource fontId. */
    public static CharSequence applyFont(int fontId, String text) {
        Typeface typeface = ResourcesCompat.getFont(ExtendedApplication.appContext, fontId);
        if (typeface == null) {
            return text;
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new TypefaceSpan(typeface), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /** Writes the hex-encoded PDF under name and opens it in a viewer. */
    public static void openHexFile(Context context, String name, String hex) {
        helpers.NumberFormatter.saveHexToFile(context, name, hex);
    }
}
