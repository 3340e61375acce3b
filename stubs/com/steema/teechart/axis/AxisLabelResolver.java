/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

/** Lets the app change an axis' labels: their texts and where the next one goes. */
public interface AxisLabelResolver {

	String getLabel(Axis axis, com.steema.teechart.styles.ISeries series, int valueIndex, String labelText);

	NextAxisLabelValue getNextLabel(Axis axis, int labelIndex, NextAxisLabelValue nextLabelValue);
}
