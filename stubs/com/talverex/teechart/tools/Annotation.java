/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;

public class Annotation extends Tool {

	public Annotation() {
		this(null);
	}

	public Annotation(IBaseChart c) {
		super(c);
	}
}
