/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

/** How an axis turns values into pixels and back. */
public interface AxisCalcResolver {

	double AxisCalcPosPointDelegate(int value);
	int AxisCalcPosValueDelegate(double value);
	int AxisCalcXPosValueDelegate(double value);
	int AxisCalcYPosValueDelegate(double value);
	double oldCalcPosPointDelegate(int value);
	int oldCalcXDelegate(double value);
	int oldCalcYDelegate(double value);
	void AxisLabelValueDelegate(Axis sender, AxisLabelValueEventArgs labelValue);
	int AxisCalcPosLabelsEventHandler(Axis sender, int labelValue);
}
