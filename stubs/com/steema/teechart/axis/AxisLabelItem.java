/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.TextShape;

/** One custom axis label: a value and its text, in its own font. */
public class AxisLabelItem extends TextShape {

	private static final long serialVersionUID = 1L;

	private double value;

	public AxisLabelItem(AxisLabels labels, double value, String text) {
		super(labels.getChart());
		this.value = value;
		setTransparent(true);
		getFont().assign(labels.getFont());
		setText(text);
	}

	public double getValue() { return value; }
	public void setValue(double v) { value = v; invalidate(); }
}
