/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Pyramid extends Series {

	public Pyramid() {
		this(null);
	}

	public Pyramid(IBaseChart c) {
		super(c);
	}
}
