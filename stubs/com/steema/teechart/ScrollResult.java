/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** Whether a scroll is allowed, and the axis limits it proposes. */
public class ScrollResult {

	public boolean allow = true;
	public double min;
	public double max;
}
