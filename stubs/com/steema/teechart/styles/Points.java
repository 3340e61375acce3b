/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/** A pointer (circle, square ...) at each point, no lines. */
public class Points extends CustomPoint {

	private static final long serialVersionUID = 1L;

	public Points() {
		this(null);
	}

	public Points(IBaseChart c) {
		super(c);
		getPointer().setDefaultVisible(true);
	}
}
