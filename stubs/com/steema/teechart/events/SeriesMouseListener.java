/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.EventListener;

public interface SeriesMouseListener extends EventListener {

	void seriesClicked(SeriesMouseEvent e);
	void seriesEntered(SeriesMouseEvent e);
	void seriesExited(SeriesMouseEvent e);
}
