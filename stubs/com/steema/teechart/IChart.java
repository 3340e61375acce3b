/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import android.view.Display;

import com.steema.teechart.axis.Axis;
import com.steema.teechart.axis.AxisLabelResolver;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Image;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.legend.LegendResolver;
import com.steema.teechart.styles.Series;

import java.io.InputStream;

/** The control that holds a Chart (TChart on Android): the chart calls back through it. */
public interface IChart {

	void checkBackground(Object sender, FrameworkMouseEvent e);
	boolean checkClickSeries();
	Graphics3D checkGraphics();
	void checkTitle(Title title, FrameworkMouseEvent e, ClickedParts pos);
	void copyToClipboard(Object image);
	void doAfterDraw();
	void doAfterDrawSeries();
	void doAllowScroll(Axis a, double dpos, ScrollResult result);
	void doBeforeDraw();
	void doBeforeDrawAxes();
	void doBeforeDrawSeries();
	void doChartPrint();
	void doClickAxis(Axis a, FrameworkMouseEvent event);
	void doClickLegend(Legend legend, FrameworkMouseEvent e);
	void doClickSeries(Object sender, Series series, int valueIndex, FrameworkMouseEvent e);
	void doDrawImage(IGraphics3D g);
	void refreshControl();
	void removeAxisLabelResolver();
	void setAxisLabelResolver(AxisLabelResolver resolver);
	void setToolTip(ToolTip tooltip, String text);
	void doInvalidate();
	Chart xmlDecode(InputStream source);
	Object getControl();
	boolean isDisposing();
	void setDisposing(boolean value);
	void setOpaque(boolean value);
	Point pointToScreen(Point point);
	boolean isDesignTime();
	void doScroll(Object sender);
	void doZoomed(Object sender);
	void doUnZoomed(Object sender);
	AxisLabelResolver getAxisLabelResolver();
	int getControlHeight();
	int getControlWidth();
	Display getDisplay();
	Object getGraphics();
	LegendResolver getLegendResolver();
	int getScreenHeight();
	int getScreenWidth();
	Cursor getTeeCursor();
	Image image(int width, int height);
	boolean invertedRotation();
	void setCursor(Cursor value);
	void doSetBuffered(boolean doubleBuffered);
	void timerExec(int when, Runnable runnable);
}
