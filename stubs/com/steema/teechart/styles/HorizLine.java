/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/** A line series with values along the horizontal axis. */
public class HorizLine extends Line {

	private static final long serialVersionUID = 1L;

	public HorizLine() {
		this(null);
	}

	public HorizLine(IBaseChart c) {
		super(c);
		setHorizontal();
	}
}
