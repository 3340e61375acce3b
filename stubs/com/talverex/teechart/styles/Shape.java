/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Shape extends Series {

	public Shape() {
		this(null);
	}

	public Shape(IBaseChart c) {
		super(c);
	}
}
