/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.EventListener;

public interface ChartMouseListener extends EventListener {

	void titleClicked(ChartMouseEvent e);
	void axesClicked(ChartMouseEvent e);
	void legendClicked(ChartMouseEvent e);
	void backgroundClicked(ChartMouseEvent e);
}
