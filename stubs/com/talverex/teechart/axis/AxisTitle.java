/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.axis;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Shape;

public class AxisTitle extends Shape {

	private static final long serialVersionUID = 1L;

	public AxisTitle(IBaseChart c) {
		super(c);
		setTransparent(true);
	}
}
