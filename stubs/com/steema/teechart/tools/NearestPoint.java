/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class NearestPoint extends ToolSeries {

	public NearestPoint() {
		this(null);
	}

	public NearestPoint(IBaseChart c) {
		super(c);
	}
}
