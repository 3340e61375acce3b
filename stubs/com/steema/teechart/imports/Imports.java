/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.imports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

public class Imports extends TeeBase {

	public Imports(IBaseChart c) {
		super(c);
	}
}
