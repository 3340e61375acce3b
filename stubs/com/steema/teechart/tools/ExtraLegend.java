/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class ExtraLegend extends ToolSeries {

	public ExtraLegend() {
		this(null);
	}

	public ExtraLegend(IBaseChart c) {
		super(c);
	}
}
