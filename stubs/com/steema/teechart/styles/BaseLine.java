/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

/** A series drawn with a line pen, and a rule for its null points. */
public class BaseLine extends Series {

	private static final long serialVersionUID = 1L;

	protected ChartPen linePen;
	protected TreatNullsStyle treatnulls = TreatNullsStyle.DONOTPAINT;
	protected boolean treatNans;

	public BaseLine() {
		this(null);
	}

	public BaseLine(IBaseChart c) {
		super(c);
		linePen = new ChartPen(chart, Color.BLACK);
	}

	public ChartPen getLinePen() {
		if (linePen == null)
			linePen = new ChartPen(chart, Color.BLACK);
		return linePen;
	}

	public TreatNullsStyle getTreatNulls() { return treatnulls; }
	public void setTreatNulls(TreatNullsStyle value) { treatnulls = value; invalidate(); }

	/** Null points leave a gap. */
	public boolean doNotPaintNull() {
		return treatnulls == TreatNullsStyle.DONOTPAINT;
	}

	public boolean IgnoreNull() {
		return treatnulls == TreatNullsStyle.IGNORE;
	}

	/** Smallest or largest Y value of the points that are not null. */
	public double calcMinMaxValue(boolean isMin) {
		boolean found = false;
		double result = 0;
		ValueList v = getYValues();
		for (int t = 0; t < getCount(); t++) {
			if (isNull(t))
				continue;
			double d = v.value[t];
			if (!found || (isMin ? d < result : d > result))
				result = d;
			found = true;
		}
		return result;
	}

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (linePen != null)
			linePen.setChart(value);
	}
}
