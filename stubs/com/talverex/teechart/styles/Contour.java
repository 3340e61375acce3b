/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Contour extends Custom3DGrid {

	public Contour() {
		this(null);
	}

	public Contour(IBaseChart c) {
		super(c);
	}
}
