/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class DrawLine extends Tool {

	public DrawLine() {
		this(null);
	}

	public DrawLine(IBaseChart c) {
		super(c);
	}
}
