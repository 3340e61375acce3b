package formatting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class NumberFormatter {

    /** Registers a receiver for the app's own broadcasts. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** The number in text, commas and blanks ignored; 0 when there is none. */
    public static double parseDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        return (int) parseDouble(text);
    }

    public static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Groups the integer part of typed text in thousands and keeps at most maxDecimals decimals
     * (a trailing point stays, so that typing goes on).
     */
    public static String format(int maxDecimals, String text) {
        if (text == null) {
            return "";
        }
        String digits = text.replace(",", "").trim();
        if (digits.length() == 0) {
            return "";
        }
        String sign = "";
        if (digits.startsWith("-")) {
            sign = "-";
            digits = digits.substring(1);
        }
        int point = digits.indexOf('.');
        String whole = point < 0 ? digits : digits.substring(0, point);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                builder.append(',');
            }
            builder.append(whole.charAt(i));
        }
        if (point >= 0 && maxDecimals > 0) {
            String fraction = digits.substring(point + 1).replace(".", "");
            builder.append('.').append(fraction.length() > maxDecimals ? fraction.substring(0, maxDecimals) : fraction);
        }
        return sign + builder;
    }

    /** A number with its decimals, grouped in thousands; other text as it is. */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        try {
            new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return text;
        }
        return format(Integer.MAX_VALUE, text);
    }

    /** value times rate, two decimals, grouped; "" when value is no number. */
    public static String format(String value, double rate) {
        if (value == null) {
            return "";
        }
        try {
            return formatAmount(Double.parseDouble(value.replace(",", "").trim()) * rate);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static String formatAmount(double amount) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount);
    }

    public static String formatAmount(String amount) {
        return amount == null || amount.trim().length() == 0 ? "" : formatAmount(parseDouble(amount));
    }

    /** Rounds a number to at most decimals places and groups it in thousands. */
    public static String formatWithDecimals(int decimals, String value) {
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(parseDouble(value));
    }

    public static String formatDecimal(int decimals, String value) {
        return formatWithDecimals(decimals, value);
    }

    public static double parseValue(String text) {
        return parseDouble(text);
    }

    public static String formatPrice(int maxDecimals, String text) {
        return format(maxDecimals, text);
    }

    public static String formatQuantity(String text) {
        return format(0, text.replaceAll("[^0-9,]", ""));
    }
}
