/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class CustomGauge extends Circular {

	public CustomGauge() {
		this(null);
	}

	public CustomGauge(IBaseChart c) {
		super(c);
	}
}
