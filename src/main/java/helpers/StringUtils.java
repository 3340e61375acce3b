package helpers;

import android.content.IntentFilter;

/** Small helpers. */
public final class StringUtils {

	private StringUtils() {
	}

	/** (a - b) * step + base. */
	public static int addScaledDifference(int a, int b, int step, int base) {
		return (a - b) * step + base;
	}

	public static IntentFilter newIntentFilter(String action) {
		return new IntentFilter(action);
	}
}
