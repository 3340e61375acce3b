/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import com.steema.teechart.ClickedParts;

/** A click on a part of the chart. */
public class ChartMouseEvent extends ChartEvent {

	private static final long serialVersionUID = 1L;

	private final ClickedParts clickedPart;
	private final FrameworkMouseEvent mouseEvent;

	public ChartMouseEvent(Object source, int id, ClickedParts part, FrameworkMouseEvent e) {
		super(source, id);
		clickedPart = part;
		mouseEvent = e;
	}

	public ClickedParts getClickedPart() {
		return clickedPart;
	}

	public FrameworkMouseEvent getMouseEvent() {
		return mouseEvent;
	}
}
