/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.TextShape;

import java.util.ArrayList;

/** Labels set by hand at chosen values; when there are any, the axis shows only them. */
public class AxisLabelsItems extends ArrayList<AxisLabelItem> {

	private static final long serialVersionUID = 1L;

	private final transient AxisLabels labels;

	public AxisLabelsItems(AxisLabels labels) {
		this.labels = labels;
	}

	public AxisLabelItem add(double value, String text) {
		AxisLabelItem item = new AxisLabelItem(labels, value, text);
		super.add(item);
		labels.invalidate();
		return item;
	}

	public TextShape add(double value) {
		return add(value, labels.labelValue(value));
	}

	public AxisLabelItem getItem(int index) {
		return get(index);
	}
}
