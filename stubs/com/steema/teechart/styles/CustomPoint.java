/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/** A series that may draw a pointer (a small shape) at each point. */
public class CustomPoint extends BaseLine {

	private static final long serialVersionUID = 1L;

	protected SeriesPointer point;

	public CustomPoint() {
		this(null);
	}

	public CustomPoint(IBaseChart c) {
		super(c);
		point = new SeriesPointer(chart, this);
	}

	public SeriesPointer getPointer() {
		if (point == null)
			point = new SeriesPointer(chart, this);
		return point;
	}

	public void calcHorizMargins(Margins margins) {
		super.calcHorizMargins(margins);
		if (getPointer().getVisible())
			getPointer().calcHorizMargins(margins);
	}

	public void calcVerticalMargins(Margins margins) {
		super.calcVerticalMargins(margins);
		if (getPointer().getVisible())
			getPointer().calcVerticalMargins(margins);
	}

	/** The pointer style of a point; the given one unless a subclass decides. */
	public PointerStyle onGetPointerStyle(int valueIndex, PointerStyle style) {
		return style;
	}

	/** Draws the pointer of one point, in the point's colour. */
	public void drawPointer(int x, int y, int valueIndex) {
		SeriesPointer p = getPointer();
		if (p.getVisible())
			p.draw(x, y, getValueColor(valueIndex));
	}

	public void drawValue(int valueIndex) {
		if (!isNull(valueIndex))
			drawPointer(calcXPos(valueIndex), calcYPos(valueIndex), valueIndex);
	}

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (point != null)
			point.setChart(value);
	}
}
