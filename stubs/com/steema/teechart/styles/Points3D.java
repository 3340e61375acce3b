/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;

/** Points at x, y and z, each drawn as a pointer, optionally joined by a line. */
public class Points3D extends Custom3D {

	private static final long serialVersionUID = 1L;

	private final SeriesPointer pointer;
	private final ChartPen linePen;
	private TreatNullsStyle treatNulls = TreatNullsStyle.SKIP;
	private transient Point oldPoint;

	public Points3D() {
		this(null);
	}

	public Points3D(IBaseChart c) {
		super(c);
		pointer = new SeriesPointer(chart, this);
		linePen = new ChartPen(chart, Color.BLACK);
	}

	public SeriesPointer getPointer() { return pointer; }
	public ChartPen getLinePen() { return linePen; }
	public TreatNullsStyle getTreatNulls() { return treatNulls; }
	public void setTreatNulls(TreatNullsStyle value) { treatNulls = value; invalidate(); }

	/** The depth of one point: its z position is its middle. */
	public void calcZPositions(int valueIndex) {
		int z = calcZPos(valueIndex);
		setMiddleZ(z);
		setStartZ(z);
		setEndZ(z);
	}

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (pointer != null)
			pointer.setChart(value);
		if (linePen != null)
			linePen.setChart(value);
	}

	public void drawValue(int valueIndex) {
		if (isNull(valueIndex))
			return;
		IGraphics3D g = chart.getGraphics3D();
		calcZPositions(valueIndex);
		Point p = g.calc3DPoint(new Point(calcXPos(valueIndex), calcYPos(valueIndex)), getMiddleZ());
		if (linePen.getVisible() && oldPoint != null && valueIndex != getFirstVisible()) {
			g.setPen(linePen);
			g.line(oldPoint, p);
		}
		oldPoint = p;
		if (pointer.getVisible())
			pointer.draw(p.x, p.y, getValueColor(valueIndex));
	}
}
