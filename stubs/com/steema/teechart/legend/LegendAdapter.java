/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

import com.steema.teechart.Rectangle;

/** The resolver that moves nothing. */
public class LegendAdapter implements LegendResolver {

	public Rectangle getBounds(Legend legend, Rectangle rectangle) {
		return rectangle;
	}

	public LegendItemCoordinates getItemCoordinates(Legend legend, LegendItemCoordinates coordinates) {
		return coordinates;
	}
}
