/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class KnobGauge extends CustomGauge {

	public KnobGauge() {
		this(null);
	}

	public KnobGauge(IBaseChart c) {
		super(c);
	}
}
