package formatting;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/** Number text of the order input: prices and quantities read from and written to its fields. */
public final class FormatUtils {
    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.###");

    public static double toDouble(String text) {
        return NumberFormatter.parseDouble(text);
    }

    public static int toInt(String text) {
        return NumberFormatter.parseInt(text);
    }

    /** Up to decimals places, no grouping (a value the order fields take back). */
    public static DecimalFormat getFormatter(int decimals) {
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /** A price or quantity, grouped, with the decimals it has (seven at most). */
    public static String formatNumber(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.#######");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatDecimal(double value) {
        return formatNumber(value);
    }

    public static String formatAmount(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
