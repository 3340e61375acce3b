/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.drawing.Color;

/** Base of the chart's parts: knows its chart and repaints it when a property changes. */
public class TeeBase implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public transient IBaseChart chart;

	public TeeBase() {
	}

	public TeeBase(IBaseChart c) {
		chart = c;
	}

	public IBaseChart getChart() {
		return chart;
	}

	public void setChart(IBaseChart value) {
		chart = value;
	}

	public void invalidate() {
		if (chart != null)
			chart.invalidate();
	}

	protected Object readResolve() {
		return this;
	}

	protected boolean setBooleanProperty(boolean oldValue, boolean newValue) {
		if (oldValue != newValue)
			invalidate();
		return newValue;
	}

	protected int setIntegerProperty(int oldValue, int newValue) {
		if (oldValue != newValue)
			invalidate();
		return newValue;
	}

	protected double setDoubleProperty(double oldValue, double newValue) {
		if (oldValue != newValue)
			invalidate();
		return newValue;
	}

	protected String setStringProperty(String oldValue, String newValue) {
		if (oldValue == null ? newValue != null : !oldValue.equals(newValue))
			invalidate();
		return newValue;
	}

	protected Color setColorProperty(Color oldValue, Color newValue) {
		if (oldValue == null ? newValue != null : !oldValue.equals(newValue))
			invalidate();
		return newValue;
	}
}
