/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Pyramid extends Series {

	public Pyramid() {
		this(null);
	}

	public Pyramid(IBaseChart c) {
		super(c);
	}
}
