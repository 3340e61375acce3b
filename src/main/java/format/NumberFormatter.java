package format;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import hk.com.lanberel.ExtendedApplication;

import java.security.MessageDigest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import java.text.DecimalFormat;
import java.util.Arrays;
import org.json.JSONObject;

public final class NumberFormatter {

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02X", b & 0xFF));
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // MD5, upper-case hex (the price login: LOGIN=<time>-<lower(hash(token+time))>).
    public static String hash(String text) {
        return hex("MD5", text);
    }

    // SHA-1, upper-case hex (device and session signatures).
    public static String digest(String text) {
        return hex("SHA-1", text);
    }

    // The app's identity the gateway knows it by (connection_session_setting PubKey = digest of it): the
    // signing certificate of the installed package, hex; the package name when the package is unsigned.
    public static String getIdentifier() {
        Context context = ExtendedApplication.appContext;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toCharsString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return context.getPackageName();
    }

    /** Made by its callers on first use. */
    public static DecimalFormat decimalFormat;

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static double parseDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    /** The number under key in json; 0 when it is missing or no number. */
    public static double parseDouble(String key, JSONObject json) {
        return json == null ? 0 : parseDouble(json.optString(key, null));
    }

    public static int parseInt(String text) {
        return formatting.NumberFormatter.parseInt(text);
    }

    public static double round2(double value) {
        return formatting.NumberFormatter.round(value);
    }

    public static String addThousandSeperator(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String formatWithSeparators(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String format(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String format(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String formatNumber(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatDecimal(int decimals, String value) {
        return formatting.NumberFormatter.formatWithDecimals(decimals, value);
    }

    /** An amount in the account currency: value times rate, two decimals. */
    public static String formatAmount(String value, double rate) {
        return formatting.NumberFormatter.format(value, rate);
    }

    public static String formatAmountText(String amount) {
        return formatting.NumberFormatter.format(amount);
    }

    public static String formatPrice(String price) {
        return formatting.NumberFormatter.format(price);
    }

    /** Market capitalisation shortened with K, M or B. */
    public static String formatMarketCap(String value) {
        double cap = parseDouble(value);
        String[] suffixes = { "", "K", "M", "B" };
        int i = 0;
        while (Math.abs(cap) >= 1000 && i < suffixes.length - 1) {
            cap /= 1000;
            i++;
        }
        return new DecimalFormat("#,##0.##").format(cap) + suffixes[i];
    }

    public static String toSignedString(double value) {
        return (value >= 0 ? "+" : "") + new DecimalFormat("0.###").format(value);
    }

    public static String toSignedPercentString(double value) {
        return (value >= 0 ? "+" : "") + new DecimalFormat("0.##").format(value);
    }

    public static int indexOfMarket(String market) {
        return Arrays.asList(ExtendedApplication.extraHosts).indexOf(market);
    }
}
