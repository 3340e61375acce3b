/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import java.util.EventObject;

/** An event of the chart, with its numeric id. */
public class ChartEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final int id;

	public ChartEvent(Object source, int id) {
		super(source);
		this.id = id;
	}

	public int getID() {
		return id;
	}
}
