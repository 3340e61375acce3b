/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class BaseLine extends Series {

	public BaseLine() {
		this(null);
	}

	public BaseLine(IBaseChart c) {
		super(c);
	}
}
