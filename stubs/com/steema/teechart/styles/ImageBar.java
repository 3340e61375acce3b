/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

public class ImageBar extends Bar {

	public ImageBar() {
		this(null);
	}

	public ImageBar(IBaseChart c) {
		super(c);
	}
}
