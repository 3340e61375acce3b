/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/** Vertical bars. */
public class Bar extends CustomBar {

	private static final long serialVersionUID = 1L;

	public Bar() {
		this(null);
	}

	public Bar(IBaseChart c) {
		super(c);
	}
}
