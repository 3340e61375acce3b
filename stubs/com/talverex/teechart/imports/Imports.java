/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.imports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class Imports extends TeeBase {

	public Imports(IBaseChart c) {
		super(c);
	}
}
