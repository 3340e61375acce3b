/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Polar extends CustomPolar {

	public Polar() {
		this(null);
	}

	public Polar(IBaseChart c) {
		super(c);
	}
}
