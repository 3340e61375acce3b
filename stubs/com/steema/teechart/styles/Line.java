/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/** A line through the points, in the series colour. */
public class Line extends Custom {

	private static final long serialVersionUID = 1L;

	public Line() {
		this(null);
	}

	public Line(IBaseChart c) {
		super(c);
		getPointer().setDefaultVisible(false);
	}
}
