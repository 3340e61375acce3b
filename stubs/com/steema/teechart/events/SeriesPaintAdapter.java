/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

public class SeriesPaintAdapter implements SeriesPaintListener {

	public void seriesPainting(ChartDrawEvent e) {
	}

	public void seriesPainted(ChartDrawEvent e) {
	}
}
