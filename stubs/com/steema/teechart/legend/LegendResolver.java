/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

import com.steema.teechart.Rectangle;

/** Lets the app move the legend and its items. */
public interface LegendResolver {

	Rectangle getBounds(Legend legend, Rectangle rectangle);

	LegendItemCoordinates getItemCoordinates(Legend legend, LegendItemCoordinates coordinates);
}
