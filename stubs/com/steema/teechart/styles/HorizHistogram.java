/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class HorizHistogram extends Histogram {

	public HorizHistogram() {
		this(null);
	}

	public HorizHistogram(IBaseChart c) {
		super(c);
	}
}
