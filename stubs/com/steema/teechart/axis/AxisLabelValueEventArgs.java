/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

public class AxisLabelValueEventArgs {

	public double labelValue;
	public String labelText = "";
}
