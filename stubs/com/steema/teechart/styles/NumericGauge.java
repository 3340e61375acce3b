/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class NumericGauge extends CustomGauge {

	public NumericGauge() {
		this(null);
	}

	public NumericGauge(IBaseChart c) {
		super(c);
	}
}
