/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class HorizBox extends Box {

	public HorizBox() {
		this(null);
	}

	public HorizBox(IBaseChart c) {
		super(c);
	}
}
