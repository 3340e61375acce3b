/*
 * Paints a collection of sub charts onto the main chart's surface and passes pointer events to
 * them. On the draw event with ID 54874550, each sub chart is given the main chart's Graphics3D
 * and painted inside its own bounds. mouseEvent sends an event to each sub chart whose bounds
 * contain the pointer and lets that chart's state decide whether the main chart ignores the mouse.
 */
package com.steema.teechart.tools;

import android.content.Context;

import com.steema.teechart.Chart;
import com.steema.teechart.Cursor;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.languages.Language;

/**
 * Can be used to add sub charts which are drawn on the main chart surface.
 */
public class SubChartTool extends Tool {
    private ChartCollection charts;
    /**
     * Passed to the collection when getCharts first creates it.
     */
    private Context context;

    public SubChartTool() {
        this((IBaseChart) null);
    }

    /**
     * Draws the sub chart.
     */
    @Override
    public void chartEvent(ChartDrawEvent e) {

        if (!getActive()) {
            return;
        }
        if (e.getID() == 54874550) {
            Object aPic = null;
            for (int i = 0; i < getCharts().size(); i++) {
                // Keeps the main chart's underlying graphics object so the sub chart draws onto
                // the same surface.
                if (getChart().getGraphics3D().getGraphics() != null) {
                    aPic = getChart().getGraphics3D().getGraphics();
                }
                // The sub chart then shares the main Graphics3D and paints only inside its bounds.
                getCharts().get(i).getChart().getChart()
                        .setGraphics3D(getChart().getGraphics3D());
                getCharts().get(i).getChart().getChart().getGraphics3D()
                        .setGraphics(aPic);
                getCharts().get(i).getChart()
                        .getChart()
                        .paint(getChart().getGraphics3D(),
                                getCharts().get(i).getBounds());
            }
        }
    }

    /**
     * Returns the collection of sub chart objects.
     * 
     * @return A ChartCollection object with the charts.
     */
    public ChartCollection getCharts() {
        // Created lazily with the context held at that moment, so a context set after the first
        // call is not used.
        if (charts == null) {
            charts = new ChartCollection(this, context);
        }

        return charts;
    }

    @Override
    public String getDescription() {
        return Language.getString("SubChartTool"); //$NON-NLS-1$
    }

    @Override
    public String getSummary() {
        return Language.getString("SubChartSummary"); //$NON-NLS-1$
    }

    /**
     * Triggers a mouse event.
     */
    @Override
    public Cursor mouseEvent(FrameworkMouseEvent e, Cursor cursor) {
        for (int i = 0; i < getCharts().size(); i++) {
            // Each sub chart under the pointer receives the event; where bounds overlap, the later
            // chart's result overwrites the cancel flag.
            if (getCharts().get(i).getBounds().contains(e.getX(), e.getY())) {

                ((InnerChart) getCharts().get(i).getChart())
                        .fireMouseEvent(e);

                // The main chart stops its own mouse handling while a sub chart cancels the mouse
                // or has zoom or panning active.
                getChart()
                        .setCancelMouse(
                                getCharts().get(i).getChart().getChart().cancelMouse
                                        || getCharts().get(i).getChart()
                                                .getZoom().getActive()
                                        || getCharts().get(i).getChart()
                                                .getPanning().getActive());

                // In that case the sub chart's cursor is returned; otherwise the loop goes on, and
                // the default cursor is returned at the end.
                if (((Chart) getChart()).cancelMouse) {
                    return getCharts().get(i).getChart().getTeeCursor();
                }
            }
        }

        return Cursor.DEFAULT;
    }
    
    public SubChartTool(IBaseChart chart) {
        super(chart);
    }

    public SubChartTool(Context context) {
        this(null, context);
    }

    /**
     * Stores the context after the chart constructor has run.
     */
    public SubChartTool(IBaseChart chart, Context context) {
        this(chart);
        this.context = context;
    }
}
