/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Radar extends CustomPolar {

	public Radar() {
		this(null);
	}

	public Radar(IBaseChart c) {
		super(c);
	}
}
