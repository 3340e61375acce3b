/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Shape extends Series {

	public Shape() {
		this(null);
	}

	public Shape(IBaseChart c) {
		super(c);
	}
}
