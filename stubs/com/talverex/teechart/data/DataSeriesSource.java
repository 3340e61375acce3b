/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.data;

import com.talverex.teechart.styles.Series;

/** Refreshes a series whose data source is another series (or a list of them). */
public final class DataSeriesSource {

	private DataSeriesSource() {
	}

	public static void tryRefreshData(Series s) {
		Object source = s.getDataSource();
		if (source instanceof Series) {
			s.clear();
			Series from = (Series) source;
			for (int t = 0; t < from.getCount(); t++)
				s.add(from.getXValues().value[t], from.getYValues().value[t]);
		}
	}
}
