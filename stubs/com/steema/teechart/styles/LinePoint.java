/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class LinePoint extends Series {

	public LinePoint() {
		this(null);
	}

	public LinePoint(IBaseChart c) {
		super(c);
	}
}
