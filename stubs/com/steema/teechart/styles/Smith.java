/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Smith extends Circular {

	public Smith() {
		this(null);
	}

	public Smith(IBaseChart c) {
		super(c);
	}
}
