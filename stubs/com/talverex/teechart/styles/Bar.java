/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Bar extends CustomBar {

	public Bar() {
		this(null);
	}

	public Bar(IBaseChart c) {
		super(c);
	}
}
