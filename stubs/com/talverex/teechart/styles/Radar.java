/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Radar extends CustomPolar {

	public Radar() {
		this(null);
	}

	public Radar(IBaseChart c) {
		super(c);
	}
}
