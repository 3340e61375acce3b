/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.printer;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class Printer extends TeeBase {

	public Printer(IBaseChart c) {
		super(c);
	}
}
