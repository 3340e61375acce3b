/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class Bubble extends Points {

	public Bubble() {
		this(null);
	}

	public Bubble(IBaseChart c) {
		super(c);
	}
}
