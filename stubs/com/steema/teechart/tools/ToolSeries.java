/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.styles.Series;

/** A tool that works on one series. */
public class ToolSeries extends Tool {

	private static final long serialVersionUID = 1L;

	protected transient Series iSeries;

	public ToolSeries() {
		this(null);
	}

	public ToolSeries(IBaseChart c) {
		super(c);
	}

	public Series getSeries() { return iSeries; }

	public void setSeries(Series value) {
		iSeries = value;
		invalidate();
	}
}
