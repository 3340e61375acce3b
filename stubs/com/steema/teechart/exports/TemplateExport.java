/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

/** Saves the chart's settings; Java serialization of the chart is not carried by this stand-in. */
public class TemplateExport extends TeeBase {

	private static final long serialVersionUID = 1L;

	public TemplateExport(IBaseChart c) {
		super(c);
	}
}
