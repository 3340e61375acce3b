/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class VerticalLinearGauge extends CustomGauge {

	public VerticalLinearGauge() {
		this(null);
	}

	public VerticalLinearGauge(IBaseChart c) {
		super(c);
	}
}
