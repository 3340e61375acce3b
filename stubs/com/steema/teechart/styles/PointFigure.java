/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class PointFigure extends OHLC {

	public PointFigure() {
		this(null);
	}

	public PointFigure(IBaseChart c) {
		super(c);
	}
}
