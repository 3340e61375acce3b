/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

/** A resolver for no axis: every axis sets its own in its constructor. */
public class AxisCalcAdapter implements AxisCalcResolver {

	public double AxisCalcPosPointDelegate(int value) { return 0; }
	public int AxisCalcPosValueDelegate(double value) { return 0; }
	public int AxisCalcXPosValueDelegate(double value) { return 0; }
	public int AxisCalcYPosValueDelegate(double value) { return 0; }
	public double oldCalcPosPointDelegate(int value) { return AxisCalcPosPointDelegate(value); }
	public int oldCalcXDelegate(double value) { return AxisCalcXPosValueDelegate(value); }
	public int oldCalcYDelegate(double value) { return AxisCalcYPosValueDelegate(value); }
	public void AxisLabelValueDelegate(Axis sender, AxisLabelValueEventArgs labelValue) { }
	public int AxisCalcPosLabelsEventHandler(Axis sender, int labelValue) { return labelValue; }
}
