/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Polar extends CustomPolar {

	public Polar() {
		this(null);
	}

	public Polar(IBaseChart c) {
		super(c);
	}
}
