/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Box extends Points {

	public Box() {
		this(null);
	}

	public Box(IBaseChart c) {
		super(c);
	}
}
