/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class ErrorBar extends Bar {

	public ErrorBar() {
		this(null);
	}

	public ErrorBar(IBaseChart c) {
		super(c);
	}
}
