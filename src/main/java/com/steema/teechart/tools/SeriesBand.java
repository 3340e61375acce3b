/*
 * Fills a polygon between the visible points of one series and either a second series or a
 * horizontal line at boundValue. setEvents hooks paint listeners onto each series, and these call
 * doBeforeDrawValues or doAfterDrawValues depending on drawBehindSeries. Two flags record which
 * series have painted in the current pass, and chartEvent clears them. drawBandTool walks the
 * first series' visible points forward and the second's backward so the outline closes, then fills
 * it with the tool's brush and pen, clipped to the chart area.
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
import com.steema.teechart.events.SeriesPaintAdapter;
import com.steema.teechart.languages.Language;
import com.steema.teechart.styles.Series;

public class SeriesBand extends ToolSeries {
    private static final long serialVersionUID = 1L;

    /**
     * Optional second edge of the band; when null the band closes on boundValue instead.
     */
    private Series series2;
    /**
     * Set once the first series has painted in the current pass; cleared by chartEvent.
     */
    private boolean iSerie1Drawed;
    private boolean iSerie2Drawed;
    private boolean drawBehindSeries = true;
    /**
     * Vertical value of the closing line, used only while series2 is null.
     */
    private double boundValue;

    public SeriesBand() {
        this((IBaseChart) null);
    }

    /**
     * Forwards the series' before- and after-paint notifications to this tool, passing the series
     * as sender so the handlers can tell which edge fired.
     */
    private void setEvents(final Series aSeries) {
        if (aSeries != null) {

            aSeries.removeSeriesPaintListener(new SeriesPaintAdapter() {
                @Override
                public void seriesPainted(ChartDrawEvent event) {
                    doAfterDrawValues(aSeries);
                }

                @Override
                public void seriesPainting(ChartDrawEvent event) {
                    doBeforeDrawValues(aSeries);  
                }                
            });

            aSeries.addSeriesPaintListener(new SeriesPaintAdapter() {
                @Override
                public void seriesPainted(ChartDrawEvent event) {
                    doAfterDrawValues(aSeries);
                }

                @Override
                public void seriesPainting(ChartDrawEvent event) {
                    doBeforeDrawValues(aSeries);
                }                
            });
            
        }
    }

    /**
     * Assigning the same series again does nothing; a different one gets listeners through
     * setEvents.
     */
    public void SetSeries2(Series value) {
        if (series2 != value) {
            this.series2 = value;
            setEvents(this.series2);
        }
    }

    /**
     * Triggered when a chart drawing event is raised.
     */
    @Override
    public void chartEvent(ChartDrawEvent e) {
        super.chartEvent(e);

        // For this event ID and draw part both flags are cleared, so each chart pass starts with
        // neither series marked as painted.
        if (e.getID() == 54874549) {
            if (e.getDrawPart() == 3) {
                iSerie1Drawed = false;
                iSerie2Drawed = false;
            }
        }
    }

    /**
     * Triggered when series painting occurs.
     */
    public void doAfterDrawValues(Object sender) {
        // In front mode the band is drawn after painting, once the first series and, if set,
        // series2 have both finished.
        if (!drawBehindSeries) {
            if (iSeries != null) {
                if (sender == iSeries) {
                    iSerie1Drawed = true;
                }
            }
            if (series2 != null) {
                if (sender == series2) {
                    iSerie2Drawed = true;
                }
            }

            // With series2 set, nothing is drawn until both flags are true; without it, every
            // after-paint call draws.
            if (iSerie1Drawed && (iSerie2Drawed || (series2 == null))) {
                drawBandTool();
            }
        }
    }

    /**
     * In behind mode the band is drawn as the series begin painting, so the series are painted
     * over it.
     */
    public void doBeforeDrawValues(Object sender) {
        if (drawBehindSeries) {
            if (iSeries != null) {
                if (sender == iSeries) {
                    iSerie1Drawed = true;
                }
            }
            if (series2 != null) {
                if (sender == series2) {
                    iSerie2Drawed = true;
                }
            }

            // With two series the band is drawn only while at most one flag is set: the series
            // that paints first sets its flag and draws, and the second sets both flags and is
            // skipped.
            if (series2 != null) {
                if (!(iSerie1Drawed && iSerie2Drawed)) {
                    drawBandTool();
                }
            } else {
                drawBandTool();
            }
        }
    }

    public void drawBandTool() {
        int lastPoint;
        int band1FirstPoint;
        int npoints;
        int points1;
        int band2FirstPoint;

        final IGraphics3D g = chart.getGraphics3D();

        // An inactive tool, a missing chart or a missing first series cancels drawing.
        boolean cancel = !getActive();

        if (!cancel) {
            if (chart == null) {
                cancel = true;
            }

            if (iSeries == null) {
                cancel = true;
            }

            if (!cancel) {
                // Refreshes the visible index range before it is used to size the point array.
                iSeries.calcFirstLastVisibleIndex();

                if (series2 != null) {
                    series2.calcFirstLastVisibleIndex();
                }

                if (iSeries.getFirstVisible() != -1) {
                    // Visible point count of the first series; for example, first 3 and last 7
                    // give 5.
                    lastPoint = (iSeries.getLastVisible() - iSeries
                            .getFirstVisible()) + 1;

                    // Between-points drawing also takes the point before the first visible one, so
                    // the example becomes 6, matching the loop from index 2 to 7.
                    if ((iSeries.drawBetweenPoints)
                            && (iSeries.getFirstVisible() > 0)) {
                        lastPoint++;
                    }

                    if (series2 != null) {
                        points1 = (series2.getLastVisible() - series2
                                .getFirstVisible()) + 1;

                        // The first series' drawBetweenPoints setting also governs the second
                        // series, in the same way that band2FirstPoint is chosen below.
                        if ((iSeries.drawBetweenPoints)
                                && (series2.getFirstVisible() > 0)) {
                            points1++;
                        }
                    } else {
                        // two closing points at the bound value
                        points1 = 2;
                    }

                    // Sized for the first edge plus either the second edge or the two closing
                    // points.
                    final Point[] band = new Point[lastPoint + points1];

                    int j = 0;
                    if (iSeries.getFirstVisible() != -1) {
                        band1FirstPoint = iSeries.drawBetweenPoints ? Math.max(0,
                                iSeries.getFirstVisible() - 1) : iSeries.getFirstVisible();

                        for (int i = band1FirstPoint; i <= iSeries
                                .getLastVisible(); i++) {
                            band[j] = new Point(iSeries.calcXPos(i),
                                    iSeries.calcYPos(i));
                            j++;
                        }
                    }

                    if (series2 != null) {
                        if (series2.getFirstVisible() != -1) {
                            band2FirstPoint = iSeries.drawBetweenPoints ? Math.max(0,
                                    series2.getFirstVisible() - 1) : series2.getFirstVisible();

                            // The second series runs from last to first, so the outline goes out
                            // along one edge and back along the other without crossing.
                            for (int i = series2.getLastVisible(); i >= band2FirstPoint; i--) {
                                band[j] = new Point(series2.calcXPos(i),
                                        series2.calcYPos(i));
                                j++;
                            }
                        }
                    } else {
                        // Drops from the last point of the first edge to the bound line, then runs
                        // back to the x of the first point, closing the shape.
                        band[j] = new Point(band[j - 1].x,
                                iSeries.calcYPosValue(boundValue));
                        band[j + 1] = new Point(band[0].x, band[j].y);
                    }

                    if (series2 != null) {
                        // Despite its name this holds a Z position, the larger start Z of the two
                        // series, which polygon receives as its first argument.
                        npoints = Math.max(iSeries.getStartZ(),
                                series2.getStartZ());
                    } else {
                        npoints = iSeries.getStartZ();
                    }

                    g.setBrush(bBrush);
                    g.setPen(pPen);

                    // Clips through the full 3D depth so the fill stays inside the chart
                    // rectangle.
                    g.clipCube(chart.getChartRect(), 0, chart.getAspect()
                            .getWidth3D());
                    g.polygon(npoints, band);
                    g.unClip();
                }
            }
        }
    }

    public double getBoundValue() {
        return this.boundValue;
    }

    /**
     * Creates the brush on first use, bound to the current chart.
     */
    public ChartBrush getBrush() {
        if (bBrush == null) {
            bBrush = new ChartBrush(chart);
        }

        return bBrush;
    }

    @Override
    public String getDescription() {
        return Language.getString("SeriesBandTool"); //$NON-NLS-1$
    }

    public boolean getDrawBehindSeries() {
        return this.drawBehindSeries;
    }

    public Gradient getGradient() {
        return bBrush.getGradient();
    }

    public ChartPen getPen() {
        if (pPen == null) {
            pPen = new ChartPen(chart, Color.BLACK);
        }

        return pPen;
    }

    public Series getSeries2() {
        return this.series2;
    }

    @Override
    public String getSummary() {
        return Language.getString("SeriesBandSummary"); //$NON-NLS-1$
    }

    public int getTransparency() {
        return getBrush().getTransparency();
    }

    public void setBoundValue(double boundValue) {
        this.boundValue = boundValue;
    }

    public void setBrush(ChartBrush value) {
        this.bBrush = value;
    }

    public void setDrawBehindSeries(boolean drawBehindSeries) {

        if (this.drawBehindSeries != drawBehindSeries) {
            this.drawBehindSeries = drawBehindSeries;
            // A change of mode calls invalidate so the chart redraws with the band in its new
            // layer.
            invalidate();
        }
    }

    public void setGradient(Gradient value) {
        this.bBrush.setGradient(value);
    }

    /**
     * Passes the value to the existing pen's assign rather than replacing the field; null is
     * ignored.
     */
    public void setPen(ChartPen value) {
        if (value != null) {
            this.pPen.assign(value);
        }
    }

    @Override
    public void setSeries(Series s1) {
        // After the base class stores the series, listeners are attached to it.
        super.setSeries(s1);
        setEvents(iSeries);
    }

    public void setSeries2(Series value) {
        SetSeries2(value);
    }

    public void setTransparency(int transparency) {
        getBrush().setTransparency(transparency);
    }

    public SeriesBand(IBaseChart chart) {
        super(chart);
        // The default look is a white fill with no outline.
        getBrush().setColor(Color.WHITE);
        getPen().setVisible(false);
    }
}
