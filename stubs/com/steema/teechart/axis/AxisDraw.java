/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.StringAlignment;

/**
 * Draws one axis plainly: grid lines across the chart area, the axis line, ticks and labels
 * (the custom label items when there are any, else values at the axis' increment).
 * ticks holds the pixel positions of the last drawn labels.
 */
public class AxisDraw {

	public int[] ticks = new int[0];

	private final Axis axis;
	private IBaseChart chart;
	private int numTicks;

	public AxisDraw(Axis axis) {
		this.axis = axis;
		this.chart = axis.getChart();
	}

	public void setChart(IBaseChart value) {
		chart = value;
	}

	public int getNumTicks() {
		return numTicks;
	}

	private void addTick(int pos) {
		if (numTicks == ticks.length) {
			int[] tmp = new int[Math.max(8, numTicks * 2)];
			System.arraycopy(ticks, 0, tmp, 0, numTicks);
			ticks = tmp;
		}
		ticks[numTicks++] = pos;
	}

	private double[] values() {
		AxisLabelsItems items = axis.getLabels().getItems();
		if (items.size() > 0) {
			double[] result = new double[items.size()];
			for (int t = 0; t < result.length; t++)
				result[t] = items.getItem(t).getValue();
			return result;
		}
		double min = axis.getMinimum();
		double max = axis.getMaximum();
		double inc = axis.getIncrement() > 0 ? axis.getIncrement() : axis.calcIncrement();
		if (!(inc > 0) || Double.isInfinite(inc) || (max - min) / inc > 1000)
			inc = (max - min) / 5;
		if (!(inc > 0))
			return new double[] { min };
		double first = Math.ceil(min / inc - 1e-9) * inc;
		int n = (int) Math.floor((max - first) / inc + 1e-9) + 1;
		double[] result = new double[Math.max(0, n)];
		for (int t = 0; t < result.length; t++)
			result[t] = first + t * inc;
		return result;
	}

	public void draw(boolean paintGrid) {
		if (chart == null)
			chart = axis.getChart();
		IGraphics3D g = chart.getGraphics3D();
		Rectangle r = chart.getChartRect();
		boolean horiz = axis.getHorizontal();
		int posAxis = axis.getPosAxis();
		boolean otherSide = axis.getOtherSide();
		AxisLabels labels = axis.getLabels();
		AxisLabelsItems items = labels.getItems();
		double[] v = values();

		numTicks = 0;
		for (int t = 0; t < v.length; t++)
			if (v[t] >= axis.getMinimum() - 1e-9 && v[t] <= axis.getMaximum() + 1e-9)
				addTick(axis.calcPosValue(v[t]));

		if (paintGrid && axis.getGrid().getVisible()) {
			g.setPen(axis.getGrid());
			for (int t = 0; t < numTicks; t++)
				if (horiz)
					g.verticalLine(ticks[t], r.y, r.getBottom());
				else
					g.horizontalLine(r.x, r.getRight(), ticks[t]);
		}

		if (axis.getAxisPen().getVisible()) {
			g.setPen(axis.getAxisPen());
			if (horiz)
				g.horizontalLine(axis.iStartPos, axis.iEndPos, posAxis);
			else
				g.verticalLine(posAxis, axis.iStartPos, axis.iEndPos);
		}

		TicksPen tp = axis.getTicks();
		if (tp.getVisible() && tp.getLength() > 0) {
			g.setPen(tp);
			int len = tp.getLength();
			for (int t = 0; t < numTicks; t++)
				if (horiz)
					g.verticalLine(ticks[t], posAxis, otherSide ? posAxis - len : posAxis + len);
				else
					g.horizontalLine(posAxis, otherSide ? posAxis + len : posAxis - len, ticks[t]);
		}

		if (!labels.getVisible())
			return;
		int labelPos = labels.position;
		int n = 0;
		for (int t = 0; t < v.length; t++) {
			if (!(v[t] >= axis.getMinimum() - 1e-9 && v[t] <= axis.getMaximum() + 1e-9))
				continue;
			int p = ticks[n++];
			TextShape shape = items.size() > 0 ? items.getItem(t) : labels;
			String text = items.size() > 0 ? items.getItem(t).getText() : labels.labelValue(v[t]);
			g.setFont(shape.getFont());
			int h = g.getFontHeight();
			if (horiz) {
				g.setTextAlign(StringAlignment.CENTER);
				g.textOut(p, otherSide ? labelPos - h : labelPos, text);
			} else {
				g.setTextAlign(otherSide ? StringAlignment.NEAR : StringAlignment.FAR);
				g.textOut(otherSide ? labelPos + 2 : labelPos - 2, p - h / 2, text);
			}
		}
		g.setTextAlign(StringAlignment.NEAR);
	}
}
