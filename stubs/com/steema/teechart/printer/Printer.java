/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.printer;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

public class Printer extends TeeBase {

	public Printer(IBaseChart c) {
		super(c);
	}
}
