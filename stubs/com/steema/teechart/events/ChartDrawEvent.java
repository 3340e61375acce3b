/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

/** Before or after painting the chart, its axes or its series. */
public class ChartDrawEvent extends ChartEvent {

	private static final long serialVersionUID = 1L;

	public static final int PAINTING = 54874549;
	public static final int PAINTED = 54874550;
	public static final int PRINTED = 54874551;
	public static final int CHART = 1;
	public static final int AXES = 2;
	public static final int SERIES = 3;

	private final int drawPart;

	public ChartDrawEvent(Object source, int id, int drawPart) {
		super(source, id);
		this.drawPart = drawPart;
	}

	public int getDrawPart() {
		return drawPart;
	}
}
