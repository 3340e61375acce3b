/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.EventListener;

public interface ChartMotionListener extends EventListener {

	void scrolled(ChartEvent e);
	void zoomed(ChartEvent e);
	void unzoomed(ChartEvent e);
}
