/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import com.steema.teechart.drawing.Point;

/** A click on, or entering or leaving, a series point. */
public class SeriesMouseEvent extends ChartEvent {

	private static final long serialVersionUID = 1L;

	private final int valueIndex;
	private final Point point;

	public SeriesMouseEvent(Object series, int id, int valueIndex, FrameworkMouseEvent e) {
		this(series, id, valueIndex, e == null ? new Point() : e.getPoint());
	}

	public SeriesMouseEvent(Object series, int id, int valueIndex, Point p) {
		super(series, id);
		this.valueIndex = valueIndex;
		this.point = p;
	}

	public int getValueIndex() { return valueIndex; }
	public Point getPoint() { return point; }
}
