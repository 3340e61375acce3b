/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

import java.util.ArrayList;

/** The series of a chart, in drawing order. */
public class SeriesCollection implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final transient IBaseChart chart;
	private final ArrayList<Series> list = new ArrayList<Series>();

	public SeriesCollection(IBaseChart chart) {
		this.chart = chart;
	}

	public int size() { return list.size(); }
	public Series getSeries(int index) { return list.get(index); }
	public int indexOf(Series s) { return list.indexOf(s); }
	public boolean contains(Series s) { return list.contains(s); }

	public void setSeries(int index, Series value) {
		list.set(index, value);
		value.setChart(chart);
	}

	/** Adds to the chart (once) and tells the series its chart. */
	public Series add(Series s) {
		if (!list.contains(s)) {
			list.add(s);
			if (s.getChart() != chart)
				s.setChart(chart);
			if (chart != null)
				chart.invalidate();
		}
		return s;
	}

	public void add(int index, Series s) {
		list.add(index, s);
	}

	/** Adds without telling the series (a list of an axis' series). */
	public void internalAdd(Series s) {
		if (!list.contains(s))
			list.add(s);
	}

	public boolean remove(Series s) {
		return list.remove(s);
	}

	public void clear() {
		list.clear();
	}
}
