/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.EventListener;

public interface ChartPaintListener extends EventListener {

	void chartPainting(ChartDrawEvent e);
	void chartPainted(ChartDrawEvent e);
	void axesPainting(ChartDrawEvent e);
	void seriesPainting(ChartDrawEvent e);
	void seriesPainted(ChartDrawEvent e);
}
