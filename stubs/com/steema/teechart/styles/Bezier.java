/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Bezier extends Custom {

	public Bezier() {
		this(null);
	}

	public Bezier(IBaseChart c) {
		super(c);
	}
}
