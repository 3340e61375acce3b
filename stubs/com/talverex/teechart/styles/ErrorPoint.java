/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class ErrorPoint extends Points {

	public ErrorPoint() {
		this(null);
	}

	public ErrorPoint(IBaseChart c) {
		super(c);
	}
}
