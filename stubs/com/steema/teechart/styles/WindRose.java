/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class WindRose extends CustomPolar {

	public WindRose() {
		this(null);
	}

	public WindRose(IBaseChart c) {
		super(c);
	}
}
