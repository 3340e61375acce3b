/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Image;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.SeriesCollection;
import com.steema.teechart.tools.Tool;
import com.steema.teechart.tools.ToolsCollection;

/** What the chart's parts ask of the chart they belong to. */
public interface IBaseChart {

	IChart getParent();
	IGraphics3D getGraphics3D();
	void setGraphics3D(IGraphics3D value);
	Aspect getAspect();
	Axes getAxes();
	Legend getLegend();
	Walls getWalls();
	Panel getPanel();
	Header getHeader();
	Footer getFooter();
	Page getPage();
	ToolsCollection getTools();
	Rectangle getChartRect();
	void setChartRect(Rectangle value);
	Rectangle getChartBounds();
	int getWidth();
	int getHeight();
	int getLeft();
	int getRight();
	void invalidate();
	boolean getAutoRepaint();
	void setAutoRepaint(boolean value);
	boolean isDesignTime();
	void setCancelMouse(boolean value);

	SeriesCollection getSeries();
	Series getSeries(int index);
	int getSeriesCount();
	int getSeriesIndexOf(Series s);
	Series addSeries(Series s);
	void removeSeries(Series s);
	void moveSeriesTo(Series s, int index);
	int countActiveSeries();
	Series getFirstActiveSeries();
	int getMaxValuesCount();
	Color freeSeriesColor(boolean checkBackground);
	int getMaxZOrder();
	void setMaxZOrder(int value);
	int getSeriesWidth3D();

	double internalMinMax(Axis axis, boolean isMin, boolean isX);
	double getMinXValue(Axis axis);
	double getMaxXValue(Axis axis);
	double getMinYValue(Axis axis);
	double getMaxYValue(Axis axis);
	boolean isAxisVisible(Axis axis);
	boolean isAxisCustom(Axis axis);
	int maxTextWidth();
	int maxMarkWidth();
	MultiLine multiLineTextWidth(String text);
	boolean canClip();
	Tool getToolCheckHidden();

	Series seriesLegend(int itemIndex, boolean onlyActive);
	Series activeSeriesLegend(int itemIndex);
	String getSeriesTitleLegend(int seriesIndex, boolean onlyActive);
	String formattedLegend(int itemIndex);
	String formattedValueLegend(Series series, int valueIndex);
	ChartPen getLegendPen();
	void setLegendPen(ChartPen value);
	void setBrushCanvas(Color color, ChartBrush brush, Color backColor);
	void doChangedFont(ChartFont font);
	void doChangedBrush(ChartBrush brush);
	void broadcastEvent(Series s, com.steema.teechart.styles.SeriesEventStyle event);
	Image image(int width, int height);
}
