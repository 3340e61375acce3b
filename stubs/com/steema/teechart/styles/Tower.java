/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Tower extends Custom3DGrid {

	public Tower() {
		this(null);
	}

	public Tower(IBaseChart c) {
		super(c);
	}
}
