/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class Tool extends TeeBase {

	public Tool() {
		this(null);
	}

	public Tool(IBaseChart c) {
		super(c);
	}
}
