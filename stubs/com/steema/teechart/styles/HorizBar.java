/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/** Horizontal bars: values along the horizontal axis. */
public class HorizBar extends CustomBar {

	private static final long serialVersionUID = 1L;

	public HorizBar() {
		this(null);
	}

	public HorizBar(IBaseChart c) {
		super(c);
		setHorizontal();
	}
}
