/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

/** The scales of all axes, saved to be put back after a pinch. */
public class AllAxisSavedScales {

	private final double[] min;
	private final double[] max;
	private final boolean[] automatic;

	public AllAxisSavedScales(Axes axes) {
		int n = axes.getCount();
		min = new double[n];
		max = new double[n];
		automatic = new boolean[n];
		for (int t = 0; t < n; t++) {
			Axis a = axes.getAxis(t);
			min[t] = a.getMinimum();
			max[t] = a.getMaximum();
			automatic[t] = a.getAutomatic();
		}
	}

	public void restore(Axes axes) {
		int n = Math.min(axes.getCount(), min.length);
		for (int t = 0; t < n; t++) {
			Axis a = axes.getAxis(t);
			if (automatic[t])
				a.setAutomatic(true);
			else
				a.setMinMax(min[t], max[t]);
		}
	}
}
