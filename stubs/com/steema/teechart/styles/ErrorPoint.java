/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class ErrorPoint extends Points {

	public ErrorPoint() {
		this(null);
	}

	public ErrorPoint(IBaseChart c) {
		super(c);
	}
}
