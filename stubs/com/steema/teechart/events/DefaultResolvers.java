/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import com.steema.teechart.DateTime;
import com.steema.teechart.styles.Calendar;
import com.steema.teechart.tools.SeriesAnimation;

/** The resolvers used when none is set: keep the date, step by one. */
public final class DefaultResolvers {

	public static final DateTimeResolver DATETIME_RESOLVER = new DateTimeResolver() {
		public DateTime getDate(Calendar sender, DateTime value) {
			return value;
		}
	};

	public static final NumberResolver NUMBER_RESOLVER = new NumberResolver() {
		public int getNumber(SeriesAnimation sender, int value) {
			return value;
		}
	};

	private DefaultResolvers() {
	}
}
