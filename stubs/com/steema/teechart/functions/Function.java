/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.functions;

import com.steema.teechart.TeeBase;
import com.steema.teechart.styles.Series;

import java.util.ArrayList;

/**
 * A series' function: it fills its series from source series, one result for each group of
 * "period" source points. The stand-in's functions (Add, Average, RSI, MACD ...) only name their
 * kind; the result of each group is its last Y value.
 */
public class Function extends TeeBase {

	private static final long serialVersionUID = 1L;

	public boolean noSourceRequired;
	protected transient Series series;
	protected int period = 1;

	public Series getSeries() { return series; }
	public void setSeries(Series value) { series = value; }
	public int getPeriod() { return period; }
	public void setPeriod(int value) { period = Math.max(1, value); }

	/** The result of the source points first..last. */
	public double calculate(Series source, int first, int last) {
		return source.getYValues().value[last];
	}

	/** Refills the function's series from the sources (or, with none, leaves it as it is). */
	public void addPoints(ArrayList<Series> sources) {
		if (series == null || sources == null || sources.isEmpty())
			return;
		series.clear();
		Series source = sources.get(0);
		for (int first = 0; first + period <= source.getCount(); first += period) {
			int last = first + period - 1;
			series.add(source.getXValues().value[last], calculate(source, first, last));
		}
	}
}
