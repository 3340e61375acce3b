/*
 * Turns numbers and account strings into display text. Most price, amount, ratio and number
 * methods are aliases that end in formatFixedDigits, a grouped String.format with a fixed count of
 * decimals. formatVolume chooses between that form and formatCompact's K, M or B form. Two static
 * DecimalFormat objects are shared by all callers: groupingFormat, set up in the static block and
 * given a new fraction limit on every formatMaxDigits call, and compactFormat, built on first use.
 */
package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import strings.StringUtils;
import text.HtmlBuilder;

public abstract class PriceFormatter
{
	public static final DecimalFormat groupingFormat;

	public static DecimalFormat	compactFormat = null; // Lazily created; not thread-safe.

	public static void appendColored(SpannableStringBuilder builder, String val, int color) {
		builder.append(val);
		// The span starts at length minus val.length(), so it covers only the text just appended.
		// The inclusive flags let text inserted later at either edge take the colour too.
		builder.setSpan(new ForegroundColorSpan(color), builder.length()-val.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}

	public static String formatDecimal(double price) {
		// Zero and negative values get one decimal and positive values three, so 0 gives "0.0" and
		// 1.5 gives "1.500".
		if( price <= 0 ) {
			return String.format("%.1f", price);
		} else {
			return String.format("%.3f", price);
		}
	}

	public static String formatCompact(double price) {
		double formatPrice = 0.0;
		String suffix = "";
		// The bounds are strict, so 1000000 itself becomes 1000K; 1234567 takes the M branch and
		// shows as 1.23M. Values of 1000 or less, negatives included, show as 0.
		if( price > 1000000000 ) {	
			formatPrice = price / 1000000000;
			suffix = "B";
		}	
		else if( price > 1000000 ) {
			formatPrice = price / 1000000;
			suffix = "M";
		}
		else if( price > 1000 ) {
			formatPrice = price / 1000;
			suffix = "K";
		}
		else {
			suffix = "";
			formatPrice = 0.0;
		}

        // "#.##" keeps at most two decimals and drops trailing zeros, so 2500000 gives 2.5 and
        // 1999 gives 2 before the suffix.
        if( compactFormat == null ) {
			compactFormat = new DecimalFormat("#.##");
			compactFormat.setRoundingMode(RoundingMode.HALF_UP);
		}
		String result = compactFormat.format(formatPrice);
        return StringUtils.combine(result, suffix);
	}

	// Masks all but the last (up to four) characters with bullets.
	public static String maskNumber(String account) {
		if( account == null ) {
			return "";
		}

		account = account.trim();
		if( account.length() <= 1 ) {
			return account;
		}
		
		String asterisks = "";
		// Keeps the last four characters, or all but the first when there are four or fewer.
		// "123456789" gets five bullets before 6789, and "1234" gets one bullet before 234.
		int numShaklim = 4;
		if( account.length() <= 4 ) {
			numShaklim = account.length() - 1;
		}

		for( int i = 0; i < account.length() - numShaklim; ++i ) {
			asterisks = StringUtils.combine(asterisks, "\u2022");	// bullet
		}
		return HtmlBuilder.builderOf(asterisks).append(account.substring(account.length() - numShaklim)).toString();
	}

	public static String formatTwoDecimals(double value) {
		if( value <= 0 ) {
			return "";	// Do not show 0.00.
		}
		return String.format("%.2f", value);
	}
	public static String formatThreeDecimalsOrEmpty(double value) {
		if( value <= 0 ) {
			return "";	// Do not show 0.000.
		}
		return String.format("%.3f", value);
	}

	public static String formatFixedDigits(double qtyDouble, int maxFrac) {
		// Builds a pattern such as "%,.2f", so 1234.5 with maxFrac 2 gives 1,234.50 under an
		// English default locale. Separators follow the default locale, unlike groupingFormat.
		String qtyFormat = "%,." + maxFrac + "f";
		return String.format(qtyFormat, qtyDouble);
	}
	public static String formatMaxDigits(double qtyDouble, int maxFrac) {
		// The limit stays on the shared instance until the next call. With minimum digits at zero,
		// 1234.0 prints as 1,234, and 1234.5678 with 2 prints as 1,234.57.
		groupingFormat.setMaximumFractionDigits(maxFrac);
		return groupingFormat.format(qtyDouble);
	}

	/** A price, three decimals, grouped. */
	public static String formatPrice(double price) {
		return formatFixedDigits(price, 3);
	}

	public static String format(double price) {
		return formatPrice(price);
	}

	public static String format(double value, int decimals) {
		return formatFixedDigits(value, decimals);
	}

	public static String formatNumber(double value, int decimals) {
		return formatFixedDigits(value, decimals);
	}

	/** A queue's price; empty when the queue has none. */
	public static String formatQueuePrice(double price) {
		return formatThreeDecimalsOrEmpty(price);
	}

	public static String formatRangePrice(double price) {
		return formatPrice(price);
	}

	public static String formatValue(double value) {
		return formatPrice(value);
	}

	public static String formatAmount(double amount) {
		return formatFixedDigits(amount, 2);
	}

	public static String formatAmount(double amount, int decimals) {
		return formatFixedDigits(amount, decimals);
	}

	public static String formatRatio(double value) {
		return formatFixedDigits(value, 2);
	}

	/** Volume or turnover: in full below a thousand, else shortened with K, M or B. */
	public static String formatVolume(double volume, int decimals) {
		// The threshold compares magnitude, so exactly 1000 still prints in full while 1000.5 goes
		// to formatCompact.
		return Math.abs(volume) <= 1000 ? formatFixedDigits(volume, decimals) : formatCompact(volume);
	}

	public static double round(double value) {
		// BigDecimal(double) keeps the exact binary value, so 1.005, stored just below that,
		// rounds to 1.0 rather than 1.01.
		return new java.math.BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	public static double roundValue(double value) {
		return round(value);
	}

	/** An account number, all but its last digits masked. */
	public static String format(String account) {
		return maskNumber(account);
	}

    static {
		DecimalFormat decimalPlacesFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		// Set to English symbols with a comma grouping separator, groups of three and no minimum
		// decimals. The maximum decimals are set by formatMaxDigits.
		groupingFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
		unusualSymbols.setGroupingSeparator(',');
		groupingFormat.setGroupingUsed(true);
		groupingFormat.setGroupingSize(3);
		groupingFormat.setDecimalFormatSymbols(unusualSymbols);
		groupingFormat.setMinimumFractionDigits(0);
		decimalPlacesFormat.setMinimumFractionDigits(0);
	}
}
