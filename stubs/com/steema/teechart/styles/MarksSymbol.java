/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TextShape;

/** The small legend-like square drawn inside a mark, when asked for. */
public class MarksSymbol extends TextShape {

	private static final long serialVersionUID = 1L;

	private boolean continuous;

	public MarksSymbol(IBaseChart c) {
		super(c);
		bVisible = false;
	}

	public boolean ShouldDraw() {
		return getVisible();
	}

	public boolean getContinuous() { return continuous; }
}
