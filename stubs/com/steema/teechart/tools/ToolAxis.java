/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.axis.Axis;

/** A tool that works on one axis. */
public class ToolAxis extends Tool {

	private static final long serialVersionUID = 1L;

	protected transient Axis iAxis;

	public ToolAxis() {
		this(null);
	}

	public ToolAxis(IBaseChart c) {
		super(c);
	}

	public Axis getAxis() { return iAxis; }

	public void setAxis(Axis value) {
		iAxis = value;
		invalidate();
	}
}
