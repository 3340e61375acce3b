package com.steema.teechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.steema.teechart.android.Graphics3DAndroid;
import com.steema.teechart.axis.AllAxisSavedScales;
import com.steema.teechart.axis.Axes;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.axis.AxisLabelAdapter;
import com.steema.teechart.axis.AxisLabelResolver;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Image;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.events.ChartEvent;
import com.steema.teechart.events.ChartListener;
import com.steema.teechart.events.ChartMotionListener;
import com.steema.teechart.events.ChartMouseEvent;
import com.steema.teechart.events.ChartMouseListener;
import com.steema.teechart.events.ChartPaintListener;
import com.steema.teechart.events.ChartPrintListener;
import com.steema.teechart.events.EventListenerList;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.events.SeriesMouseListener;
import com.steema.teechart.exports.Exports;
import com.steema.teechart.imports.Imports;
import com.steema.teechart.languages.Language;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.legend.LegendAdapter;
import com.steema.teechart.legend.LegendResolver;
import com.steema.teechart.printer.Printer;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.SeriesCollection;
import com.steema.teechart.tools.Rotate;
import com.steema.teechart.tools.Tool;
import com.steema.teechart.tools.ToolsCollection;

import java.io.InputStream;

/** Class that acts as a Chart container on Android platforms
 * 
 * Allows to use a Chart component to display graphics on
 * Android devices.
 * 
 */
public class TChart extends View implements IChart, View.OnTouchListener
{
    /** A listener for scroll events.
     * 
     * Interface for objects in charge
     * of checking if certain chart Axis
     *  can be scrolled.
     */
	public interface Scrollable
    {
        /** Check wheter an axis can be scrolled.
         * 
         * <br>
         * Could be used to "limit" the scroll to certain values
         * of the Axis <i>minimum</i> and <i>maximum</i> or 
         * to control scrolling on complex custom charts.
         * 
         *  @param a The Axis that wants to scroll (move)
         *  @param result A ScrollResult structure with the allowed/denied information associated with the scroll and axis ManualMin and ManualMax proposed values.  
         *  @return A ScrollResult structure ultimately containing the final allowed/denied information that will be used.
         */
		ScrollResult isScrollable(Axis a, ScrollResult result);
    }
	
    private Chart chart;
    private android.os.Handler timer;

    /**
     * Registry for storing event listeners
     */
	private transient EventListenerList listenerList = new EventListenerList();

	private Graphics3DAndroid androidGraphics;
	
	public Point mousePosition = new Point();

	private Rect tmpRect;

	private PointDouble[] touchPoints0;
    private PointDouble[] touchPoints1;
    private AllAxisSavedScales multiTouchSavedAxes;
    private double zoomDistance;
    private float lastPanX = Float.NaN;
    private float lastPanY = Float.NaN;

    /**
     * Reference to the resolver that will be used to compute the legend text and symbols
     */
	protected transient LegendResolver legendResolver = defaultLegendResolver;
	
    /**
     * Reference to the resolver that will be used to compute the axis labels text and symbols
     */
	protected transient AxisLabelResolver axisLabelResolver = defaultAxisLabelResolver;
	
    /**
     * Reference to the resolver that will be used to allow or prevent scroll on an Axis
     */
	protected Scrollable scrollable;

	private static final transient LegendResolver defaultLegendResolver = new LegendAdapter();
	private static final transient AxisLabelResolver defaultAxisLabelResolver = new AxisLabelAdapter();

	private void setSuperCursor(com.steema.teechart.Cursor cursor) {
	}
	
	 /**
	   * Constructs a new chart view in the given context.
	   */

	public TChart(Context context) {
		this(context, null);
	}

	/**
	   * Constructs a new chart view in the given context with the given attributes.
	   */
	public TChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TChart(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		Language.isDesignTime = isDesignTime();

		chart = new Chart(this); 
		chart.setParent(this);
		
		tmpRect = new Rect();
	
		androidGraphics =new  Graphics3DAndroid(chart);
		chart.setGraphics3D(androidGraphics);

		setOnTouchListener(this);
		
		getLegend().setUseMaxWidth(true);
	}

    /**
     * Adds the specified ChartListener to receive events from which chart changes occurs.
     */
	public void addChartListener(ChartListener listener) {
		listenerList.add(ChartListener.class, listener);
	}
	
    /**
     * Adds the specified ChartMotionListener to receive events from which Axes can begin to scroll.
     */

	public void addChartMotionListener(ChartMotionListener listener) {
		listenerList.add(ChartMotionListener.class, listener);
	}
	
    /**
     * Adds the specified ChartMouseListener to receive events from which chart element clicked.
     */
	
	public void addChartMouseListener(ChartMouseListener listener) {
		listenerList.add(ChartMouseListener.class, listener);
	}

    /**
     * Adds the specified ChartPaintListener to receive events from which chart elements painted.
     */
	
	public void addChartPaintListener(ChartPaintListener listener) {
		listenerList.add(ChartPaintListener.class, listener);
	}

    /**
     * Adds the specified ChartPrintListener to receive events from which chart painting Printer.
     */
	
	public void addChartPrintListener(ChartPrintListener listener) {
		listenerList.add(ChartPrintListener.class, listener);
	}

    /**
     * Adds the specified Series to the collection of Series of a Chart.
     */

	public Series addSeries(Series s) {
		Series result = chart.getSeries().add(s);
		fireChartAdded(new ChartEvent(s, 54874545));
		return result;
	}
	
	
    /**
     * Adds the specified SeriesMouseListener to receive events from which a Series element clicked.
     */	
	
	public void addSeriesMouseListener(SeriesMouseListener listener) {
		listenerList.add(SeriesMouseListener.class, listener);
		
	}
	
    /**
     * Triggers a chart Clicked event.<br>
     * Used when the 'background' area of a chart is clicked. 
     */
	
	@Override
	public void checkBackground(Object sender, FrameworkMouseEvent e) {
		if (fireChartClicked(new ChartMouseEvent(
				sender, 54874549, ClickedParts.CHARTRECT,
				e))) {
			chart.cancelMouse = true;
			chart.iClicked = true;
		}
	}

	@Override
	public boolean checkClickSeries() {
		for (int t = 0; t < getSeriesCount(); t++)
			if (getSeries(t).hasClickEvents())
				return true;
		return false;
	}

	@Override
	public Graphics3D checkGraphics() {
		return (Graphics3D) getGraphics3D();
	}

	
	@Override
	public void checkTitle(Title title, FrameworkMouseEvent e, ClickedParts pos) {
		if (fireChartClicked(new ChartMouseEvent(
				title, 54874549, pos,
				e))) {
			chart.cancelMouse = true;
			chart.iClicked = true;
		}

		if (!chart.iClicked)
			chart.checkZoomPanning(e);
	}
	

	@Override
	public void copyToClipboard(Object image) {
		ClipboardManager clipboard = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (image instanceof String)
			clipboard.setText((String) image);
	}

	
	@Override
	public void doAfterDraw() {
		fireChartPaint(new ChartDrawEvent(this,
				54874550, 1));
	}

	
	@Override
	public void doAfterDrawSeries() {
		fireChartPaint(new ChartDrawEvent(this,
				54874550, 3));
	}


	@Override
	public void doAllowScroll(Axis a, double dpos, ScrollResult result) {
		result.allow = true;
		if (scrollable != null) scrollable.isScrollable(a, result);
	}

	@Override
	public void doBeforeDraw() {
		fireChartPaint(new ChartDrawEvent(this,
				54874549, 1));
	}

	@Override
	public void doBeforeDrawAxes() {
		fireChartPaint(new ChartDrawEvent(this,
				54874549, 2));
	}
	

	@Override
	public void doBeforeDrawSeries() {
		fireChartPaint(new ChartDrawEvent(this,
				54874549, 3));
	}
	

	@Override
	public void doChartPrint() {
		fireChartPrint(new ChartDrawEvent(this,
				54874551, 1));
	}

	@Override
	public void doClickAxis(Axis a, FrameworkMouseEvent event) {
		if (fireChartClicked(new ChartMouseEvent(
				a, 54874549, ClickedParts.AXIS,
				event)))
			chart.cancelMouse = true;
	}


	@Override
	public void doClickLegend(Legend legend, FrameworkMouseEvent e) {
		if (fireChartClicked(new ChartMouseEvent(
				legend, 54874549, ClickedParts.LEGEND,
				e))) {
			chart.cancelMouse = true;
			chart.iClicked = true;
		}
	}

	
	@Override
	public void doClickSeries(Object sender, Series series,
			int valueIndex, FrameworkMouseEvent event) {
		fireSeriesClick(new SeriesMouseEvent(series,
				982383862, valueIndex, event));
	}

	@Override
	public void doDrawImage(IGraphics3D g) {
		Image img = getBackgroundImage();
		if (img != null)
			g.draw(chart.getChartRect().x, chart.getChartRect().y, img);
	}

	private void prepareGraphics() {
	}

    /**
     * Marks the chart as dirty and requests a redraw.
     */
	
	@Override
	public void refreshControl() {
		chart.isDirty = true;
		invalidate();
	}
	

    /**
     * Removes all Series from the chart collection.
     */
		
	public void removeAllSeries() {
		chart.getSeries().clear();

		chart.getLegend().setSeries(null);
	}
	
    /**
     * Removes the resolver function which is called to compute Axis text labels.
     */
	@Override
	public void removeAxisLabelResolver() {
		axisLabelResolver = defaultAxisLabelResolver;
	}
	
    /**
     * Removes the specified ChartListener from receiving chart events.
     */

	public void removeChartListener(ChartListener listener) {
		listenerList.remove(ChartListener.class, listener);
	}
	

    /**
     * Removes the specified ChartMotionListener from receiving Axes scrolling events.
     */

	public void removeChartMotionListener(ChartMotionListener listener) {
		listenerList.remove(ChartMotionListener.class, listener);
	}

    /**
     * Removes the specified ChartMouseListener from receiving chart element clicking events.
     */

	public void removeChartMouseListener(ChartMouseListener listener) {
		listenerList.remove(ChartMouseListener.class, listener);
	}

    /**
     * Removes the specified ChartPaintLister from receiving chart element painting events.
     */
	public void removeChartPaintListener(ChartPaintListener listener) {
		listenerList.remove(ChartPaintListener.class, listener);
	}

    /**
     * Removes the specified ChartPrintListener from receiving Printer events.
     */
	public void removeChartPrintListener(ChartPrintListener listener) {
		listenerList.remove(ChartPrintListener.class, listener);
	}	
	
	public void removeLegendResolver() {
		legendResolver = defaultLegendResolver;
	}

	/**
	 * Removes the object that allows or prevents scrolling on an Axis.
	 */
	public void removeScrollable() {
		scrollable = null;
	}

    /**
     * Removes the specified SeriesMouseListener used to receive Series clicking events.
     */
	
	public void removeSeriesMouseListener(SeriesMouseListener listener) {
		listenerList.remove(SeriesMouseListener.class, listener);
		
	}
	
    /**
     * Determines if a Chart repaints itself automatically when any change is made on it.
     */
	public void setAutoRepaint(boolean value) {
		chart.setAutoRepaint(value);
	}
	
    /**
     * Assigns a new collection of axes to a Chart.
     */
		
	public void setAxes(Axes value) {
		chart.setAxes(value);
	}

    /**
     * Assigns a resolver function to provide Axis text labels used in Axis values marks.
     */
	@Override
	public void setAxisLabelResolver(AxisLabelResolver resolver) {
		axisLabelResolver = resolver;
	}

    /**
     * Sets the background color for the panel area in which the chart and series shapes are drawn.
     */
	public void setBackground(Color value) {
		chart.getPanel().setColor(value);
	}
	
	public void setCanvas(Graphics3D value) {
		setGraphics3D(value);
		value.invalidate();
	}

    public Series getSeries(int index) {
        return chart.getSeries(index);
    }

	
    /**
     * Sets a new chart for the current Control.
     */  
  
	public void setChart(Chart value) {
		// A Chart can never be null in a Component !
		if (value != null) {
			chart = value;
			chart.setGraphics3D(androidGraphics);
			chart.setParent(this);
			invalidate();
		}
	}
	

    /**
     * Assigns the text of the Chart bottom (Footer), and Color and visible properties.
     */

	public void setFooter(Footer value) {
		chart.setFooter(value);
	}
	

	public void setGraphics3D(Graphics3D value) {
		chart.setGraphics3D(value);
	}
	

    /**
     * Assigns the text of the Chart top (Header), and Color and visible properties.
     */

	public  void setHeader(Header value) {
		chart.setHeader(value);
	}
	

    /**
     * Sets the height of the chart.
     */

	public void setHeight(int value) {
		chart.chartBounds.height = value;
	}
	

    /**
     * Assigns the Legend method of a chart, which shows the text and symbols of the Series to identify them.
     */

	public void setLegend(Legend legend) {
		chart.setLegend(legend);
	}
	

	/**
	 * Assigns a resolver function which is called to compute legend texts and symbol drawings.
	 */
	public void setLegendResolver(LegendResolver resolver) {
		legendResolver = resolver;
	}
	

    /**
     * Assigns the chart Page (paging) settings.
     */
	public void setPage(Page value) {
		chart.setPage(value);
	}
	

    /**
     * Changes the Panel attributes, used for changing the Color of a chart.
     */

	public void setPanel(Panel value) {
		chart.setPanel(value);
	}
	
	public void setPanning(Scroll value) {
		chart.setPanning(value);
	}

    /**
     * Assigns the chart Printer.
     */

	public void setPrinter(Printer value) {
		chart.setPrinter(value);
	}
	
	/**
	 * Assigns an object which is called before an Axis is going to scroll, to allow or prevent scroll.<br>
	 */
	public void setScrollable(Scrollable value) {
		scrollable = value;
	}
	
    /**
     * Replaces a Series with another one with the specified index.
     */

    public void setSeries(int index, Series value) {
        chart.getSeries().setSeries(index, value);
    }	

    /**
     * Assigns the text of the Chart bottom sub-Footer, and Color and visible properties.
     */
	public void setSubFooter(Footer value) {
		chart.setSubFooter(value);
	}
	

    /**
     * Assigns the text of the Chart sub-Header, and Color and visible properties.
     */

	public void setSubHeader(Header value) {
		chart.setSubHeader(value);
	}
	

    /**
     * Returns the text of the chart <c>Header</c>, or an empty string when there is no chart.
     */
	public String getText() {
		return chart == null ? "" : chart.getHeader().getText();
	}

    /**
     * Sets the text of the chart <c>Header</c>.
     */
	public void setText(String value) {
		if (chart != null)
			chart.getHeader().setText(value);
	}
	
	@Override
	public void setToolTip(ToolTip tooltip, String text) {
		tooltip.setText(text);
	}
	

    /**
     * Sets the 3D panel properties for the back, left and bottom sides.
     */

	public void setWalls(Walls value) {
		chart.setWalls(value);
	}
	

    /**
     * Sets the width of the chart.
     */
	public void setWidth(int value) {
		chart.chartBounds.width = value;
	}
	

    /**
     * Assigns the zoom settings of the chart.
     */
	public void setZoom(Zoom value) {
		chart.setZoom(value);
	}

	
	/**
	 * Cancels the current mouse action of the chart.
	 */
	public void showEditor() {
		getChart().setCancelMouse(true);
	}
	
	/**
	 * Restores the axis scales saved when touch zooming started.
	 */
    private void resetView() {

        if(multiTouchSavedAxes != null){

            chart.restoreScales(multiTouchSavedAxes);

            multiTouchSavedAxes = null;
        }
        
    }

    /**
     * Receive Input events to zoom back to normal.
     */
    GestureDetector    gestureDetector = new GestureDetector(this.getContext(),
                                                                       new GestureListener());
    
	@Override
	public void doInvalidate() {
		refreshControl();		
	}

	@Override
	public Chart xmlDecode(InputStream source) {
		return null;
	}

	@Override
	public Object getControl() {
		return this;
	}

	@Override
	public boolean isDisposing() {
		return false;
	}

	@Override
	public void setDisposing(boolean value) {
	}

	@Override
	public void setOpaque(boolean value) {
	}

	@Override
	public Point pointToScreen(Point point) {
		return point;
	}

	@Override
	public boolean isDesignTime() {
		return isInEditMode();
	}

	public Scroll getPanning() {
		return chart.getPanning();
	}

	public Chart getChart() {
		return chart;
	}	
	
	public void mouseDragged(FrameworkMouseEvent e) {
		mousePosition = e.getPoint();
	}
	
	public void mouseMoved(FrameworkMouseEvent e) {
		mousePosition = e.getPoint();
	}	

	@Override
	public void doScroll(Object sender) {
		fireChartMotion(new ChartEvent(sender, 54874546));
	}	
	
	@Override
	public void doZoomed(Object sender) {
		fireChartMotion(new ChartEvent(sender, 54874548));
		
	}
	
	@Override
	public void doUnZoomed(Object sender) {
		fireChartMotion(new ChartEvent(sender, 54874547));
	}	
	
    /**
     * Broadcasts the specified ChartEvent to all registered listeners
     * @param event the ChartEvent used to notify the specified listeners
     */
	public void fireChartAdded(ChartEvent event) {
		Object source = event.getSource();

		Object[] listeners = listenerList.getListenerList();

		// Check for listeners in reverse registration order

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChartListener.class) {
				if (source instanceof Series)
					((ChartListener) listeners[i + 1])
							.seriesAdded(event);
				else if (source instanceof Tool)
					((ChartListener) listeners[i + 1]).toolAdded(event);
			}
		}
	}

	public boolean fireChartClicked(ChartMouseEvent event) {
		boolean handled = false;
		Object[] listeners = listenerList.getListenerList();

		// Check for listeners in reverse registration order

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChartMouseListener.class) {

				switch (event.getClickedPart().getValue()) {
				case 8:
					((ChartMouseListener) listeners[i + 1])
							.backgroundClicked(event);
					break;
				case 3:
					((ChartMouseListener) listeners[i + 1]).axesClicked(event);
					break;
				case 1:
					((ChartMouseListener) listeners[i + 1]).legendClicked(event);
					break;
				case 4:
					((ChartMouseListener) listeners[i + 1]).titleClicked(event);
					break;
				case 5:
					((ChartMouseListener) listeners[i + 1]).titleClicked(event);
					break;
				case 6:
					((ChartMouseListener) listeners[i + 1]).titleClicked(event);
					break;
				case 7:
					((ChartMouseListener) listeners[i + 1]).titleClicked(event);
					break;
				default:
					continue;
				}

				handled = true;
			}
		}

		return handled;
	}

	public void fireChartMotion(ChartEvent event) {
		Object[] listeners = listenerList.getListenerList();

		// Check for listeners in reverse registration order

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChartMotionListener.class) {
				switch (event.getID()) {
				case 54874548:
					((ChartMotionListener) listeners[i + 1]).zoomed(event);
					break;
				case 54874547:
					((ChartMotionListener) listeners[i + 1]).unzoomed(event);
					break;
				case 54874546:
					((ChartMotionListener) listeners[i + 1]).scrolled(event);
					break;
				}
			}
		}
	}

	public void fireChartPaint(ChartDrawEvent event) {
		Object[] listeners = listenerList.getListenerList();

		// Check for listeners in reverse registration order

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChartPaintListener.class) {
				switch (event.getDrawPart()) {
				case 1:
					if (event.getID() == 54874549)
						((ChartPaintListener) listeners[i + 1])
								.chartPainting(event);
					else if (event.getID() == 54874550)
						((ChartPaintListener) listeners[i + 1])
								.chartPainted(event);
					break;
				case 2:
					if (event.getID() == 54874549)
						((ChartPaintListener) listeners[i + 1])
								.axesPainting(event);
					break;
				case 3:
					if (event.getID() == 54874549)
						((ChartPaintListener) listeners[i + 1])
								.seriesPainting(event);
					else if (event.getID() == 54874550)
						((ChartPaintListener) listeners[i + 1])
								.seriesPainted(event);
					break;
				}
			}
		}
	}

	public void fireChartPrint(ChartDrawEvent event) {
		Object[] listeners = listenerList.getListenerList();

		// Check for listeners in reverse registration order

		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == ChartPrintListener.class) {
				((ChartPrintListener) listeners[i + 1]).chartPrinted(event);
			}
	}

	public void fireSeriesClick(SeriesMouseEvent event) {
		Object[] listeners = listenerList.getListenerList();

		// Check for listeners in reverse registration order

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == SeriesMouseListener.class) {
				((SeriesMouseListener) listeners[i + 1]).seriesClicked(event);
			}
		}
	}

    /** Returns an instance of the Chart.Aspect class.
     * 
     * Use it when you need to programmatically change the initial rectangle,
     * size and 3D orientation in degrees of rotation of a Chart.
     */
	public Aspect getAspect() {
		return chart.getAspect();
	}

    /** Indicates if the Chart will be painted automatically.
     * 
     * Determines if the Chart repaints itself automatically
     * when any change is made to it. i.e: changes in some titles,
     * the height and/or width properties of the chart, including
     * the coloring of the titles, etc.
     */
	public boolean getAutoRepaint() {
		return chart.getAutoRepaint();
	}

    /** Returns an instance of Chart Axes class.
     * 
     * It provides access to the various properties of the Axes of the Chart.
     */	
	public Axes getAxes() {
		return chart.getAxes();
	}
	
	
	@Override
	public AxisLabelResolver getAxisLabelResolver() {
		return axisLabelResolver;
	}

    /** Returns a reference to the image used as the background for the chart.
     * 
     * Returns the image of the back wall of the chart.
     */
	public Image getBackgroundImage() {
		return ((Image) (chart.getWalls().getBack().getImage()));
	}

	/**
     * Returns the same object as <c>getGraphics3D()</c>.
	 */
	public IGraphics3D getCanvas() {
		return getGraphics3D();
	}

	/** Returns the height of this view.
	 */
	@Override
	public int getControlHeight() {
		return getHeight();
	}

	/** Returns the width of this view.
	 */
	@Override
	public int getControlWidth() {
		return getWidth();
	}

	@Override
	public Display getDisplay() {
	    WindowManager wm = (WindowManager) 
                getContext().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
	
	
    /** Provides access to the properties and methods to export chart data.
     */
	public Exports getExport() {
		return chart.getExport();
	}

    /** Provides properties and methods to set the Chart bottom text title
     * 
     *  Provides properties and methods to set the text, color and visibility
     * properties for the chart bottom title.
     */
	public Footer getFooter() {
		return chart.getFooter();
	}

	@Override
	public Object getGraphics() {
		return androidGraphics;
	}

	/** Provides access to the Chart.Graphics3D property, to do custom painting of your chart.
	 */ 
	public IGraphics3D getGraphics3D() {
		return chart.getGraphics3D();
	}
	

    /** Provides properties and methods to set the Chart top text title.
     * 
     * Provides properties and methods to set the text, color and
     * visibility for the chart top title.
     */
	public Header getHeader() {
		return chart.getHeader();
	}

    /** Provides access to the properties and methods to import chart data.
     */
	public Imports getImport() {
		return chart.getImport();
	}
	
    /** Returns a reference to the chart Legend.
     * 
     * Returns a reference to a Legend displaying colors and value marks for each series.
     */
	public Legend getLegend() {
		return chart.getLegend();
	}

	@Override
	public LegendResolver getLegendResolver() {
		return legendResolver;
	}

    /** Provides access to the Chart Page properties.
     */
	public Page getPage() {
		return chart.getPage();
	}

	/** Provides access to the Chart.Panel property, which can be used to color the background of your chart.
	 */
	public Panel getPanel() {
		return chart.getPanel();
	}

    /** Returns an instance of the Chart Printer class.
     */
	public Printer getPrinter() {
		return chart.getPrinter();
	}

    @Override
    public int getScreenHeight(){
        return getDisplay().getHeight();
    }

    @Override
    public int getScreenWidth() {
        return getDisplay().getWidth();
    }    

    /**  Provides access to the Series collection of a chart.
      * 
      * @return Returns the collection of Series of the chart
      */
	public SeriesCollection getSeries() {
		return chart.getSeries();
	}
	

    /** Returns the number of Series drawn in the Chart.
     */
    public int getSeriesCount() {
        return chart.getSeries().size();
    }
    
    /** Returns the chart sub-footer.
     */
	public Footer getSubFooter() {
		return chart.getSubFooter();
	}
	

    /** Returns the chart sub-header.
     */

	public Header getSubHeader() {
		return chart.getSubHeader();
	}

    /** Returns a default cursor.
     */

	@Override
	public Cursor getTeeCursor() {
		return new Cursor(0);
	}
	

	
    /** Provides access to the Tools collection.
     */
	public ToolsCollection getTools() {
		return chart.getTools();
	}
	
	public Walls getWalls() {
		return chart.getWalls();
	}
	
	public Zoom getZoom() {
		return chart.getZoom();
	}

	@Override
	public Image image(int width, int height)
		{
			Object old=androidGraphics.getGraphics();
			
			Image result=new Image(width, height);
			
			Canvas bmc=new Canvas(result.bitmap);
			
			androidGraphics.setGraphics(bmc);
		
			chart.paint(androidGraphics, width, height);
			
			androidGraphics.setGraphics(old);
			
			return result;
		}

	@Override
	public boolean invertedRotation() {
		return chart.invertedRotation;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		androidGraphics.setGraphics(canvas);
		getDrawingRect(tmpRect);
		chart.chartBounds.x=tmpRect.left;
		chart.chartBounds.y=tmpRect.top;
		chart.chartBounds.width=tmpRect.width();
		chart.chartBounds.height=tmpRect.height();
		chart.paint();
	}

	private boolean alreadyHandled=false;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		
		Axis axis;
		boolean toolFound=true;
		
		// Raw action value: pointer index bits are not masked out
		switch (event.getAction()) {
		case 2:

			if (chart.getZoom().getZoomStyle() == Zoom.ZoomStyle.FULLCHART) {
				if (event.getPointerCount() > 1) {
					double dist = Math.hypot(
							event.getX(1) - event.getX(0),
							event.getY(1) - event.getY(0));
					if ((zoomDistance != 0) && (dist != zoomDistance)) {
						long cam = chart.aspect.getZoom();
						int newCam = (int) (cam
								+ Math.round(0.15 * (dist - zoomDistance)));
						if (newCam < 1)
							newCam = 1;
						chart.aspect.setView3D(true);
						chart.aspect.setZoom(newCam);
					}
					zoomDistance = dist;
				} else {
					chart.zoom.setActive(false);
					processMouseMotionEvent(new FrameworkMouseEvent(
							1, 0, 5,
							(int) (event.getX()), (int) (event.getY())));
				}
				return false;
			} else if (chart.getZoom().getZoomStyle() == Zoom.ZoomStyle.INCHART) {
				if (event.getPointerCount() > 1) {
					double dist = Math.hypot(event.getX(1)
							- event.getX(0), event
							.getY(1) - event.getY(0));
					if ((zoomDistance != 0) && (dist != zoomDistance)) {
						int newCam = chart.aspect.getZoom() + (int) (0.5 * (dist - zoomDistance));
						if (newCam < 1)
							newCam = 1;
						chart.aspect.setZoom(newCam);
					}
					zoomDistance = dist;

				} else
					processMouseMotionEvent(new FrameworkMouseEvent(
							1, 0, 5,
							(int) (event.getX()), (int) (event.getY())));
				return toolFound;
			} else {
				
				if (event.getPointerCount() > 1) {
					
					if (event.getPointerCount() > 1) {
						double dist = Math.hypot(
								event.getX(1) - event.getX(0),
								event.getY(1) - event.getY(0));
						if ((zoomDistance != 0) && (dist != zoomDistance)) {
							
							for (int t = 0; t < (chart.getAxes().getCustom().size() + 4); t++) {
								if (t < 4)
									axis = chart.getAxes().getAxis(t);
								else
									axis = chart.getAxes().getCustom().getAxis(t - 4);

								double scaleX = Math.abs((touchPoints1[t].x - touchPoints0[t].x)
																/ Math.abs(event.getX(1)
																				- event.getX(0)));
								double scaleY = Math.abs((touchPoints1[t].y - touchPoints0[t].y)
																	/ Math.abs(event.getY(1)
																	- event.getY(0)));
								
								if(!axis.getHorizontal()){
									
									float minScreenpos = axis.calcYPosValue(axis.getMinimum());
									float maxScreenpos = axis.calcYPosValue(axis.getMaximum());
									
									double newMin = touchPoints1[t].y - ((minScreenpos - event.getY(1)) * scaleY);
									double newMax = touchPoints0[t].y + ((event.getY(0) - maxScreenpos) * scaleY);
								
									axis.setMinMax(newMin, newMax);
								
								}else{
									float minScreenpos = axis.calcXPosValue(axis.getMinimum());
									float maxScreenpos = axis.calcXPosValue(axis.getMaximum());
									
									double newMin = touchPoints0[t].x - ((event.getX(0) - minScreenpos) * scaleX);
									double newMax = touchPoints1[t].x + ((maxScreenpos - event.getX(1)) * scaleX);
								
									axis.setMinMax(newMin, newMax);
								}
							}

							alreadyHandled=true;
						}
						zoomDistance = dist;
					}

					lastPanX = Float.NaN;
					return true;
				} else {
					if(event.getPointerCount() == 1){
						if(!Float.isNaN(lastPanX)){

							boolean rotateFound = false;
							for(int t = 0 ; t < chart.getTools().size() ; t++){
								Tool tool = chart.getTools().getTool(t);
								if (tool.getActive() && (tool.getClass() == Rotate.class)){
									FrameworkMouseEvent e=new FrameworkMouseEvent(1, 0, 5,(int)(event.getX(0)),(int)(event.getY(0)));
									chart.broadcastMouseEvent(e);
									rotateFound = true;
									break;
								}
							}

							// Axes are panned only when no active Rotate tool took the move
							if (!rotateFound) {
								for(int t = 0 ; t < (chart.getAxes().getCustom().size() + 4) ; t++){
								
									if (t < 4)
										axis = chart.getAxes().getAxis(t);
									else
										axis = chart.getAxes().getCustom().getAxis(t - 4);
								
									if(!axis.getHorizontal()){
										double oldmin = axis.getMinimum();
										double oldRange = axis.getRange();
										double newmin = oldmin - (axis.calcPosPoint((int)(event.getY(0))) - axis.calcPosPoint((int)(lastPanY)));
										axis.setMinMax(newmin, newmin + oldRange);
									}else{
										double oldmin = axis.getMinimum();
										double oldRange = axis.getRange();
										double newmin = oldmin - (axis.calcPosPoint((int)(event.getX(0))) - axis.calcPosPoint((int)(lastPanX)));
										axis.setMinMax(newmin, newmin + oldRange);
									}

								}
							}

						}
						lastPanX = event.getX(0);
						lastPanY = event.getY(0);
						alreadyHandled=true;
						return true;
					}					
					
				}
			}

			// no pointers: handled like an up event
		case 1:
			zoomDistance = 0;
			if(!alreadyHandled){
				triggerEvent(event,4);
			}
			alreadyHandled=false;
			break;
		case 6:
			break;
		case 0:
			lastPanX = event.getX(0);
			lastPanY = event.getY(0);
			if(chart.getZoom().getZoomStyle()!=Zoom.ZoomStyle.INCHART_MULTI){
				triggerEvent(event,3);
			}

			if(chart.getZoom().getZoomStyle()==Zoom.ZoomStyle.INCHART_MULTI){
				
				touchPoints0 = new PointDouble[chart.getAxes().getCustom().size() + 4];
				
				for (int t = 0; t < (chart.getAxes().getCustom().size() + 4); t++) {
					if (t < 4)
						axis = chart.getAxes().getAxis(t);
					else
						axis = chart.getAxes().getCustom().getAxis(t - 4);
	
						touchPoints0[t] = new PointDouble();

						if(axis.getHorizontal()){
							touchPoints0[t].x = axis.calcPosPoint((int)(event.getX(0)));
						}else{
							touchPoints0[t].y = axis.calcPosPoint((int)(event.getY(0)));
						}
				}
				
				if(multiTouchSavedAxes == null)
					multiTouchSavedAxes = chart.saveScales();
				
				for(int t = 0 ; t < chart.getTools().size() ; t++){
					Tool tool = chart.getTools().getTool(t);
					if (tool.getActive() && (tool.getClass() == Rotate.class)){
						FrameworkMouseEvent e=new FrameworkMouseEvent(1, 0, 3,(int)(event.getX(0)),(int)(event.getY(0)));
						chart.broadcastMouseEvent(e);
						break;
					}
				}

			}
			break;
		case 5:
		case 261:
			
			if(multiTouchSavedAxes == null)
				multiTouchSavedAxes = chart.saveScales();
			
			touchPoints0 = new PointDouble[chart.getAxes().getCustom().size() + 4];
			touchPoints1 = new PointDouble[chart.getAxes().getCustom().size() + 4];

			if(event.getSize() > 0){

				for (int t = 0; t < (chart.getAxes().getCustom().size() + 4); t++) {
					if (t < 4)
						axis = chart.getAxes().getAxis(t);
					else
						axis = chart.getAxes().getCustom().getAxis(t - 4);
	
						touchPoints0[t] = new PointDouble();
						touchPoints1[t] = new PointDouble();

						if(event.getX(0) < event.getX(1)){
							touchPoints0[t].x = axis.calcPosPoint((int)(event.getX(0)));
							touchPoints1[t].x = axis.calcPosPoint((int)(event.getX(1)));
						}else{
							touchPoints0[t].x = axis.calcPosPoint((int)(event.getX(1)));
							touchPoints1[t].x = axis.calcPosPoint((int)(event.getX(0)));
						}
						
						if(event.getY(0) < event.getY(1)){
							touchPoints0[t].y = axis.calcPosPoint((int)(event.getY(0)));
							touchPoints1[t].y = axis.calcPosPoint((int)(event.getY(1)));
						}else{
							touchPoints0[t].y = axis.calcPosPoint((int)(event.getY(1)));
							touchPoints1[t].y = axis.calcPosPoint((int)(event.getY(0)));
						}
				}			
				
			}

			break;
		default:
			return false;
		}
		
		return toolFound;
	}

	public void paint() {
		Graphics3DAndroid g = androidGraphics != null ? androidGraphics : new Graphics3DAndroid(chart);

		chart.paint(g, getWidth(), getHeight());
	}
	
	@Override
	public void setCursor(com.steema.teechart.Cursor value) {
	}
	
	@Override
	public void doSetBuffered(boolean doubleBuffered) {
	}
	

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return onTouch(this,event);
	}
	
    /** Fires the axes painting event.
     */
	public void doOnResetZoom (){
			fireChartPaint(new ChartDrawEvent(this, 54874549, 2));
		}

    /** Runs a Runnable after a given delay.
     * 
     * Any pending run of the same Runnable is removed first. If the
     * delay is -1, the Runnable is only removed.
     * 
     * @param when The delay in milliseconds, or -1 to cancel.
     * @param runnable The Runnable to execute after the delay.
     */
	@Override
	public void timerExec(int when, Runnable runnable) {
		if (timer != null)
			timer.removeCallbacks(runnable);

		if (when != -1) {
			if (timer == null)
				timer = new android.os.Handler();

			timer.postDelayed(runnable, when);
		}
	}    

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent view){
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent view){
            if(chart.getZoom().getZoomReset() == Zoom.ZoomResetStyle.DOUBLETAP)
                resetView();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent view){
            if(chart.getZoom().getZoomReset() == Zoom.ZoomResetStyle.LONGPRESS)
                resetView();
        }
    } 
	
	private void triggerEvent(MotionEvent event,int id) {
		FrameworkMouseEvent e=new FrameworkMouseEvent(1,0,id,(int)(event.getX()),(int)(event.getY()));
		processMouseEvent(e);
	}

	public void processMouseEvent(FrameworkMouseEvent e) {
		chart.cancelMouse = false;

		if (!isDesignTime()) {
			prepareGraphics();

			if (e.getID() == 3)
				chart.mousePressed(e);
			else if (e.getID() == 4) 
				chart.mouseReleased(e);
			else if (e.getID() == 7) {
				chart.getPanning().setActive(false);
				setCursor(chart.originalCursor);
			}
		}
	}

	public void processMouseMotionEvent(FrameworkMouseEvent e) {
		Cursor cursor;

		chart.cancelMouse = false;
		prepareGraphics();

		cursor = chart.mouseMoved(e);

		if (cursor == null) {
			if (chart.originalCursor == null)
				setSuperCursor(null);
			setSuperCursor(chart.originalCursor);
		} else {
			setSuperCursor(cursor);
		}
	}

}
