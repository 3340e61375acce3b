/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.Cursor;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.styles.Series;

/** A tool of the chart: it hears the chart's paint and mouse events. */
public class Tool extends TeeBase {

	private static final long serialVersionUID = 1L;

	protected boolean bActive = true;
	protected ChartBrush bBrush;
	protected ChartPen pPen;

	public Tool() {
		this(null);
	}

	public Tool(IBaseChart c) {
		super(c);
		if (c != null)
			c.getTools().add(this);
	}

	public boolean getActive() { return bActive; }
	public void setActive(boolean value) { bActive = setBooleanProperty(bActive, value); }

	public ChartBrush getBrush() {
		if (bBrush == null)
			bBrush = new ChartBrush(chart);
		return bBrush;
	}

	public ChartPen getPen() {
		if (pPen == null)
			pPen = new ChartPen(chart, Color.BLACK);
		return pPen;
	}

	public String getDescription() { return getClass().getSimpleName(); }
	public String getSummary() { return ""; }

	/** Called before and after the chart, its axes and its series are painted. */
	public void chartEvent(ChartDrawEvent e) {
	}

	/** Called for each touch; returns the cursor to show. */
	public Cursor mouseEvent(FrameworkMouseEvent e, Cursor c) {
		return c;
	}

	/** A tool that hides points decides here; by default the point is drawn. */
	public void checkDrawHidden(Series s, int valueIndex) {
		s.drawValue(valueIndex);
	}
}
