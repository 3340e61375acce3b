/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import java.util.ArrayList;

public class CustomAxes extends ArrayList<Axis> {

	private static final long serialVersionUID = 1L;

	public Axis getAxis(int index) {
		return get(index);
	}
}
