/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import com.steema.teechart.tools.SeriesAnimation;

/** Gives the next animation step after the given one. */
public interface NumberResolver {

	int getNumber(SeriesAnimation sender, int value);
}
