/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class CustomPoint extends BaseLine {

	public CustomPoint() {
		this(null);
	}

	public CustomPoint(IBaseChart c) {
		super(c);
	}
}
