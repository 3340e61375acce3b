/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.EventListener;

public interface ChartListener extends EventListener {

	void seriesAdded(ChartEvent e);
	void seriesRemoved(ChartEvent e);
	void toolAdded(ChartEvent e);
}
