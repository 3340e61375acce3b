/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.data;

import com.steema.teechart.styles.Series;

/**
 * Refreshes a series from a data source that is not a series: here a collection of numbers
 * (its Y values, in order). Database sources of the library are not carried by the stand-in.
 */
public final class DataSeriesSource {

	private DataSeriesSource() {
	}

	public static void tryRefreshData(Series s) {
		Object source = s.getDataSource();
		if (!(source instanceof Iterable))
			return;
		s.beginUpdate();
		s.clear();
		for (Object o : (Iterable<?>) source)
			if (o instanceof Number)
				s.add(((Number) o).doubleValue());
		s.endUpdate();
	}
}
