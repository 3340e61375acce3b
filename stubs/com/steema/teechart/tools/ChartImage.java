/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class ChartImage extends Tool {

	public ChartImage() {
		this(null);
	}

	public ChartImage(IBaseChart c) {
		super(c);
	}
}
