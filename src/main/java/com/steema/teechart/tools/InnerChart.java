/*
 * A reduced chart owned by a SubChart: the constructor hides the legend, footer and sub titles,
 * shrinks the header font, draws a dashed zoom outline and removes the bottom and side margins and
 * both bevels. Repaint requests are not handled locally but passed up to the chart that hosts the
 * owning SubChart's tool.
 */
package com.steema.teechart.tools;

import android.content.Context;

import com.steema.teechart.BevelStyle;
import com.steema.teechart.TChart;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.events.FrameworkMouseEvent;

public class InnerChart extends TChart {
    private SubChart iParent;

    public InnerChart(SubChart iParent, Context context) {
        super(context);
        this.iParent = iParent;
        getLegend().setVisible(false);
        getHeader().getFont().setSize(7);
        getFooter().setVisible(false);
        getSubHeader().setVisible(false);
        getSubFooter().setVisible(false);
        getZoom().getPen().setVisible(true);
        getZoom().getPen().setStyle(DashStyle.DASH);
        getPanel().setMarginBottom(0.0D);
        getPanel().setMarginLeft(0.0D);
        getPanel().setMarginRight(0.0D);
        getPanel().getBevel().setOuter(BevelStyle.NONE);
        getPanel().getBevel().setInner(BevelStyle.NONE);
    }

    @Override
    public void doInvalidate() {
        // Every link in this chain can be null, for example after the no-argument constructor, and
        // then the repaint request is simply dropped.
        if (iParent != null && iParent.getITool() != null && iParent.getITool().getChart() != null && iParent.getITool().getChart().getParent() != null) {
            iParent.getITool().getChart().getParent().doInvalidate();
        }
    }

    /**
     * Mouse events delivered from outside run through both click and motion processing, so presses
     * and drags both reach this chart.
     */
    public void fireMouseEvent(FrameworkMouseEvent e) {
        processMouseEvent(e);
        processMouseMotionEvent(e);
    }

    public SubChart getIParent() {
        return iParent;
    }

    public InnerChart() {
        this(null, null);
    }
}
