/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

/** The resolver that changes nothing. */
public class AxisLabelAdapter implements AxisLabelResolver {

	public String getLabel(Axis axis, com.steema.teechart.styles.ISeries series, int valueIndex, String labelText) {
		return labelText;
	}

	/** No custom next label: no offset, stop. */
	public NextAxisLabelValue getNextLabel(Axis axis, int labelIndex, NextAxisLabelValue nextLabelValue) {
		nextLabelValue.setLabelValue(0);
		nextLabelValue.setStop(true);
		return nextLabelValue;
	}
}
