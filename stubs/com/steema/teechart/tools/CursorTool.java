/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;

public class CursorTool extends Tool {

	public CursorTool() {
		this(null);
	}

	public CursorTool(IBaseChart c) {
		super(c);
	}
}
