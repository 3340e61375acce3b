/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart.legend;

import com.talverex.teechart.Rectangle;

/** Lets the app move the legend and its items. */
public interface LegendResolver {

	Rectangle getBounds(Legend legend, Rectangle rectangle);

	LegendItemCoordinates getItemCoordinates(Legend legend, LegendItemCoordinates coordinates);
}
