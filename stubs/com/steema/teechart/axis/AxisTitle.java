/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Shape;

public class AxisTitle extends Shape {

	private static final long serialVersionUID = 1L;

	public AxisTitle(IBaseChart c) {
		super(c);
		setTransparent(true);
	}
}
