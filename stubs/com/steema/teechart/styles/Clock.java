/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Clock extends CustomPolar {

	public Clock() {
		this(null);
	}

	public Clock(IBaseChart c) {
		super(c);
	}
}
