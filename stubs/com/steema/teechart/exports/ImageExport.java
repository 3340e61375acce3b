/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.Image;

/** Exports the chart as a picture of its current size. */
public class ImageExport extends TeeBase {

	private static final long serialVersionUID = 1L;

	public ImageExport(IBaseChart c) {
		super(c);
	}

	public Image image(int width, int height) {
		return chart.image(width, height);
	}
}
