/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class FloatRange {

	public double min;
	public double max;

	public FloatRange() {
	}

	public FloatRange(double min, double max) {
		this.min = min;
		this.max = max;
	}
}
