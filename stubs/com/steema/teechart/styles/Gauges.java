/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Gauges extends Circular {

	public Gauges() {
		this(null);
	}

	public Gauges(IBaseChart c) {
		super(c);
	}
}
