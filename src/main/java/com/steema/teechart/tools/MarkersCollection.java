/*
 * A tools collection typed for Marker items. add creates a Marker through the base class's
 * reflective add, gives it transparent, borderless, shadowless Arial text, and returns null if
 * instantiation fails. setParentChart rebinds every marker already held to the new chart.
 */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class MarkersCollection extends ToolsCollection {

	private static final long serialVersionUID = 1L;

	public MarkersCollection() {
		this(null);
	}

	public Marker add(String text) {
		try {
			Marker m = (Marker) super.add(Marker.class);
			// default properties
			m.getShape().setTransparent(true);
			m.getShape().getFont().setName("Arial");
			m.getShape().getPen().setVisible(false);
			m.getShape().getShadow().setVisible(false);
			m.setText(text);

			return m;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		}
	}

	public Marker getMarker(int i) {
		return (Marker) super.get(i);
	}

	public void setMarker(Marker mark, int i) {
		super.set(i, mark);
	}

	public void setParentChart(IBaseChart c) {

		// The collection's chart is set before the loop, so markers and collection end up pointing
		// at the same chart.
		chart = c;
		for (int i = 0; i < size(); i++)
			getMarker(i).setChart(c);

	}

	public MarkersCollection(IBaseChart c) {
		super(c);
	}
}
