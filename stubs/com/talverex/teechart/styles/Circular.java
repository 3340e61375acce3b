/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Circular extends Series {

	public Circular() {
		this(null);
	}

	public Circular(IBaseChart c) {
		super(c);
	}
}
