/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

/** Asked of a label resolver: the next label's value, and whether to stop. */
public class NextAxisLabelValue {

	private int labelIndex;
	private double labelValue;
	private boolean stop;

	public NextAxisLabelValue(int labelIndex, double labelValue, boolean stop) {
		this.labelIndex = labelIndex;
		this.labelValue = labelValue;
		this.stop = stop;
	}

	public int getLabelIndex() { return labelIndex; }
	public double getLabelValue() { return labelValue; }
	public void setLabelValue(double value) { labelValue = value; }
	public boolean getStop() { return stop; }
	public void setStop(boolean value) { stop = value; }
}
