/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Points extends CustomPoint {

	public Points() {
		this(null);
	}

	public Points(IBaseChart c) {
		super(c);
	}
}
