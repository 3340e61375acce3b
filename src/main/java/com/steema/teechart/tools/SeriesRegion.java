/*
 * Fills the area under one series between two positions on its non-mandatory values, down to
 * either an origin value or the end of the vertical axis. chartEvent calls drawRegion on one of
 * two draw events, chosen by whether the region goes behind or in front of the series. Unless
 * autoBound is set, drawRegion narrows the range to the lower and upper bounds. It then uses
 * intersectionPoint to find, by linear interpolation, where each end meets the curve. The polygon
 * is the curve points between the two ends plus four closing points.
 */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.ValueList;

/**
 * The series region is a tool which can be added to a chart to fill the area
 * under the series drawing between the lower value and upper value bounds.
 */
public class SeriesRegion extends ToolSeries {
	private static final long serialVersionUID = 1L;

	/**
	 * When true the region spans the full range of the non-mandatory values and the bound fields
	 * are ignored.
	 */
	private boolean autoBound;
    private boolean drawBehindSeries;
    private double lBound;
	private double origin;
    private double uBound;
    /**
     * When true the bottom edge sits at origin, otherwise at the vertical axis end position.
     */
    private boolean useOrigin;

    public SeriesRegion() {
        this((IBaseChart) null);
    }

    /**
     * Creates a new region tool.
     */
    public SeriesRegion(IBaseChart chart) {
        super(chart);

        autoBound = true;
        drawBehindSeries = true;
        useOrigin = false;

        getBrush().setColor(Color.WHITE);
    }

    /**
     * Draws the region.
     */
    private void drawRegion() {
		if (!getActive() || getChart() == null || getSeries() == null) {
			return;
		}

		double intersectLLow, intersectLHigh;
		double lLow = getSeries().getNotMandatory().getMinimum();
		double lHigh = getSeries().getNotMandatory().getMaximum();
		if (!getAutoBound()) {
			// Manual bounds only narrow the data range: data from 0 to 10 with bounds 2 and 20
			// give 2 to 10.
			lLow = Math.max(lLow, lBound);
			lHigh = Math.min(lHigh, uBound);
		}

		// Stops when the narrowed range misses the data; with data 0 to 10 and bounds 12 and 20,
		// lLow 12 is not below 10.
		if (!(lHigh > getSeries().getNotMandatory().getMinimum()
				&& lLow < getSeries().getNotMandatory().getMaximum())) {
			return;
		}

		// Both calls reuse one results object, so its fields are copied into locals before the
		// second call overwrites them.
		intersectionPointResults res = new intersectionPointResults();
		intersectionPointResults res1 = intersectionPoint(lLow, res);
		int lowLowIndex = res1.index;
		intersectLLow = res1.value;

		intersectionPointResults res2 = intersectionPoint(lHigh, res1);
		int highLowIndex = res2.index;
		intersectLHigh=res2.value;

		// Orders the indices so the loop below walks the curve forward.
		if (highLowIndex < lowLowIndex) {
			int tmp = lowLowIndex;
			lowLowIndex = highLowIndex;
			highLowIndex = tmp;
		}

		// Curve points from lowLowIndex to highLowIndex inclusive, plus four closing points.
		int iHigh = (highLowIndex - lowLowIndex) + 1;
		Point[] poPoint = new Point[iHigh + 4];

        for (int iNP = 0; iNP < iHigh; iNP++) {
            poPoint[iNP] = new Point();
            poPoint[iNP].x = getSeries().calcXPos(iNP + lowLowIndex);
            poPoint[iNP].y = getSeries().calcYPos(iNP + lowLowIndex);
		}

		// Right end: the upper bound's x at the curve's interpolated height there.
		poPoint[iHigh] = new Point();
		poPoint[iHigh].x = getSeries().calcXPosValue(lHigh);
		poPoint[iHigh].y = getSeries().calcYPosValue(intersectLHigh);

		poPoint[iHigh + 1] = new Point();
		poPoint[iHigh + 1].x = poPoint[iHigh].x;
		// Drops vertically to the bottom edge.
		poPoint[iHigh + 1].y = getUseOrigin() ? getSeries().calcYPosValue(
				origin) : getSeries().getVertAxis().iEndPos;

		// Runs along the bottom edge to the lower bound's x; the last point climbs back to the
		// curve's interpolated height there, closing the polygon.
		poPoint[iHigh + 2] = new Point();
		poPoint[iHigh + 2].x = getSeries().calcXPosValue(lLow);
		poPoint[iHigh + 2].y = poPoint[iHigh + 1].y;

		poPoint[iHigh + 3] = new Point();
		poPoint[iHigh + 3].x = poPoint[iHigh + 2].x;
		poPoint[iHigh + 3].y = getSeries().calcYPosValue(intersectLLow);

		IGraphics3D g = getChart().getGraphics3D();

		g.setBrush(getBrush());
		g.setPen(getPen());

		int iPos;
		// Behind the series the region uses the end Z, in front the start Z; clipping and polygon
		// share that depth.
		if (drawBehindSeries) {
			iPos = getSeries().getEndZ();
		} else {
			iPos = getSeries().getStartZ();
		}
		g.clipRectangle(g.rectFromRectZ(getChart().getChartRect(), iPos));
		g.polygon(iPos, poPoint);
		g.unClip();
	}

	/**
	 * Returns the index of the first point whose non-mandatory value is not below aValue, and the
	 * mandatory value the curve has at aValue.
	 */
	private intersectionPointResults intersectionPoint(double aValue,
			intersectionPointResults res) {
		double intersectLLow;
		ValueList mand = getSeries().getMandatory();
		int i = 0;
		// Kept when aValue lies at or before the first point, where nothing is interpolated.
		intersectLLow = mand.getValue(0);

		while ((aValue > getSeries().getNotMandatory().getValue(i))
				&& (i < getSeries().getCount())) {
			i++;
		}

		// An exact match takes that point's mandatory value directly.
		if (aValue == getSeries().getNotMandatory().getValue(i)) {
			intersectLLow = getSeries().getMandatory().getValue(i);
		} else if ((i > 0) && (i < getSeries().getCount())) {
			// Example: points (2, 10) and (4, 20) with aValue 3 stop at the second point; the
			// slope is (20 - 10) / (4 - 2) = 5 and the result is 10 + 5 * (3 - 2) = 15.
			double lDeltaX = (getSeries().getMandatory().getValue(i) - getSeries()
					.getMandatory().getValue(i - 1))
					/ (getSeries().getNotMandatory().getValue(i) - getSeries()
							.getNotMandatory().getValue(i - 1));
			intersectLLow = getSeries().getMandatory().getValue(i - 1)
					+ lDeltaX
					* (aValue - getSeries().getNotMandatory().getValue(i - 1));
		}

		res.value = intersectLLow;
		res.index = i;
		return res;

	}

    @Override
    public void chartEvent(ChartDrawEvent e) {
        super.chartEvent(e);

        if (getSeries() != null) {
            // drawBehindSeries chooses which of the two draw events triggers drawing, so the
            // region is drawn once per pass.
            if (((e.getID() == 54874549) && (e
                    .getDrawPart() == 3))
                    && drawBehindSeries) {
                drawRegion();
            } else if (((e.getID() == 54874550) && (e
                    .getDrawPart() == 3))
                    && !drawBehindSeries) {
                drawRegion();
            }
        }
    }

    public boolean getAutoBound() {
        return this.autoBound;
    }

    public ChartBrush getBrush() {
        if (bBrush == null) {
            bBrush = new ChartBrush(chart);
        }

        return bBrush;
    }

    @Override
    public String getDescription() {
        return Language.getString("SeriesRegionTool"); //$NON-NLS-1$
    }

    public boolean getDrawBehindSeries() {
        return this.drawBehindSeries;
    }

    public Gradient getGradient() {
        return bBrush.getGradient();
    }

    public double getLowerBound() {
        return this.lBound;
    }

    public double getOrigin() {
        return this.origin;
    }

    public ChartPen getPen() {
        if (pPen == null) {
            pPen = new ChartPen(chart, Color.BLACK);
        }

        return pPen;
    }

    @Override
    public String getSummary() {
        return Language.getString("SeriesRegionSummary"); //$NON-NLS-1$
    }

    public int getTransparency() {
        return getBrush().getTransparency();
    }

    public double getUpperBound() {
        return this.uBound;
    }

    public boolean getUseOrigin() {
        return this.useOrigin;
    }

    public void setAutoBound(boolean autoBound) {
        if (this.autoBound != autoBound) {
            this.autoBound = autoBound;
        }
    }

    public void setBrush(ChartBrush value) {
        this.bBrush = value;
    }

    public void setDrawBehindSeries(boolean drawBehindSeries) {

        if (this.drawBehindSeries != drawBehindSeries) {
            this.drawBehindSeries = drawBehindSeries;
        }
    }

    public void setGradient(Gradient value) {
        this.bBrush.setGradient(value);
    }

    public void setLowerBound(double value) {
        if (this.lBound != value) {
            this.lBound = value;
        }
    }

    public void setOrigin(double origin) {
        if (this.origin != origin) {
            this.origin = origin;
        }
    }

    public void setPen(ChartPen value) {
        if (value != null) {
            this.pPen.assign(value);
        }
    }

    public void setTransparency(int transparency) {
        getBrush().setTransparency(transparency);
    }

    public void setUpperBound(double value) {
        if (this.uBound != value) {
            this.uBound = value;
        }
    }

    public void setUseOrigin(boolean useOrigin) {
        if (this.useOrigin != useOrigin) {
            this.useOrigin = useOrigin;
        }
    }
    
	/**
	 * Holds the two outputs of intersectionPoint: the interpolated mandatory value and the index
	 * where the search stopped.
	 */
	public static final class intersectionPointResults {
		double value;
		int index;
	}
}
