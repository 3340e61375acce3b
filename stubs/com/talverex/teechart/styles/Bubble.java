/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class Bubble extends Points {

	public Bubble() {
		this(null);
	}

	public Bubble(IBaseChart c) {
		super(c);
	}
}
