/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

import java.util.ArrayList;

/** The series of a chart. */
public class SeriesCollection extends ArrayList<Series> {

	private static final long serialVersionUID = 1L;

	private final transient IBaseChart chart;

	public SeriesCollection(IBaseChart chart) {
		this.chart = chart;
	}

	public Series getSeries(int index) {
		return get(index);
	}

	public void setSeries(int index, Series value) {
		set(index, value);
		value.setChart(chart);
	}

	/** Adds to the chart (once) and tells the series its chart. */
	public Series add(Series s) {
		if (!contains(s)) {
			super.add(s);
			if (s.getChart() != chart)
				s.setChart(chart);
			if (chart != null)
				chart.invalidate();
		}
		return s;
	}

	/** Adds without telling the series (a list of an axis' series). */
	public void internalAdd(Series s) {
		if (!contains(s))
			super.add(s);
	}

	public boolean remove(Series s) {
		return super.remove(s);
	}
}
