/*
 * Fills the strips between neighbouring ticks of one axis with two brushes in turn, spanning the
 * chart rectangle across the other direction. chartEvent calls drawGrids on one drawing event.
 * drawGrids reads the tick pixel positions and draws in three phases: an opening band between an
 * axis end and the first tick it handles, then bands between ticks, then a closing band to the
 * other end. tmpBand holds the brush for the next band and is switched between band1 and band2 as
 * drawing goes on. drawBand turns a pair of positions into a rectangle and paints it with tmpBand.
 */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.HatchStyle;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.languages.Language;

public class GridBand extends ToolAxis {

	private static final long serialVersionUID = 1L;

	/**
	 * Brush for the first band; getBand1 creates it on first use, and drawGrids starts each pass
	 * with it.
	 */
	private ChartBrush band1;

	private ChartBrush band2;

	/**
	 * Brush that drawBand paints with; drawGrids must set it before each call and switches it
	 * between band1 and band2 by reference.
	 */
	private ChartBrush tmpBand;

	/**
	 * begin and end are pixel positions along iAxis. Example: on a horizontal axis with a chart
	 * rect of left 10, top 20, right 300, bottom 200, drawBand(50, 80) paints the rectangle 50,20
	 * to 80,200. A vertical axis keeps the rect's left edge, stops one pixel short of its right
	 * edge, and starts one pixel above begin.
	 */
	private void drawBand(int begin, int end) {
		Rectangle r = chart.getChartRect();

		Graphics3D g3d = (Graphics3D) chart.getGraphics3D();
		g3d.setBrush(tmpBand);

		boolean bPenVisible = g3d.getPen().getVisible();
		g3d.getPen().setVisible(false);

		if (iAxis.getHorizontal())
			r = Rectangle.fromLTRB(begin, r.getTop(), end, r.getBottom());
		else
			r = Rectangle.fromLTRB(r.getLeft(), (begin - 1), (r.getRight()- 1), end);

		chart.getGraphics3D().rectangle(r, chart.getAspect().getWidth3D());
		g3d.getPen().setVisible(bPenVisible);
	}

	/**
	 * Draws alternating bands between the axis ticks.
	 */
	private void drawGrids() {
		int iLoop;
		int iCount;

		if (!getActive())
			return;

		// With no ticks the whole drawing is skipped.
		iCount = iAxis.axisDraw.getNumTicks();
		if (iCount > 0) {
			tmpBand = getBand1();

			// Half the gap between the last two ticks, used to shift band edges so that each tick
			// sits mid-band when the grid is centered. Example: last ticks at 100 and 140 give 20.
			// With one tick it stays 0.
			int tickSize = 0;
			if (iCount > 1)
				tickSize = (iAxis.axisDraw.ticks[iCount - 1] - iAxis.axisDraw.ticks[iCount - 2]) / 2;

			// Phase one covers the area between an axis end and the tick nearest it in drawing
			// order. Which end, which tick and whether the band is shifted by tickSize depend on
			// orientation, inversion and centering.
			if (iAxis.getHorizontal()) {
				if (iAxis.getInverted()) {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[iCount - 1] + tickSize < iAxis.iEndPos) {
							drawBand(iAxis.axisDraw.ticks[iCount - 1]
									- tickSize, iAxis.axisDraw.ticks[iCount - 1]
									+ tickSize);
							// Switches to the other brush so that neighbouring bands differ; every
							// switch below follows the same pattern.
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.axisDraw.ticks[iCount - 1] + tickSize, iAxis.iEndPos - 1);
						} else {
							drawBand(iAxis.axisDraw.ticks[iCount - 1]
									- tickSize, iAxis.iEndPos - 1);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						}
					} else {
						// A band is drawn only if the last tick lies before iEndPos; the next band
						// then uses band2.
						if (iAxis.axisDraw.ticks[iCount - 1] < iAxis.iEndPos) {
							drawBand(iAxis.iEndPos - 1, iAxis.axisDraw.ticks[iCount - 1]);
							tmpBand = getBand2();
						}
					}
				} else {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[0] - tickSize > iAxis.iEndPos) {
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.axisDraw.ticks[0] + tickSize, iAxis.iEndPos - 1);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						} else {
							drawBand(iAxis.axisDraw.ticks[0]
									+ tickSize, iAxis.axisDraw.ticks[0]
									- tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.axisDraw.ticks[0] - tickSize, iAxis.iEndPos - 1);
						}
					} else {
						if (iAxis.axisDraw.ticks[0] < iAxis.iEndPos) {
							drawBand(iAxis.iEndPos - 1, iAxis.axisDraw.ticks[0]);
							tmpBand = getBand2();
						}
					}
				}
			} else {
				if (iAxis.getInverted()) {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[iCount - 1] + tickSize > iAxis.iStartPos + 1) {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[iCount
									- 1]
									+ tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.axisDraw.ticks[iCount - 1] + tickSize, iAxis.axisDraw.ticks[iCount - 1] - tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						} else {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[iCount
									- 1]
									- tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						}
					} else {
						if (iAxis.axisDraw.ticks[iCount - 1] > iAxis.iStartPos) {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[iCount - 1]);
							tmpBand = getBand2();
						}
					}
				} else {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[0] - tickSize > iAxis.iStartPos + 1) {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[0] - tickSize);
							tmpBand = getBand2();
							drawBand(iAxis.axisDraw.ticks[0] - tickSize,
									iAxis.axisDraw.ticks[0] + tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						} else {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[0] + tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						}
					} else {
						if (iAxis.axisDraw.ticks[0] > iAxis.iStartPos) {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[0]);
							tmpBand = getBand2();
						}
					}
				}
			}

			// Phase two draws one band per pair of adjacent ticks, from the last tick down when
			// inverted and from the first tick up otherwise. Centered loops skip the first pair,
			// which phase one already covered, shift both edges by minus tickSize, and clamp the
			// far edge to the axis position.
			if (iAxis.getInverted()) {
				if (iAxis.getGridCentered()) {
					for (iLoop = iCount - 1; iLoop > 1; iLoop--) {
						if (iAxis.axisDraw.ticks[iLoop - 1] - tickSize < iAxis.iEndPos)
							drawBand(iAxis.axisDraw.ticks[iLoop
									- 1]
									- tickSize, iAxis.axisDraw.ticks[iLoop]
									- tickSize);
						else
							drawBand(iAxis.axisDraw.ticks[iLoop] - tickSize, iAxis.iEndPos - 1);
						if (tmpBand == getBand1())
							tmpBand = getBand2();
						else
							tmpBand = getBand1();
					}
				} else {
					for (iLoop = iCount - 1; iLoop > 0; iLoop--) {
						drawBand(iAxis.axisDraw.ticks[iLoop - 1], iAxis.axisDraw.ticks[iLoop]);
						if (tmpBand == getBand1())
							tmpBand = getBand2();
						else
							tmpBand = getBand1();
					}
				}
			} else {
				if (iAxis.getGridCentered()) {
					for (iLoop = 2; iLoop < iCount; iLoop++) {
						if (iAxis.axisDraw.ticks[iLoop - 1] - tickSize > iAxis.iStartPos)
							drawBand(iAxis.axisDraw.ticks[iLoop
									- 1]
									- tickSize, iAxis.axisDraw.ticks[iLoop]
									- tickSize);
						else
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[iLoop]
									- tickSize);
						if (tmpBand == getBand1())
							tmpBand = getBand2();
						else
							tmpBand = getBand1();
					}
				} else {
					// Example: ticks 40, 80, 120 give bands 40 to 80 and 80 to 120, with the brush
					// switched after each.
					for (iLoop = 1; iLoop < iCount; iLoop++) {
						drawBand(iAxis.axisDraw.ticks[iLoop - 1], iAxis.axisDraw.ticks[iLoop]);
						if (tmpBand == getBand1())
							tmpBand = getBand2();
						else
							tmpBand = getBand1();
					}
				}
			}

			// Phase three closes the gap between the last tick handled and the remaining axis end,
			// using whatever brush the loop left in tmpBand.
			if (iAxis.getHorizontal()) {
				if (iAxis.getInverted()) {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[0] - tickSize < iAxis.iStartPos)
							drawBand(iAxis.iStartPos, iAxis.axisDraw.ticks[0] + tickSize);
						else {
							drawBand(iAxis.axisDraw.ticks[0] - tickSize, iAxis.axisDraw.ticks[0] + tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.iStartPos, iAxis.axisDraw.ticks[0] - tickSize);
						}
					} else {
						if (iAxis.axisDraw.ticks[0] > iAxis.iStartPos)
							drawBand(iAxis.axisDraw.ticks[0], iAxis.iStartPos);
					}
				} else {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[iCount - 1] + tickSize > iAxis.iStartPos) {
							drawBand(iAxis.axisDraw.ticks[iCount - 1]
									+ tickSize, iAxis.axisDraw.ticks[iCount - 1]
									- tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.axisDraw.ticks[iCount - 1] + tickSize, iAxis.iStartPos + 1);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						} else {
							drawBand(iAxis.iStartPos + 1, iAxis.axisDraw.ticks[iCount
									- 1]
									- tickSize);
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
						}
					} else {
						if (iAxis.axisDraw.ticks[iCount - 1] > iAxis.iStartPos)
							drawBand(iAxis.axisDraw.ticks[iCount - 1], iAxis.iStartPos);
					}
				}
			} else {
				if (iAxis.getInverted()) {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[0] - tickSize < iAxis.iEndPos - 1)
							drawBand(iAxis.axisDraw.ticks[0] - tickSize, iAxis.iEndPos - 1);
					} else {
						if (iAxis.axisDraw.ticks[0] < iAxis.iEndPos)
							drawBand(iAxis.axisDraw.ticks[0], iAxis.iEndPos);
					}
				} else {
					if (iAxis.getGridCentered()) {
						if (iAxis.axisDraw.ticks[iCount - 1] - tickSize < iAxis.iEndPos - 1)
							drawBand(iAxis.axisDraw.ticks[iCount - 1]
									- tickSize, iAxis.iEndPos - 1);
						// A second band is added only when the half-tick past the last tick still
						// ends before iEndPos minus 1, and it uses the other brush.
						if (iAxis.axisDraw.ticks[iCount - 1] + tickSize < iAxis.iEndPos - 1) {
							if (tmpBand == getBand1())
								tmpBand = getBand2();
							else
								tmpBand = getBand1();
							drawBand(iAxis.axisDraw.ticks[iCount - 1] + tickSize, iAxis.iEndPos - 1);
						}
					} else {
						if (iAxis.axisDraw.ticks[iCount - 1] < iAxis.iEndPos)
							drawBand(iAxis.axisDraw.ticks[iCount - 1], iAxis.iEndPos);
					}
				}
			}
		}
	}

	@Override
	public void chartEvent(ChartDrawEvent e) {
		super.chartEvent(e);
		if ((e.getID() == 54874549)
				&& (e.getDrawPart() == 3)) {
			if (chart != null && getAxis() != null) {
				drawGrids();
			}
		}
	}

	/**
	 * Creates the brush on first call with a backward-diagonal hatch and asks the chart to repaint
	 * if one is attached. Later calls return the same instance.
	 */
	public ChartBrush getBand1() {
		if (band1 == null) {
			band1 = new ChartBrush(chart);
			band1.setStyle(HatchStyle.BACKWARDDIAGONAL);

			if (chart != null)
				chart.invalidate();
		}
		return band1;
	}

	/**
	 * Same lazy creation as getBand1, for the second brush of each alternating pair.
	 */
	public ChartBrush getBand2() {
		if (band2 == null) {
			band2 = new ChartBrush(chart);
			band2.setStyle(HatchStyle.BACKWARDDIAGONAL);

			if (chart != null)
				chart.invalidate();
		}
		return band2;
	}

	public String getDescription() {
		return Language.getString("GridBandTool"); //$NON-NLS-1$
	}

	public String getSummary() {
		return Language.getString("GridBandSummary"); //$NON-NLS-1$
	}

	/**
	 * Builds the tool with no chart, so the brushes are created without a repaint.
	 */
	public GridBand() {
		this(null);
	}

	/**
	 * Creates both brushes through their getters so that neither is null before drawing, then sets
	 * both to black.
	 */
	public GridBand(IBaseChart c) {
		super(c);
		getBand1().setColor(Color.BLACK);
		getBand2().setColor(Color.BLACK);
	}

}
