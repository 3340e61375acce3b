/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Box extends Points {

	public Box() {
		this(null);
	}

	public Box(IBaseChart c) {
		super(c);
	}
}
