/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.Rectangle;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.StringAlignment;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** The text boxes ("marks") drawn by a series' points, with their arrows. */
public class SeriesMarks extends TextShape {

	private static final long serialVersionUID = 1L;

	public transient Series iSeries;
	public MarksStyle markerStyle = MarksStyle.LABEL;
	public int zPosition;
	public boolean bClip;

	private final SeriesMarksPositions positions = new SeriesMarksPositions();
	private final ArrayList<TextShape> items = new ArrayList<TextShape>();
	private MarksCallout callout;
	private MarksSymbol symbol;
	private int drawEvery = 1;
	private boolean onTop;
	private boolean multiLine;

	public SeriesMarks(Series s) {
		super(s == null ? null : s.getChart());
		iSeries = s;
		bVisible = false;
		getBrush().setColor(Color.fromArgb(0xFFFFFFE1));
	}

	public SeriesMarksPositions getPositions() { return positions; }
	public ArrayList<TextShape> getItems() { return items; }

	public void clear() {
		positions.clear();
		items.clear();
	}

	public MarksCallout getCallout() {
		if (callout == null)
			callout = new MarksCallout(iSeries);
		return callout;
	}

	public ChartPen getArrow() { return getCallout().getArrow(); }

	public void setArrowLength(int value) { getCallout().setLength(value); }

	public MarksSymbol getSymbol() {
		if (symbol == null)
			symbol = new MarksSymbol(chart);
		return symbol;
	}

	public boolean shouldDrawSymbol() {
		return symbol != null && symbol.ShouldDraw();
	}

	public int getDrawEvery() { return drawEvery; }
	public void setDrawEvery(int value) { drawEvery = Math.max(1, setIntegerProperty(drawEvery, value)); }
	public boolean getOnTop() { return onTop; }
	public void setOnTop(boolean value) { onTop = setBooleanProperty(onTop, value); }
	public boolean getMultiLine() { return multiLine; }
	public void setMultiLine(boolean value) { multiLine = setBooleanProperty(multiLine, value); }
	public MarksStyle getStyle() { return markerStyle; }
	public void setStyle(MarksStyle value) { markerStyle = value; invalidate(); }
	public void setZPosition(int value) { zPosition = value; }

	/** The shape of one mark: its own if one was set, else these marks. */
	public TextShape markItem(int index) {
		if (index < items.size() && items.get(index) != null)
			return items.get(index);
		return this;
	}

	/** Moves the label away from the point by the callout's length. */
	public SeriesMarksPosition applyArrowLength(SeriesMarksPosition p) {
		int length = getCallout().getLength();
		p.leftTop.y -= length;
		p.arrowTo.y -= length;
		return p;
	}

	public int textWidth(int index) {
		IGraphics3D g = chart.getGraphics3D();
		g.setFont(getFont());
		return g.textWidth(iSeries.getMarkText(index));
	}

	public String percentString(int valueIndex, boolean addTotal) {
		ValueList v = iSeries.getMandatory();
		double total = v.getTotalABS();
		double pct = total == 0 ? 0 : Math.abs(v.value[valueIndex]) / total;
		String s = new DecimalFormat(iSeries.getPercentFormat()).format(pct);
		if (addTotal)
			s = s + " of " + new DecimalFormat(iSeries.getValueFormat()).format(total);
		return s;
	}

	/** Draws one mark: arrow, box and text. */
	public void internalDraw(int index, Color color, String text, SeriesMarksPosition p) {
		IGraphics3D g = chart.getGraphics3D();
		if (getArrow().getVisible()) {
			g.setPen(getArrow());
			g.line(p.arrowFrom.x, p.arrowFrom.y, p.arrowTo.x, p.arrowTo.y);
		}
		TextShape shape = markItem(index);
		Rectangle r = new Rectangle(p.leftTop.x, p.leftTop.y, p.width, p.height);
		shape.paint(g, r);
		g.setFont(shape.getFont());
		g.setTextAlign(StringAlignment.CENTER);
		String[] lines = text.split("\n", -1);
		int h = g.getFontHeight();
		for (int t = 0; t < lines.length; t++)
			g.textOut(r.x + r.width / 2, r.y + 1 + t * h, lines[t]);
		g.setTextAlign(StringAlignment.NEAR);
	}
}
