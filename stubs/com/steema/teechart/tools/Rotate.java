/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class Rotate extends Tool {

	public Rotate() {
		this(null);
	}

	public Rotate(IBaseChart c) {
		super(c);
	}
}
