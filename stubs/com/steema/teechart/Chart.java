/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.axis.AllAxisSavedScales;
import com.steema.teechart.axis.Axes;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Image;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.exports.Exports;
import com.steema.teechart.imports.Imports;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.printer.Printer;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.SeriesCollection;
import com.steema.teechart.tools.Tool;
import com.steema.teechart.tools.ToolsCollection;

/**
 * The chart itself: its parts, its series and tools, and the plain 2D paint of them all
 * (panel, titles, walls, axes with grid and labels, series, tools, legend).
 */
public class Chart implements IBaseChart {

	public Rectangle chartBounds = new Rectangle();
	public boolean cancelMouse;
	public boolean iClicked;
	public boolean isDirty = true;
	public boolean invertedRotation;
	public Cursor originalCursor;
	public Aspect aspect;
	public Zoom zoom;

	private IChart parent;
	private IGraphics3D graphics3D;
	private Rectangle chartRect = new Rectangle();
	private Axes axes;
	private Legend legend;
	private Walls walls;
	private Panel panel;
	private Header header;
	private Header subHeader;
	private Footer footer;
	private Footer subFooter;
	private Page page;
	private Scroll panning;
	private Printer printer;
	private Exports export;
	private Imports imports;
	private final SeriesCollection series;
	private final ToolsCollection tools;
	private boolean autoRepaint = true;
	private int maxZOrder;
	private ChartPen legendPen;
	private boolean constructed;
	private transient com.steema.teechart.drawing.Point zoomStart;

	public Chart() {
		this(null);
	}

	public Chart(IChart parent) {
		this.parent = parent;
		series = new SeriesCollection(this);
		tools = new ToolsCollection(this);
		aspect = new Aspect(this);
		zoom = new Zoom(this);
		axes = new Axes(this);
		walls = new Walls(this);
		panel = new Panel(this);
		header = new Header(this);
		subHeader = new Header(this);
		footer = new Footer(this);
		subFooter = new Footer(this);
		page = new Page(this);
		panning = new Scroll(this);
		legend = new Legend(this);
		header.setText("TeeChart");
		subHeader.setVisible(false);
		footer.setVisible(false);
		subFooter.setVisible(false);
		constructed = true;
	}

	/* ---- parts ---- */

	public IChart getParent() { return parent; }
	public void setParent(IChart value) { parent = value; }
	public IGraphics3D getGraphics3D() { return graphics3D; }
	public void setGraphics3D(IGraphics3D value) { graphics3D = value; }
	public Aspect getAspect() { return aspect; }
	public Axes getAxes() { return axes; }
	public void setAxes(Axes value) { axes = value; invalidate(); }
	public Legend getLegend() { return legend; }
	public void setLegend(Legend value) { legend = value; invalidate(); }
	public Walls getWalls() { return walls; }
	public void setWalls(Walls value) { walls = value; invalidate(); }
	public Panel getPanel() { return panel; }
	public void setPanel(Panel value) { panel = value; invalidate(); }
	public Header getHeader() { return header; }
	public void setHeader(Header value) { header = value; invalidate(); }
	public Header getSubHeader() { return subHeader; }
	public void setSubHeader(Header value) { subHeader = value; invalidate(); }
	public Footer getFooter() { return footer; }
	public void setFooter(Footer value) { footer = value; invalidate(); }
	public Footer getSubFooter() { return subFooter; }
	public void setSubFooter(Footer value) { subFooter = value; invalidate(); }
	public Page getPage() { return page; }
	public void setPage(Page value) { page = value; }
	public Zoom getZoom() { return zoom; }
	public void setZoom(Zoom value) { zoom = value; }
	public Scroll getPanning() { return panning; }
	public void setPanning(Scroll value) { panning = value; }
	public Printer getPrinter() {
		if (printer == null)
			printer = new Printer(this);
		return printer;
	}
	public void setPrinter(Printer value) { printer = value; }
	public Exports getExport() {
		if (export == null)
			export = new Exports(this);
		return export;
	}
	public Imports getImport() {
		if (imports == null)
			imports = new Imports(this);
		return imports;
	}
	public ToolsCollection getTools() { return tools; }

	public Rectangle getChartRect() { return chartRect; }
	public void setChartRect(Rectangle value) { chartRect = value; }
	public Rectangle getChartBounds() { return chartBounds; }
	public int getWidth() { return chartBounds.width; }
	public int getHeight() { return chartBounds.height; }
	public int getLeft() { return chartRect.x; }
	public int getRight() { return chartRect.getRight(); }

	public boolean getAutoRepaint() { return autoRepaint; }
	public void setAutoRepaint(boolean value) { autoRepaint = value; }

	public void invalidate() {
		isDirty = true;
		if (constructed && autoRepaint && parent != null)
			parent.doInvalidate();
	}

	public boolean isDesignTime() {
		return parent != null && parent.isDesignTime();
	}

	public void setCancelMouse(boolean value) { cancelMouse = value; }

	public boolean canClip() {
		return aspect.getClipPoints();
	}

	public Tool getToolCheckHidden() {
		return null;
	}

	public Image image(int width, int height) {
		return parent == null ? null : parent.image(width, height);
	}

	/* ---- series ---- */

	public SeriesCollection getSeries() { return series; }
	public Series getSeries(int index) { return series.getSeries(index); }
	public int getSeriesCount() { return series.size(); }
	public int getSeriesIndexOf(Series s) { return series.indexOf(s); }

	public Series addSeries(Series s) {
		return series.add(s);
	}

	public void removeSeries(Series s) {
		series.remove(s);
		invalidate();
	}

	public void moveSeriesTo(Series s, int index) {
		series.remove(s);
		series.add(Math.min(index, series.size()), s);
		invalidate();
	}

	public int countActiveSeries() {
		int result = 0;
		for (int t = 0; t < series.size(); t++)
			if (series.getSeries(t).getActive())
				result++;
		return result;
	}

	public Series getFirstActiveSeries() {
		for (int t = 0; t < series.size(); t++)
			if (series.getSeries(t).getActive())
				return series.getSeries(t);
		return null;
	}

	public int getMaxValuesCount() {
		int result = 0;
		for (int t = 0; t < series.size(); t++)
			if (series.getSeries(t).getActive())
				result = Math.max(result, series.getSeries(t).getCount());
		return result;
	}

	/** The first palette colour that no series uses yet. */
	public Color freeSeriesColor(boolean checkBackground) {
		Color[] palette = graphics3D != null ? graphics3D.getColorPalette() : null;
		if (palette == null || palette.length == 0)
			return Color.RED;
		for (int i = 0; i < palette.length; i++) {
			boolean used = false;
			for (int t = 0; t < series.size(); t++)
				if (palette[i].equals(series.getSeries(t).getColor()))
					used = true;
			if (checkBackground && palette[i].equals(panel.getColor()))
				used = true;
			if (!used)
				return palette[i];
		}
		return palette[series.size() % palette.length];
	}

	public int getMaxZOrder() { return maxZOrder; }
	public void setMaxZOrder(int value) { maxZOrder = value; }

	public int getSeriesWidth3D() {
		return aspect.getWidth3D();
	}

	/* ---- axes ---- */

	public double internalMinMax(Axis axis, boolean isMin, boolean isX) {
		boolean found = false;
		double result = 0;
		for (int t = 0; t < series.size(); t++) {
			Series s = series.getSeries(t);
			if (!s.getActive() || s.getCount() == 0 || !s.associatedToAxis(axis))
				continue;
			double v;
			if (isX)
				v = isMin ? s.getMinXValue() : s.getMaxXValue();
			else
				v = isMin ? s.getMinYValue() : s.getMaxYValue();
			if (!found)
				result = v;
			else
				result = isMin ? Math.min(result, v) : Math.max(result, v);
			found = true;
		}
		return result;
	}

	public double getMinXValue(Axis axis) { return internalMinMax(axis, true, true); }
	public double getMaxXValue(Axis axis) { return internalMinMax(axis, false, true); }
	public double getMinYValue(Axis axis) { return internalMinMax(axis, true, false); }
	public double getMaxYValue(Axis axis) { return internalMinMax(axis, false, false); }

	public boolean isAxisCustom(Axis axis) {
		return axes.getCustom().indexOf(axis) != -1;
	}

	/** An axis shows when axes and it are visible and a shown series uses it. */
	public boolean isAxisVisible(Axis axis) {
		if (!axes.getVisible() || !axis.getVisible())
			return false;
		for (int t = 0; t < series.size(); t++) {
			Series s = series.getSeries(t);
			if (s.getActive() && s.getUseAxis() && s.associatedToAxis(axis))
				return true;
		}
		return false;
	}

	public int maxTextWidth() {
		int result = 0;
		for (int t = 0; t < series.size(); t++) {
			Series s = series.getSeries(t);
			for (int i = 0; i < s.getCount(); i++)
				result = Math.max(result, multiLineTextWidth(s.getLabels().getString(i)).width);
		}
		return result;
	}

	public int maxMarkWidth() {
		int result = 0;
		for (int t = 0; t < series.size(); t++)
			if (series.getSeries(t).getActive())
				result = Math.max(result, series.getSeries(t).maxMarkWidth());
		return result;
	}

	public MultiLine multiLineTextWidth(String text) {
		MultiLine result = new MultiLine(0, 0);
		if (text == null)
			return result;
		String[] lines = text.split("\n", -1);
		result.count = lines.length;
		for (int t = 0; t < lines.length; t++)
			result.width = Math.max(result.width, graphics3D == null ? lines[t].length() * 7
					: graphics3D.textWidth(lines[t]));
		return result;
	}

	public AllAxisSavedScales saveScales() {
		return new AllAxisSavedScales(axes);
	}

	public void restoreScales(AllAxisSavedScales saved) {
		saved.restore(axes);
		invalidate();
	}

	/* ---- legend ---- */

	public Series seriesLegend(int itemIndex, boolean onlyActive) {
		int count = 0;
		for (int t = 0; t < series.size(); t++) {
			Series s = series.getSeries(t);
			if (s.getShowInLegend() && (!onlyActive || s.getActive())) {
				if (count == itemIndex)
					return s;
				count++;
			}
		}
		return null;
	}

	public Series activeSeriesLegend(int itemIndex) {
		return seriesLegend(itemIndex, true);
	}

	public String getSeriesTitleLegend(int seriesIndex, boolean onlyActive) {
		Series s = seriesLegend(seriesIndex, onlyActive);
		return s == null ? "" : s.titleOrName();
	}

	public String formattedLegend(int itemIndex) {
		return legend.formattedLegend(itemIndex);
	}

	public String formattedValueLegend(Series s, int valueIndex) {
		return s == null ? "" : legend.formattedValue(s, valueIndex);
	}

	public ChartPen getLegendPen() { return legendPen; }
	public void setLegendPen(ChartPen value) { legendPen = value; }

	public void setBrushCanvas(Color color, ChartBrush brush, Color backColor) {
		graphics3D.setBrush(brush);
		graphics3D.getBrush().setColor(color);
	}

	public void doChangedFont(ChartFont font) {
	}

	public void doChangedBrush(ChartBrush brush) {
	}

	/** A series changed colour, title or activity: repaint. */
	public void broadcastEvent(Series s, com.steema.teechart.styles.SeriesEventStyle event) {
		invalidate();
	}

	/* ---- mouse ---- */

	public void mousePressed(FrameworkMouseEvent e) {
		broadcastMouseEvent(e);
		if (!cancelMouse)
			checkZoomPanning(e);
	}

	/** Ends a zoom drag: down-right zooms to the dragged rectangle, up-left undoes the zoom. */
	public void mouseReleased(FrameworkMouseEvent e) {
		broadcastMouseEvent(e);
		if (!zoom.getActive() || zoomStart == null)
			return;
		zoom.setActive(false);
		int dx = e.getX() - zoomStart.x;
		int dy = e.getY() - zoomStart.y;
		if (dx > 4 && dy > 4)
			zoom.zoomRect(new Rectangle(zoomStart.x, zoomStart.y, dx, dy));
		else if (dx < -4 && dy < -4) {
			Axis[] list = axes.list();
			for (Axis a : list)
				if (a != null)
					a.setAutomatic(true);
			if (parent != null)
				parent.doUnZoomed(this);
			invalidate();
		}
		zoomStart = null;
	}

	public Cursor mouseMoved(FrameworkMouseEvent e) {
		broadcastMouseEvent(e);
		return null;
	}

	public void broadcastMouseEvent(FrameworkMouseEvent e) {
		for (int t = 0; t < tools.size(); t++) {
			Tool tool = tools.getTool(t);
			if (tool.getActive())
				tool.mouseEvent(e, originalCursor);
		}
	}

	/** A press inside the chart area starts a zoom drag. */
	public void checkZoomPanning(FrameworkMouseEvent e) {
		if (zoom.getAllow() && chartRect.contains(e.getX(), e.getY())) {
			zoom.setActive(true);
			zoomStart = e.getPoint();
		}
	}

	/* ---- paint ---- */

	public void paint() {
		if (graphics3D != null)
			paint(graphics3D, new Rectangle(0, 0, chartBounds.width, chartBounds.height));
	}

	private void toolsEvent(int id, int part) {
		ChartDrawEvent e = new ChartDrawEvent(this, id, part);
		for (int t = 0; t < tools.size(); t++) {
			Tool tool = tools.getTool(t);
			if (tool.getActive())
				tool.chartEvent(e);
		}
	}

	private Rectangle drawTitle(IGraphics3D g, Title title, Rectangle r, boolean top) {
		if (title == null || !title.getVisible() || title.getText().length() == 0)
			return r;
		g.setFont(title.getFont());
		int h = g.getFontHeight() + 4;
		Rectangle bounds = new Rectangle(r.x, top ? r.y : r.getBottom() - h, r.width, h);
		title.setShapeBounds(bounds);
		g.setTextAlign(com.steema.teechart.drawing.StringAlignment.CENTER);
		g.textOut(r.x + r.width / 2, bounds.y + 2, title.getText());
		g.setTextAlign(com.steema.teechart.drawing.StringAlignment.NEAR);
		if (top)
			r.setTop(r.y + h);
		else
			r.setBottom(r.getBottom() - h);
		return r;
	}

	private void axesSetup(Axis[] list, Rectangle r) {
		for (Axis a : list)
			if (a != null) {
				a.internalCalcPositions();
				a.adjustMaxMin();
			}
	}

	public void paint(IGraphics3D g, int width, int height) {
		paint(g, new Rectangle(0, 0, width, height));
	}

	/** Paints the whole chart into the given bounds. */
	public void paint(IGraphics3D g, Rectangle bounds) {
		graphics3D = g;
		chartBounds.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		int width = bounds.width;
		int height = bounds.height;
		if (width <= 0 || height <= 0)
			return;

		if (parent != null)
			parent.doBeforeDraw();
		toolsEvent(ChartDrawEvent.PAINTING, ChartDrawEvent.CHART);

		Rectangle r = new Rectangle(chartBounds);
		panel.draw(g, r);

		r.setLeft(r.x + (int) Math.round(width * panel.getMarginLeft() * 0.01));
		r.setRight(r.getRight() - (int) Math.round(width * panel.getMarginRight() * 0.01));
		r.setTop(r.y + (int) Math.round(height * panel.getMarginTop() * 0.01));
		r.setBottom(r.getBottom() - (int) Math.round(height * panel.getMarginBottom() * 0.01));

		r = drawTitle(g, header, r, true);
		r = drawTitle(g, subHeader, r, true);
		r = drawTitle(g, footer, r, false);
		r = drawTitle(g, subFooter, r, false);

		if (legend.getVisible() && countActiveSeries() > 0)
			r = legend.resizeChartRect(r);

		chartRect = new Rectangle(r);
		if (g instanceof Graphics3D)
			((Graphics3D) g).initWindow(aspect, chartRect, 0);

		Axis[] list = axes.list();
		axesSetup(list, chartRect);
		for (Axis a : list)
			if (a != null && isAxisVisible(a))
				chartRect = a.calcRect(chartRect, true);
		axesSetup(list, chartRect);
		for (Axis a : list)
			if (a != null)
				a.calcRect(chartRect, false);

		walls.draw(g, chartRect);

		if (parent != null)
			parent.doBeforeDrawAxes();
		toolsEvent(ChartDrawEvent.PAINTING, ChartDrawEvent.AXES);
		if (axes.getDrawBehind())
			for (Axis a : list)
				if (a != null && isAxisVisible(a))
					a.draw(true);

		if (parent != null)
			parent.doBeforeDrawSeries();
		toolsEvent(ChartDrawEvent.PAINTING, ChartDrawEvent.SERIES);
		for (int t = 0; t < series.size(); t++) {
			Series s = series.getSeries(t);
			if (s.getActive())
				s.drawSeries();
		}
		for (int t = 0; t < series.size(); t++) {
			Series s = series.getSeries(t);
			if (s.getActive() && s.getMarks().getVisible() && s.getMarks().getOnTop())
				s.drawMarks();
		}
		if (!axes.getDrawBehind())
			for (Axis a : list)
				if (a != null && isAxisVisible(a))
					a.draw(true);
		if (parent != null)
			parent.doAfterDrawSeries();
		toolsEvent(ChartDrawEvent.PAINTED, ChartDrawEvent.SERIES);

		if (legend.getVisible() && countActiveSeries() > 0)
			legend.paint(g, legend.getShapeBounds());

		isDirty = false;
		if (parent != null)
			parent.doAfterDraw();
		toolsEvent(ChartDrawEvent.PAINTED, ChartDrawEvent.CHART);
	}
}
