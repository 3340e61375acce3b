/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

public class ImageBar extends Bar {

	public ImageBar() {
		this(null);
	}

	public ImageBar(IBaseChart c) {
		super(c);
	}
}
