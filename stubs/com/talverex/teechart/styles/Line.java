/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Line extends Custom {

	public Line() {
		this(null);
	}

	public Line(IBaseChart c) {
		super(c);
	}
}
