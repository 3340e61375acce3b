/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

/** Zooming: the rectangle dragged, and how it is started and undone. */
public class Zoom extends TeeBase {

	private static final long serialVersionUID = 1L;

	public static final class ZoomStyle extends com.steema.teechart.misc.Enum {
		private static final long serialVersionUID = 1L;
		public static final ZoomStyle NONE = new ZoomStyle(0);
		public static final ZoomStyle INCHART = new ZoomStyle(1);
		public static final ZoomStyle FULLCHART = new ZoomStyle(2);
		public static final ZoomStyle INCHART_MULTI = new ZoomStyle(3);

		private ZoomStyle(int value) {
			super(value);
		}
	}

	public static final class ZoomResetStyle extends com.steema.teechart.misc.Enum {
		private static final long serialVersionUID = 1L;
		public static final ZoomResetStyle NONE = new ZoomResetStyle(0);
		public static final ZoomResetStyle DOUBLETAP = new ZoomResetStyle(1);
		public static final ZoomResetStyle LONGPRESS = new ZoomResetStyle(2);

		private ZoomResetStyle(int value) {
			super(value);
		}
	}

	private ZoomStyle zoomStyle = ZoomStyle.INCHART;
	private ZoomResetStyle zoomReset = ZoomResetStyle.DOUBLETAP;
	private boolean allow = true;
	private boolean active;
	private final ChartPen pen;

	public Zoom(IBaseChart c) {
		super(c);
		pen = new ChartPen(c, Color.WHITE);
	}

	public ZoomStyle getZoomStyle() { return zoomStyle; }
	public void setZoomStyle(ZoomStyle value) { zoomStyle = value; }
	public ZoomResetStyle getZoomReset() { return zoomReset; }
	public void setZoomReset(ZoomResetStyle value) { zoomReset = value; }
	public boolean getAllow() { return allow; }
	public void setAllow(boolean value) { allow = value; }
	public boolean getActive() { return active; }
	public void setActive(boolean value) { active = value; }
	public ChartPen getPen() { return pen; }

	/** Sets the axes to the values under the given screen rectangle. */
	public void zoomRect(Rectangle r) {
		if (chart == null)
			return;
		Axis h = chart.getAxes().getBottom();
		Axis v = chart.getAxes().getLeft();
		double x0 = h.calcPosPoint(r.x);
		double x1 = h.calcPosPoint(r.getRight());
		double y0 = v.calcPosPoint(r.getBottom());
		double y1 = v.calcPosPoint(r.y);
		h.setMinMax(Math.min(x0, x1), Math.max(x0, x1));
		v.setMinMax(Math.min(y0, y1), Math.max(y0, y1));
		active = false;
		if (chart.getParent() != null)
			chart.getParent().doZoomed(this);
		invalidate();
	}
}
