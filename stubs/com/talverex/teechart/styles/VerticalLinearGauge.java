/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class VerticalLinearGauge extends CustomGauge {

	public VerticalLinearGauge() {
		this(null);
	}

	public VerticalLinearGauge(IBaseChart c) {
		super(c);
	}
}
