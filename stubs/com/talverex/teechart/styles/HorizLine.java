/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class HorizLine extends Line {

	public HorizLine() {
		this(null);
	}

	public HorizLine(IBaseChart c) {
		super(c);
	}
}
