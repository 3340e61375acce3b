/*
 * Keeps a chart series as parallel value lists (X, Y and any extra lists), with optional per-point
 * labels and colors, and turns them into screen positions, legend text, marks and drawing calls.
 * Each insert lets the X list choose the position and then inserts into every other list at that
 * same index, so one index always names one point across lists. The mandatory list (Y by default,
 * X after setHorizontal) sets the point count, the mark value and the direction in which visible
 * points are searched. beginUpdate and endUpdate share a nesting counter that holds back
 * invalidation until the outermost endUpdate, which also reloads the series that use this one as a
 * source. Values can also come from other series, a SeriesSource or a Function through
 * checkDataSource, and drawing runs from drawSeries through calcFirstLastVisibleIndex and draw to
 * drawMarks, with paint events on either side.
 */
package com.steema.teechart.styles;

import com.steema.teechart.Aspect;
import com.steema.teechart.ChartException;
import com.steema.teechart.Comparator;
import com.steema.teechart.Cursor;
import com.steema.teechart.DateTime;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.ImageMode;
import com.steema.teechart.MultiLine;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.Swapper;
import com.steema.teechart.TeeBase;
import com.steema.teechart.TextShape;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.data.DataSeriesSource;
import com.steema.teechart.data.SeriesSource;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.events.ChartDrawEvent;
import com.steema.teechart.events.EventListenerList;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.events.SeriesMouseEvent;
import com.steema.teechart.events.SeriesMouseListener;
import com.steema.teechart.events.SeriesPaintListener;
import com.steema.teechart.functions.Function;
import com.steema.teechart.languages.Language;
import com.steema.teechart.legend.LegendTextStyle;
import com.steema.teechart.misc.Utils;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @note Represents a series of data points, within a Chart.
 */
public class Series extends TeeBase implements ISeries, Cloneable
{
	/**
	 * Default mark text resolver: it returns the text that getMarkText built, unchanged.
	 * readResolve and removeMarkTextResolver put it back, so customMarkText is not null once
	 * construction has finished.
	 */
	private static final transient MarkTextResolver MARKTEXT_RESOLVER = new MarkTextResolver()
	{	
		public String getMarkText(int valueIndex, String predefinedText)
		{
			return predefinedText;
		}
	};
	
	/**
	 * Depth marker: setZPositions treats a depth of -1 as "use the chart's per-series 3D width"
	 * instead of a fixed depth.
	 */
	public static final int AUTODEPTH = -1;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * When true, getDefaultColor takes a palette color per point index instead of the series
	 * color, and drawLegend skips the single series-level legend shape.
	 */
	protected boolean bColorEach;
	
	/**
	 * Z order marker: while zOrder is -1, getZOrder returns iZOrder, which calcZOrder assigns when
	 * the chart is drawn.
	 */
	public static final int AUTOZORDER = -1;
	
	/**
	 *  @brief Implements the "Brush" property. Do not change directly, use get and set. 
	 *  
	 */
	protected ChartBrush bBrush;
	
	/**
	 * @brief Implements the "Active" property. Do not change directly, use get and set.
	 */
	protected boolean bActive;
	
	/**
	 * @brief Implements the "Title" property. Do not change directly, use get and set.
	 */
	private String title;
	
	/**
	 * @brief 	Implements the "HorizontalAxis" property. Do not change directly, use get and set.
	 *          
	 */
	private HorizontalAxis horizontalAxis;
	
	/**
	 * @brief 		Implements the "VerticalAxis" property. Do not change directly, use get and set.
	 */
	private VerticalAxis verticalAxis;
	
	/**
	 * Only used by recalcGetAxis while horizontalAxis is CUSTOM. setCustomHorizAxis sets both
	 * fields together.
	 */
	private Axis customHorizAxis;
	
	private Axis customVertAxis;
	
	/**
	 * Resolved axes used by every position and size calculation. They are transient and rebuilt by
	 * recalcGetAxis, which readResolve, added and the axis setters call.
	 */
	private transient Axis horizAxis;
	
	private transient Axis vertAxis;
	
	private int zOrder;
	
	private int depth;
	
	private boolean showInLegend;
	
	/**
	 * @brief Internal.
	 * 
	 * Draw between points or not.
	 */
	public transient boolean drawBetweenPoints;

	/**
	 * True while the Y list holds the mandatory values. setHorizontal clears it. add(double),
	 * addChartValue, addValues and randomBounds swap X and Y when the orientations differ.
	 */
	protected transient boolean yMandatory;

	transient boolean allowSinglePoint;

	public transient boolean useAxis;

	protected transient boolean useSeriesColor;

	/**
	 * When true and the not-mandatory values are ordered, calcFirstLastVisibleIndex searches for
	 * the on-screen index range. Otherwise every point counts as visible.
	 */
	protected transient boolean calcVisiblePoints;
	
	/**
	 * Per-point colors, created on demand by getColors. A TRANSPARENT entry is how a null point is
	 * stored (see isNull and setNull).
	 */
	protected ColorList iColors;
	
	/**
	 * Used by fillSampleValues(0) when it is positive. Otherwise numSampleValues() decides the
	 * count.
	 */
	protected transient int iNumSampleValues;
	
	/**
	 * @brief Internal.
	 * Z Order
	 */
	public transient int iZOrder;
	
	/**
	 * moreSameZOrder skips series that have this flag set when it looks for series sharing a Z
	 * order.
	 */
	public transient boolean hasZValues;

	/**
	 * These point at vyValues and vxValues (swapped by setHorizontal). They are not separate
	 * lists, so changing one also changes the X or Y list.
	 */
	protected transient ValueList mandatory; // The mandatory values.
	
	protected transient ValueList notMandatory; // The not mandatory values.
	
	/**
	 * DecimalFormat pattern. seriesFormat is rebuilt from it in the constructor, setValueFormat
	 * and assign.
	 */
	protected String valueFormat;
	
	protected String labelMember;
	
	protected String colorMember;
	
	/**
	 * Created on demand by getLabels, so it can be null. Readers that must not create it check for
	 * null first.
	 */
	protected StringList sLabels;
	
	/**
	 * firstVisible and lastVisible hold the index range filled by calcFirstLastVisibleIndex. Both
	 * are -1 when no point is on screen. draw and drawMarks loop over this range.
	 */
	protected transient int firstVisible; // First visible index
	
	protected transient int lastVisible; // last visible index

	/**
	 * Final filter applied to every text that getMarkText builds.
	 */
	protected transient MarkTextResolver customMarkText;

	/**
	 * startZ, middleZ and endZ are depth positions computed in setZPositions.
	 */
	protected transient int startZ;

	protected transient int middleZ;

	protected transient int endZ;

	/**
	 * Set only while sortByLabels runs, so its comparator knows whether to reverse the result. It
	 * is reset to NONE afterwards.
	 */
	private transient ValueListOrder iLabelOrder;
	
	/**
	 * Created on demand by getMarks.
	 */
	protected SeriesMarks marks;

	/**
	 * Stores listener entries as alternating class and listener slots, which is why the fire and
	 * has methods step through it by two. readResolve rebuilds it.
	 */
	protected transient EventListenerList listenerList;
	
	protected String percentFormat;
	
	/**
	 * Formatter for calcPercentSt and for PERCENTRELATIVE marks. It is rebuilt in setPercentFormat
	 * and readResolve.
	 */
	protected transient DecimalFormat percentDecimal;
	
	private Cursor cursor;
	
	private Object datasource;
	
	/**
	 * Holds the series' value lists in order. add, addChartValue and getYValueList start their
	 * loops at index 2, which treats the first two entries as the X and Y lists.
	 */
	private transient ValuesLists valuesList;
	
	/**
	 * Nesting depth of beginUpdate calls. While it is above zero, add, clear and delete skip
	 * invalidate.
	 */
	private transient int updating;
	
	/**
	 * Scratch brush for drawLegend, created on first use, so prepareLegendCanvas can change a copy
	 * instead of the series brush.
	 */
	private ChartBrush tmpStyle;
	
	private transient DecimalFormat seriesFormat;
	
	/**
	 * Value stored for null points by add() and add(String). add(double[], double[], boolean) also
	 * compares against it to mark nulls.
	 */
	private double defaultNull;

	/**
	 * When set, checkDataSource and addValues pass data through the function instead of copying
	 * points.
	 */
	private Function function;

	/** Mouse is in any of the series values */
	private transient boolean isMouseInside;

	/**
	 * When true, checkDataSource does not fill sample values. fillSampleValues sets it back to
	 * false.
	 */
	public boolean manualData;
	
	/**
	 * Set by add(x, y, label, color) around its call to add(x, y), so that add(x, y) does not
	 * write EMPTY at the new position before the real color is stored.
	 */
	private boolean willAddColor;
	
	protected ValueList vxValues;
	
	protected ValueList vyValues;
	
	/**
	 * Passes a null chart, so the series is not registered with any chart and added() is not
	 * called.
	 */
	private Series()
	{
		this((IBaseChart)null);
	}
	
	/**
	 * @brief		Invoke "addedValue" for each value of <tt>series</tt>.
	 * 
	 * @param		series source of values to add
	 */
	private void addValuesFrom(Series series)
	{
		// The count is read once, so points added to the source while the loop runs are not
		// copied.
		int count = series.getCount();
		

		for (int t = 0; t < count; t++)
			addedValue(series, t);
	}
	
	/**
	 * @brief					Moves <tt>src</tt> series (and all related components) to <tt>dest</tt> in the same Chart. Then the <tt>src</tt> series will be deleted.
	 * @param	source			ISeries					Source series
	 * @param	destination		ISeries					Destination series
	 * 
	 * @return 					{@link ISeries}			Result series of <tt>source</tt> moved to <tt>destination</tt>. <tt>source</tt> is deleted.
	 */
	public static Series assignDispose(final Series source, final Series destination)
	{
		// The position is read before dispose, because dispose detaches the source from the chart.
		// The destination is then moved into the freed slot.
		final int pos = source.chart.getSeriesIndexOf(source);
		
		// Copies the properties, then either the values or the data-source members, and reloads
		// through checkDataSource.
		destination.assign(source);
		
		source.dispose();
		
		destination.chart.moveSeriesTo(destination, pos);
		
		return destination;
	}

	private double calcMinMaxValue(int left, int top, int right, int bottom)
	{
		// Converts one edge of the chart rectangle to a value on the axis that runs along the
		// not-mandatory values: the horizontal axis when Y is mandatory, otherwise the vertical
		// axis. calcFirstLastVisibleIndex calls it with (left, top, right, bottom) for the first
		// value and with the corners swapped for the last value.
		final boolean verticalMandatory = yMandatory;
		
		final Axis axis = (yMandatory)?  horizAxis : vertAxis ;
		
		if (verticalMandatory)
		{
			// Vertical mandatory
			
			if (axis.getMaximumOffset() != 0 || axis.getMinimumOffset() != 0)
			{
				// Nonzero offsets: the last-value call (left > right) subtracts the maximum offset
				// from its edge, and the first-value call adds the minimum offset. An inverted
				// axis reads the opposite edge. With no offsets and left 50, right 450, the first
				// call returns the value at pixel 50.
				if (left > right)
					return (axis.getInverted())? axis.calcPosPoint(right - axis.getMaximumOffset()) : axis.calcPosPoint(left - axis.getMaximumOffset());
				else
					return (axis.getInverted())? axis.calcPosPoint(axis.getMinimumOffset() + right) : axis.calcPosPoint(axis.getMinimumOffset() + left);
			}
			else
				return (axis.getInverted())? axis.calcPosPoint(right) : axis.calcPosPoint(left);
		}
		else
		{
			// Horizontal mandatory
			
			axis.calcPosPoint((axis.getInverted())? top : bottom);
			
			// Screen Y grows downward, so the first-value call reads the bottom edge less the
			// maximum offset, and the last-value call (top > bottom) reads the top edge plus the
			// minimum offset. An inverted axis swaps the two edges.
			if (axis.getMaximumOffset() != 0 || axis.getMinimumOffset() != 0)
			{
				if (top > bottom)
					return axis.calcPosPoint((axis.getInverted())? axis.getMinimumOffset() + top : axis.getMinimumOffset() + bottom);
				else
					return (axis.getInverted())? axis.calcPosPoint(top - axis.getMaximumOffset()) : axis.calcPosPoint(bottom - axis.getMaximumOffset());
			}
			else
				return (axis.getInverted())? axis.calcPosPoint(top) : axis.calcPosPoint(bottom);
		}
	}

	private String calcXValue(int valueIndex)
	{
		// With a horizontal axis, the axis label formatting is used, so legend X text matches the
		// axis labels. Otherwise the series' value format is used.
		if (horizAxis != null) 
			return horizAxis.getLabels().labelValue(vxValues.value[valueIndex]);
		else
			return formatValue(vxValues.value[valueIndex]);
	}

	public static Series changeType(Series from, Class seriesClass)
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, IllegalArgumentException,
			InvocationTargetException
	{
		// If the class already matches, the same series is returned untouched. Otherwise a new
		// series of seriesClass is created on the same chart, the old one's contents are moved
		// into it with assignDispose, and the old one is disposed.
		if (from.getClass() != seriesClass)
		{
			final Series series = createNewSeries (from.chart, seriesClass, null);
			
			if (series != null)
				from = assignDispose(from, series);
		}
		
		return from;
	}
	
	private void checkValuesList()
	{
		// Created on first use, because valuesListAdd and the constructor may run before anything
		// else has set it.
		if (valuesList==null)
			valuesList = new ValuesLists();
	}

	private boolean clipRegionCreate(boolean clipDone, final Rectangle chartRect)
	{
		// Clipping happens only when the chart supports it. The graphics state is saved and the
		// clip covers the chart rectangle through the full 3D width. It returns true once clipped,
		// and otherwise passes the incoming flag through unchanged.
		if (chart.canClip())
		{
			chart.getGraphics3D().save();
			
			chart.getGraphics3D().clipCube(chartRect, 0, chart.getAspect().getWidth3D());
			
			clipDone = true;
		}
		
		return clipDone;
	}
	
	private boolean clipRegionDone(boolean clipDone)
	{
		// Undoes clipRegionCreate only when a clip was made, and returns false so callers can
		// reuse the flag for the next clip.
		if (clipDone)
		{
			chart.getGraphics3D().unClip();
			
			clipDone = false;
		}
		
		return clipDone;
	}

	/**
	 * @brief 						Helper method to create any series
	 * 
	 * @param 		chart			The Chart it will be added to
	 * @param 		seriesClass		The Class of the series to create
	 * @param 		functionClass	The function (if any) to associate to the created series
	 * 
	 * @return 						Series  The new Series
	 * 
	 * */
	public static Series createNewSeries (	final IBaseChart chart, 
											final Class seriesClass, 
											final Class functionClass) 
	throws 
		InstantiationException, 
		IllegalAccessException, 
		NoSuchMethodException, 
		IllegalArgumentException, 
		InvocationTargetException
	{
		// Creates the series with no sub-gallery change.
		return createNewSeries(chart, seriesClass, functionClass, 0);
	}

	/**
	 * @brief 						Helper method to create any series
	 * 
	 * @param 		chart			The Chart it will be added to
	 * @param 		seriesClass		The Class of the series to create
	 * @param 		functionClass	The function (if any) to associate to the created series
	 * @param 		subGallery		If not zero (0) then setSubGallery is invoked on the new series
	 * 
	 * @return 						Series  The new Series
	 * 
	 * */
	public static Series createNewSeries (	final IBaseChart chart, 
											final Class seriesClass, 
											final Class functionClass, 
											final int subGallery) 
	throws 
		InstantiationException, 
		IllegalAccessException, 
		NoSuchMethodException, 
		IllegalArgumentException, 
		InvocationTargetException
	{
		// Creates the series with no constructor argument, so the public no-arg constructor is
		// used.
		return createNewSeries(chart, seriesClass, functionClass, subGallery, null);
	}

	/**
	 * @brief 						Helper method to create any series
	 * 
	 * @param 		chart			The Chart it will be added to
	 * @param 		seriesClass		The Class of the series to create
	 * @param 		functionClass	The function (if any) to associate to the created series
	 * @param 		subGallery		If not zero (0) then setSubGallery is invoked on the new series
	 * @param 		constructorArg	If not null, passed to the series constructor that takes its class
	 * 
	 * @return 						Series  The new Series
	 * 
	 * */
	public static Series createNewSeries (	final IBaseChart chart, 
											final Class seriesClass, 
											final Class functionClass, 
											final int subGallery,
											final Object constructorArg) 
	throws 
		InstantiationException, 
		IllegalAccessException, 
		NoSuchMethodException, 
		IllegalArgumentException, 
		InvocationTargetException
	{
		Series series;
		
		// Without an argument, the series class needs a public no-arg constructor. With one,
		// getConstructor must find a constructor whose parameter type is exactly the argument's
		// runtime class, or NoSuchMethodException is thrown.
		if (constructorArg == null)
			series = newFromType(seriesClass);
		else
			series = (Series) seriesClass.getConstructor(constructorArg.getClass()).newInstance(constructorArg);
		
		// setChart registers the series with the chart and runs added() before the function is
		// attached, so the first data load happens without the function.
		series.setChart(chart);
		
		// The function class needs a public no-arg constructor.
		if (functionClass != null)
			series.setFunction((Function) functionClass.newInstance());
		
		// Zero means "keep the default look". Any other value goes to setSubGallery.
		if (subGallery != 0)
			series.setSubGallery(subGallery);
		
		return series;
	}

	private void drawAllSeriesValue(final int index)
	{
		// Draws point index for this series and for each later series in the chart list, and
		// tryDrawSeries keeps only the active ones with the same Z order and enough points. The
		// order is reversed when drawSeriesForward is false. An index at or beyond this series'
		// count is always drawn forward.
		int temp = chart.getSeriesIndexOf(this);
		
		final int max = chart.getSeriesCount() - 1;
		
		if (index < getCount())
		{
			if (drawSeriesForward(index))
				for (int t = temp; t <= max; t++) 
					tryDrawSeries(chart.getSeries(t), index);
			else
				for (int t = max; t >= temp; t--) 
					tryDrawSeries(chart.getSeries(t), index);
		}
		else
			for (int t = temp; t <= max; t++) 
				tryDrawSeries(chart.getSeries(t), index);
	
	}

	private void fillFromDataSource()
	{
		// Dispatches on the data source type. A single Series is wrapped in a list. An ArrayList
		// is used only when its first element is a Series. A Series[] is copied into a list. A
		// SeriesSource reloads itself. Anything else goes to DataSeriesSource.tryRefreshData.
		if (datasource instanceof Series)
		{
			final ArrayList aux = new ArrayList();
			
			aux.add((Series) datasource);
			
			addValues(aux);
		}
		else if (datasource instanceof ArrayList)
		{
			if (((ArrayList<Series>) datasource).size() > 0 && ((ArrayList<Series>) datasource).get(0) instanceof Series)
				addValues((ArrayList<Series>) datasource);
		}
		else if (datasource instanceof Series[])
		{
			final ArrayList aux = new ArrayList();
			
			for (int t = 0; t < ((Series[]) datasource).length; t++)
				aux.add((Series) ((Series[]) datasource)[t]);
			
			addValues(aux);
		}
		else if (datasource instanceof SeriesSource)
			((SeriesSource) datasource).refreshData();
		else
			DataSeriesSource.tryRefreshData(this);
	}

	private boolean firstInZOrder()
	{
		// True when this series is active and no earlier active series in the chart list shares
		// its Z order. drawSeries uses it so only the first series of a shared Z group draws the
		// whole group.
		if (getActive()) 
		{
			for (int t = 0; t < chart.getSeriesCount(); t++) 
			{
				final ISeries s = chart.getSeries(t);
				
				if (s == this)
					break;
				
				if (s.getActive() && s.getZOrder() == getZOrder())
					return false;
			}
			
			return true;
		}
		
		return false;
	}

	private String formatValue(final double value)
	{
		// If seriesFormat is null or formatting fails, the language default pattern is used
		// instead.
		try
		{
			return seriesFormat.format(value);
		}
		catch (Exception e)
		{
			return new DecimalFormat(Language.getString("DefValueFormat")).format(value); 
		}
	}

	private String getAXValue(final int index)
	{
		// called when marks style is either XValue or XY
		
		if (horizAxis != null)
		{
			// Date-time X values use the axis label format, or, when that is empty, a default
			// format chosen from the axis range. Any failure falls back to the default numeric
			// pattern.
			if (vxValues.getDateTime() == true)
			{
				try
				{
					if (horizAxis.getLabels().getDateTimeFormat().equals(""))
						return new DateTime(vxValues.value[index]).toString(horizAxis.dateTimeDefaultFormat(horizAxis.getRange()));
					else 
						return new DateTime(vxValues.value[index]).toString(horizAxis.getLabels().getDateTimeFormat());
				}
				catch (Exception e)
				{
					return new DecimalFormat(Language.getString("DefValueFormat")).format(vxValues.value[index]);
				}
			}
			else
				return formatValue(vxValues.value[index]);
		}
		else
			return formatValue(vxValues.value[index]);
	}

	private String getAYValue(int iValue)
	{
		// called when marks style is either Value or XY
		
		return formatValue(getMarkValue(iValue));
	}

	private String getLanguageSpecificTitle()
	{
		// Builds a default title from getDescription: first letter lowercased, spaces, dots and
		// ampersands removed, and the number of series of the same class in the chart appended.
		// For example "Fast Line" as the second series of its class becomes "fastLine2". The
		// description must not be empty.
		if (chart != null)
		{
			String seriesTitle = getDescription();
			
			final char first = seriesTitle.charAt(0);
			
			if (Character.isUpperCase(first))
				seriesTitle = (Character.toLowerCase(first) + seriesTitle.substring(1));
			
			seriesTitle = seriesTitle.replace(" ", "").replace(".", "").replace("&", "");
			
			int counter = 0;
			
			for (int t = 0; t < chart.getSeriesCount(); t++)
			{
				// The count includes this series, because added() runs after the chart has
				// registered it.
				if (chart.getSeries(t).getClass() == getClass())
					counter++;
			}
			
			return seriesTitle + String.valueOf(counter);
		}
		else
			return super.toString();
	}

	private void initMandatory()
	{
			// Default orientation: Y values are mandatory and X values are the positions they are
			// plotted against.
			mandatory = vyValues;
			notMandatory = vxValues;
	}

	private void insertLabel(int modelIndex, String labelText)
	{
		// An empty text leaves the label slot untouched.
		if (labelText.length() != 0)
			getLabels().setString(modelIndex, labelText);
	}
	
	private String labelOrValue(int valueIndex)
	{
		// Falls back to the formatted mark value when there are no labels or the label at
		// valueIndex is empty.
		final String label = (sLabels==null) ? "" : sLabels.getString(valueIndex);

		if (label.length() == 0)
			return formatValue(getMarkValue(valueIndex));
		else
			return label;
	}

	public static Series newFromType (final Class seriesClass) 
	throws 
		InstantiationException, 
		IllegalAccessException
	{
		// Needs a public no-arg constructor.
		return (Series)seriesClass.newInstance();
	}
	
	/**
	 * @brief 		Invoked internally when a value is added to the series
	 * @param 		source	Series
	 * @param 		index	int
	 * 
	 */
	private void notifyNewValue(final Series source, final int index)
	{
		// Only an active series repaints when a value arrives.
		if (bActive)
			repaint();
	}
	
	private static void notifyValue(int valueIndex)
	{
	}
	
	/**
	 * @brief 							Invoke drawValue(int) on <tt>series</tt> when it is active, has this series Z order and has that index
	 * @param series   					Series
	 * @param index					int
	 * 
	 */
	private void tryDrawSeries(final ISeries series, final int index)
	{
		// Draws only series that are active, share this series' Z order and have a point at index.
		if (series.getActive() && series.getZOrder() == getZOrder() && index < series.getCount())
			series.drawValue(index);
	}
	
	private String valueToStr(double value)
	{
		// For date-time mandatory values, a value below 1 is formatted as a short time and
		// anything else as a short date. For example 0.5 gives a time and 40000.25 gives a date.
		if (mandatory.getDateTime())
		{
			if (value < 1)
				return (new DateTime(value)).toShortTimeString();
			else
				return (new DateTime(value)).toShortDateString();
		}
		else 
			return formatValue(value);
	}
	
	/**
	 * @brief Adds each Double value of the list.
	 * 
	 * @param values
	 */
	public void add(final ArrayList<Double> values)
	{
		// Each element goes through add(double), so each is appended with the current count as its
		// position value.
		for(int t = 0; t < values.size(); t++)
			add(values.get(t));
	}

	public int addChartValue(final Series value, int index)
	{
		// Copies point index of value into this series. When the two series have opposite
		// orientation, X and Y are swapped first. The X list picks the insert position and every
		// other list inserts at that same position.
		double x = value.getXValues().value[index];
		
		double y = value.getYValues().value[index];
		
		if (yMandatory != value.yMandatory)
		{
			final double tmp = x;
			
			x = y;
			y = tmp;
		}
		
		int newIndex = vxValues.addChartValue(x);
		
		getYValues().insertChartValue(newIndex, y);
		
		final int count = valuesList.size();
		
		// Extra lists (index 2 and up) copy the source's matching list when it exists, and 0
		// otherwise. For example, if this series has 4 lists and the source has 3, list 2 copies
		// the source's list 2 and list 3 gets 0.
		if (count > 2) 
		{
			final int hCount = value.valuesList.size()-1;
			
			for (int t = 2; t < count; t++) 
				valuesList.getValueList(t).insertChartValue(newIndex, ((t <= hCount)? value.valuesList.getValueList(t).value[index] : 0));
		}
		
		return newIndex;
	}
	
	public int addNull()
	{
		// A null point is stored with the default null value and a TRANSPARENT color.
		return add();
	}

	public int addNullXY(double x, double y)
	{
		// The TRANSPARENT color makes isNull report this point as null while it still keeps its X
		// and Y.
		return add(x, y, Color.TRANSPARENT);
	}
	
	public void addSampleValues(int numValues) 
	{
		// Random walk. Each new Y is |previous Y + Random() * dy - dy / 2|, truncated to an
		// integer, and X advances by StepX. For example, a Y range of 1000 gives dy 250, and dy /
		// 2 is 125 because integer division is used.
		final SeriesRandom r = randomBounds(numValues);
		
		final int dy = Utils.round(r.DifY * 0.25);
		
		for (int t=1; t <= numValues; t++)
		{
			r.tmpY =(int) Math.abs(r.tmpY + r.Random() * dy - (dy / 2));
			
			// A horizontal series stores the walk value as X and the step position as Y.
			if (yMandatory)
				add(r.tmpX, r.tmpY);
			else
				add(r.tmpY, r.tmpX);
				
			r.tmpX = r.tmpX + r.StepX;
		}
	}

	public void addSeriesMouseListener(final SeriesMouseListener listener)
	{
		// Registered under the listener class key, which hasListenersOf and fireSeriesMouseEvent
		// match on.
		listenerList.add(SeriesMouseListener.class, listener);
	}

	public void addSeriesPaintListener(final SeriesPaintListener listener)
	{
		listenerList.add(SeriesPaintListener.class, listener);
	}

	public void addValues(final ArrayList<Series> values)
	{
		// The list must not be empty. Only its first series is checked with isValidSourceOf, and,
		// without a function, only that first series is copied.
		final Series src = values.get(0);
		
		if (isValidSourceOf(src))
		{
			// The update bracket makes the clear and all inserts trigger a single refresh at
			// endUpdate.
			beginUpdate();
			
			clear();

			if (function == null)
			{
				// The date-time flags and sort orders are copied crosswise when the orientations
				// differ, so X here takes the source's Y settings.
				if (yMandatory != src.yMandatory)
				{
					vxValues.dateTime = src.vyValues.dateTime;
					vyValues.dateTime = src.vxValues.dateTime; 
					vxValues.setOrder(src.vyValues.getOrder());
					vyValues.setOrder(src.vxValues.getOrder());
				}
				else 
				{
					vxValues.dateTime = src.vxValues.dateTime;
					vyValues.dateTime = src.vyValues.dateTime; 
					vxValues.setOrder(src.vxValues.getOrder());
					vyValues.setOrder(src.vyValues.getOrder());
				}

				addValuesFrom(src);
			}
			else
			{
				// With a function, the flags and orders are copied straight across and the
				// function computes the points from every source in the list.
				vxValues.dateTime = src.vxValues.dateTime; 
				vyValues.dateTime = src.vyValues.dateTime; 
				vxValues.setOrder(src.vxValues.getOrder());
				vyValues.setOrder(src.vyValues.getOrder());
				function.addPoints(values);
			}
			
			endUpdate();
		}
	}

	public void added()
	{
		// Called once the chart has registered the series. It takes a free chart color if none is
		// set, resolves the axes, sets the default title and loads the data.
		if (getColor().isEmpty())
			setColor(chart.freeSeriesColor(true));

		recalcGetAxis();
		
		if (title == "")
			title = getLanguageSpecificTitle();

		checkDataSource();
	}

	/**
	 * Internal method
	 * @param source
	 * @param valueIndex
	 */
	public void addedValue(final Series source, final int valueIndex)
	{
		// The new position comes from addChartValue. Colors and labels are copied only when the
		// source has those lists, and they are written at that position rather than at valueIndex.
		final int pos = addChartValue(source, valueIndex);
		
		if (source.iColors != null)
			 getColors().setColor(pos, source.getColors().getColor(valueIndex));

		if (source.sLabels != null)
			getLabels().setString(pos, source.sLabels.getString(valueIndex));
		
		notifyNewValue(this, pos);
	}
	
	/**
	 * @param series	Series whose properties, and values or data source members, are copied into this one.
	 */
	public void assign(final Series series)
	{
		title = series.title;
		
		bBrush.assign(series.bBrush);

		bColorEach = series.bColorEach;
		
		showInLegend = series.showInLegend;
		
		valueFormat = series.valueFormat;
	
		// The formatter is rebuilt from the copied pattern, so the two series share no
		// seriesFormat object.
		seriesFormat = new DecimalFormat(valueFormat);
		
		percentFormat = series.percentFormat;
		
		percentDecimal = series.percentDecimal;
		
		bActive = series.bActive;

		// The test is on this series' own data source. Without one, values are copied through
		// addValues, which clears first. With one, only the member names are copied so the data
		// source reloads them.
		if(datasource==null)
			assignValues(series);
		else
		{
			labelMember = series.labelMember;
			for (int c=0; c < series.getValuesLists().size(); c++)
				getValuesLists().getValueList(c).valueSource = series.getValuesLists().getValueList(c).valueSource;
		}
		
		checkDataSource();
	}

	public void assignValues(final Series source)
	{
		final ArrayList<Series> a = new ArrayList<Series>();
		
		a.add(source);
		
		addValues(a);
	}
	
	/**
	 * True when useAxis is set and the axis is the series' resolved axis in that direction, or the
	 * series is set to BOTH in that direction. A depth axis always counts.
	 */
	public boolean associatedToAxis(final Axis axis)
	{
		final boolean valid = useAxis;
		
		return 
			valid
			&& 	(	((axis.getHorizontal())? 
				 (	(horizAxis==axis)		|| 
					(horizontalAxis == HorizontalAxis.BOTH)
				 ) : 	(	(vertAxis==axis)		|| 
							(verticalAxis == VerticalAxis.BOTH)
						)
				 )		|| (axis.isDepthAxis)
				);
	}

	public void beginUpdate()
	{
		// Each call must be matched by an endUpdate. Only the call that brings the counter back to
		// zero refreshes.
		updating++;
	}
	
	public void calcFirstLastVisibleIndex()
	{
		// Both start at -1 so an empty series, or one with nothing on screen, draws nothing.
		firstVisible = -1;

		lastVisible = -1;

		if (getCount() > 0)
		{
			final int last = getCount() - 1;
			
			// The search needs ordered not-mandatory values. Otherwise every point is treated as
			// visible.
			if (calcVisiblePoints && (notMandatory.getOrder() != ValueListOrder.NONE))
			{
				final Rectangle rect = chart.getChartRect(); 
			
				final double firstValue = calcMinMaxValue(rect.x, rect.y, rect.getRight(), rect.getBottom());

				firstVisible = 0;
				
				// If the first value is already past the starting edge, index 0 stays first.
				// Otherwise the index advances to the first value at or past the edge, or becomes
				// -1 when every value lies before it.
				if (notMandatory.getFirst() <= firstValue)
					// There are visible indexes
					while (notMandatory.value[firstVisible] < firstValue)
					{	
						firstVisible++;
						
						if (firstVisible > last)
						{
							firstVisible = -1;
							break;
						}
					}

				if (firstVisible >= 0) 
				{
					final double lastValue = calcMinMaxValue(rect.getRight(), rect.getBottom(), rect.x, rect.y);

					// If the last value fits inside the far edge, the last index is used.
					// Otherwise the index advances to the first value at or past the far edge. For
					// example, X values 0..9 with a visible range 2.5..6.5 give firstVisible 3 and
					// lastVisible 7.
					if (notMandatory.getLast() <= lastValue)
						lastVisible = last;
					else
					{
						lastVisible = firstVisible;
						
						while (lastVisible < last && notMandatory.value[lastVisible] < lastValue)
							lastVisible++;
						
						// Without drawBetweenPoints, the index backs off past values beyond the
						// edge. In the example above, lastVisible drops from 7 to 6, because no
						// line segment needs the point just off screen.
						if (! drawBetweenPoints)
							while (lastVisible > 0 && notMandatory.value[lastVisible] > lastValue)
								lastVisible--;
					}
				}
			}
			else
			{
				// Unordered values or calcVisiblePoints off: every point from 0 to count - 1 is
				// visible.
				firstVisible = 0;
				lastVisible = last;
			}
		}
	}

	public void calcHorizMargins(final Margins margins)
	{
		// The base series reserves no extra horizontal margin around its values.
		margins.min = 0;

		margins.max = 0;
	}
	
	public String calcPercentSt(double value)
	{
		// Returns the value as a percentage of the mandatory list's absolute total, or 100 when
		// that total is zero. For example, value 50 with a total of 200 gives 25.
		return percentDecimal.format((mandatory.getTotalABS()!=0)? (value * 100 / mandatory.getTotalABS()) : 100);
	}
	
	public int calcPosValue(double Value)
	{
		// Uses the vertical axis when Y is mandatory, otherwise the horizontal axis.
		if (yMandatory)
			return calcYPosValue(Value);
		else
			return calcXPosValue(Value);
	}

	public void calcVerticalMargins(final Margins margins)
	{
		margins.min = 0;

		margins.max = 0;
	}
	
	public int calcXPos(int valueIndex)
	{
		// The point's X value is converted through the resolved horizontal axis.
		return calcXPosValue(vxValues.value[valueIndex]);
	}

	/**
	 * @param value		double value to calculate horizontal coordinate to be drawn
	 */
	public int calcXPosValue(double value)
	{
		return horizAxis.calcXPosValue(value);
	}

	public int calcXSizeValue(double value)
	{
		return horizAxis.calcSizeValue(value);
	}

	public int calcYPos(int valueIndex)
	{
		// The point's Y value is converted through the resolved vertical axis.
		return calcYPosValue(getYValues().value[valueIndex]);
	}
	
	public int calcYPosValue(double value)
	{
		return vertAxis.calcYPosValue(value);
	}
	
	public int calcYSizeValue(double value)
	{
		return vertAxis.calcSizeValue(value);
	}
	
	public void calcZOrder()
	{
		// In 3D, an automatic Z order raises the chart's maximum by one and takes it, so each
		// auto-ordered series gets the next slot (maximum 2 becomes 3, and iZOrder becomes 3). In
		// 2D, every auto-ordered series gets 0. A fixed Z order only raises the chart's maximum to
		// at least its own value.
		if (zOrder == AUTOZORDER)
		{
			if (chart.getAspect().getView3D())
			{
				chart.setMaxZOrder(chart.getMaxZOrder() + 1);
					
				iZOrder = chart.getMaxZOrder();
			}
			else 
				iZOrder = 0;
		}
		else
			chart.setMaxZOrder(Math.max(chart.getMaxZOrder(), getZOrder()));
	}
	
	public void calculateMarkPosition(TextShape r, String tmpText, int x, int ytop, SeriesMarksPosition p)
	{
		final IGraphics3D g = chart.getGraphics3D();
		
		MultiLine c = chart.multiLineTextWidth(tmpText);

		int bodyCount = c.count;
		
		// Label width is half the width of the CharForHeight text plus the text width, plus one
		// font height when a symbol is drawn. The height is font height times the line count. For
		// example, a half width of 4, text width 40, 2 lines of height 12 and a pen width of 1
		// give a width of 46 and a height of 26.
		int bodyHeight = c.width;

		// Mt = Text Width + spacing
		
		int Mt = (int) (Math.round(g.textWidth(Language.getString("CharForHeight")) * 0.5) +
				( ((marks.getSymbol()!=null) && marks.getSymbol().ShouldDraw())?
				bodyHeight + g.getFontHeight()
				:
				bodyHeight));
		
		// Mh = Text Height + spacing
		
		int Mh = g.getFontHeight() * bodyCount;
		
		// Add pen height if necessary
		
		if (r.getPen().getVisible())
		{
			// A visible pen adds twice its width on each axis. Without a pen, the height grows by
			// 1.
			final int w = (Math.round(r.getPen().getWidth()))*2;

			Mt += w;
			
			Mh += w;
		}
		else
			// no pen just backcolor
			Mh++;
		
		// Size of the label
		
		p.width = Mt;
		
		p.height = Mh;

		// Arrow Position just where series point is
		
		p.arrowTo.x = x;
		p.arrowTo.y = ytop; 
		// After this assignment, arrowFrom and arrowTo are the same Point object, so moving one
		// moves the other.
		p.arrowFrom = p.arrowTo;
		
		// Position of label top,left
		p.leftTop.x = x - Mt / 2;
		// The label is centered on x and sits directly above ytop. With the numbers above, leftTop
		// is (x - 23, ytop - 26).
		p.leftTop.y = ytop - Mh;
		
		if (marks.getSymbol()!=null) 
		{
			// The symbol square is inset 2 pixels from the label corner and is font height - 4
			// pixels on each side.
			marks.getSymbol().setTop(p.leftTop.y + 2);
			marks.getSymbol().setLeft(p.leftTop.x + 2);
			
			marks.getSymbol().setBottom(marks.getSymbol().getTop() + g.getFontHeight() - 4);
			marks.getSymbol().setRight(marks.getSymbol().getLeft() + g.getFontHeight() - 4);
		}	
	}

	public boolean canAddRandomPoints()
	{
		// Random points are added only at design time and only when a chart is attached.
		return ((chart!=null)? chart.isDesignTime() : false);
	}

	/**
	 * 	Refills the series values from its data source or function, or with sample values.
	 */
	public void checkDataSource()
	{
		// Data source first, then a function that needs no source, then sample values when the
		// data is not manual and random points are allowed.
		if(datasource!=null)
			fillFromDataSource();
		else if (function!=null)
		{
			// A function that does need a source gets its points from the data-source path in
			// addValues instead.
			if (function.noSourceRequired)
			{
				beginUpdate();
				
				clear();
				
				function.addPoints(null);
				
				endUpdate();
			}
		}
		else if (!manualData)
			if (canAddRandomPoints())
				fillSampleValues();
	}
	
	/**
	 * @brief Internal method, to check the mouse position over the series area.
	 * 
	 *   @param htCursor		Cursor to return when the mouse is not over a point
	 *   @param x				Horizontal position to check
	 *   @param y				Vertical position to check
	 *   @return				The cursor to show, and whether the mouse is over a point.
	 */
	
	public MouseClicked checkMouse(final Cursor htCursor, int x, int y)
	{
		MouseClicked result = new MouseClicked(htCursor, false);
		
		// Hit testing runs only when the series has a non-default cursor or mouse listeners, which
		// avoids calling clicked on every mouse move.
		if ((getCursor() != Cursor.DEFAULT) || hasListenersOf(SeriesMouseListener.class))
		{
			if (clicked(x, y) != -1)
			{
				if (getCursor() != Cursor.DEFAULT)
					result.cursor = getCursor();
				
				// isMouseInside makes the entered event fire once, on the move that first lands on
				// a point, rather than on every move over it.
				if (!isMouseInside)
				{
					isMouseInside = true;
					
					// fireSeriesMouseEvent routes this ID to seriesEntered.
					SeriesMouseEvent evt = new SeriesMouseEvent(this, 982383863, -1, new Point(x,y));
					
					fireSeriesMouseEvent(evt);
				}
				
				result.clicked = true;
			}
			else if (isMouseInside)
			{
				// Leaving every point clears the flag and fires the ID that fireSeriesMouseEvent
				// routes to seriesExited.
				isMouseInside = false;
				
				SeriesMouseEvent evt = new SeriesMouseEvent(this, 982383864, -1, new Point(x,y));
				
				fireSeriesMouseEvent(evt);
			}	
		}
		
		return result;
	}
	
	public void checkOrder()
	{
		// Sorts only when the mandatory list has an order. A not-mandatory list without a value
		// source is then rebuilt with fillSequence.
		if (mandatory.getOrder() != ValueListOrder.NONE)
		{
			mandatory.sort();
			
			if(notMandatory.valueSource.length() == 0)
				notMandatory.fillSequence();
			
			repaint();
		}
	}

	public void checkOtherSeries(Series series) throws ChartException
	{
		// Throws ChartException when series is this series. Otherwise it repeats the check on each
		// series in series' data-source list, passing this series.
		if (series == this)
			throw new ChartException(Language.getString("CircularSeries"));
		
		ArrayList data = series.dataSourceArray();
		
		if (data != null)
			for (int t = 0; t < data.size(); t++)
				((Series)data.get(t)).checkOtherSeries(this);
	}

	public void clear()
	{
		clearLists();
		
		// Inside an update bracket, the invalidate is left to endUpdate.
		if (updating == 0)
			invalidate();
	}
	
	/**
	 * @brief 	Clears all series values, labels, colors and marks.
	 */
	public void clearLists()
	{
		// Clears every value list, including the extra ones, so the counts stay equal.
		for(int t = 0; t < valuesList.size(); t++)
			valuesList.getValueList(t).clear();
		
		if (sLabels != null)
			sLabels.clear();
		
		if (iColors != null)
			iColors.clear();
		
		if (marks != null)
		{
			marks.clear();
		}
	}
	
	/**
	 * @brief					Check an {@link ISeries} for click at (<tt>x</tt>, <tt>top</tt>)
	 * @param x					Horizontal position of click
	 * @param top				Vertical position of click
	 * 
	 * @return 					Index of the item under <tt>x</tt>, <tt>top</tt> or -1.
	 */
	public int clicked(int x, int top)
	{
		// The base series does no hit testing, so checkMouse never finds a point on it.
		return -1;
	}
	
	public int clicked(Point point)
	{
		return clicked(point.x, point.y);
	}
	
	public Object clone()
	{
		// The clone gets a fresh function of the same class, not the same function object.
		Class cloneFunctionClass = (getFunction()!=null ? getFunction().getClass() : null);
		
		try
		{
			// createNewSeries registers the clone with the same chart before assign copies the
			// data into it.
			Series series = Series.createNewSeries(chart, this.getClass(), cloneFunctionClass);
			
			series.assign(this);
			
			return series;
		}
		catch(Exception e)
		{
			// Any construction or copy failure returns null instead of throwing.
			return null;
		}
	}
	
	/** 
	 * Clones this series into a new series of the same class. */
	public Series cloneSeries()
	{
		return (Series)clone();
	}

	public double[] convertArray(ArrayList<Double> values, final int length)
	{	
		// The result always has the given length. Slots past the list's size stay 0, and the list
		// must not hold more than length elements or the copy fails.
		double[] result = new double[length];
		
		Double[] hArray = values.toArray(new Double[0]);
		
		for (int t = 0; t < hArray.length; t++)
			result[t] = hArray [t];
		
		return result;
	}

	public int countLegendItems() 
	{
		return getCount();
	}

	public void createSubGallery(Gallery gallery)
	{
		gallery.createSubChart(Language.getString("Normal"));
	}
	
	/**
	 * 
	 * @return {@link ArrayList} or null
	 */
	public ArrayList dataSourceArray()
	{
		ArrayList array = null;
		
		// Returns a new list of the source series, or null when the data source is not
		// series-based. An ArrayList counts only when its first element is a Series.
		if (datasource instanceof ArrayList
		    && ((ArrayList)datasource).size() > 0
		    && ((ArrayList)datasource).get(0) instanceof Series)
		{
			ArrayList hArray = (ArrayList)datasource;
			array = new ArrayList();
			
			for (int t = 0; t < hArray.size(); t++)
				array.add(hArray.get(t));
		}
		else if (datasource instanceof Series)
		{
			array = new ArrayList();
			array.add(datasource);
		}
		else if (datasource instanceof Series[])
		{
			Series[] hArray = (Series[]) datasource;
			
			array = new ArrayList();
			
			for (int t = 0; t < hArray.length; t++)
				array.add(hArray[t]);
		}
		
		return array;
		
	}
	
	public void delete(int index)
	{
		// Removes the index from every value list. Labels, colors, mark positions and mark items
		// are touched only when they reach that far, since those lists can be shorter than the
		// value lists.
		for(int t = 0; t < valuesList.size(); t++)
			valuesList.getValueList(t).removeAt(index);
		
		if (sLabels != null)
			if (sLabels.size() > index)
				sLabels.remove(index);
		
		if (iColors != null)
			if (iColors.size() > index)
				iColors.remove(index);
		
		if( marks != null)
		{
			if( marks.getPositions().size() > index )
				marks.getPositions().remove(index);
			
			if( marks.getItems().size() > index )
				marks.getItems().remove(index);
		}

		if (updating == 0)
			invalidate();
	}

	public void dispose()
	{
		// Order matters: the function is detached, then the data source (releasing a
		// SeriesSource), and finally setChart(null) removes the series from its chart.
		if (function!=null)
			function.setSeries(null);

		setDataSource(null);
		
		setChart(null);
	}
	
	public void doAfterDrawValues()
	{
		// fireSeriesPaint routes this ID to seriesPainted.
		fireSeriesPaint(new ChartDrawEvent(this, 54874550, 3));
	}

	public void doBeforeDrawChart()
	{
	}
	
	/**
	 * Called before drawing any value point.
	 */
	public void doBeforeDrawValues()
	{
		// fireSeriesPaint routes this ID to seriesPainting.
		fireSeriesPaint(new ChartDrawEvent(this, 54874549, 3));
	}
	
	public void doClick(final int event, final FrameworkMouseEvent xy)
	{
		// fireSeriesMouseEvent routes this ID to seriesClicked. doClickPointer and doDoubleClick
		// send the same ID.
		SeriesMouseEvent eventSource = new SeriesMouseEvent(this, 982383862, event, xy);
		
		fireSeriesMouseEvent(eventSource);
	}
	
	public void doClickPointer(final int pointerEvent, final int xr, final int yr)
	{
		SeriesMouseEvent eventSource = new SeriesMouseEvent(this, 982383862, pointerEvent, new Point(xr, yr));
		
		fireSeriesMouseEvent(eventSource);
	}

	public void doDoubleClick(final int event, final FrameworkMouseEvent xy)
	{
		SeriesMouseEvent eventSource = new SeriesMouseEvent(this, 982383862, event, xy);
		
		fireSeriesMouseEvent(eventSource);
	}

	public void draw()
	{
		// When the chart has a hidden-check tool, each visible index goes through it instead of
		// drawValue. Both paths walk the visible range in the direction given by
		// drawValuesForward.
		if (chart.getToolCheckHidden() != null)
		{
			if (drawValuesForward())
			{
				for (int t = firstVisible; t <= lastVisible; t++) 
					chart.getToolCheckHidden().checkDrawHidden(this, t);
			}
			else
			{
				for (int t = lastVisible; t >= firstVisible; t--)
					chart.getToolCheckHidden().checkDrawHidden(this, t);
			}
		}
		else
		{
			if (drawValuesForward())
			{
				for (int t = firstVisible; t <= lastVisible; t++) 
					drawValue(t);
			}
			else
			{
				for (int t = lastVisible; t >= firstVisible; t--) 
					drawValue(t);
			}
		}
	}

	public void drawHiddenValue(int valueIndex, final PointDouble offset, int series, final Axis axis)
	{
		// override
		
		return;
	}

	public void drawLegend(int valueIndex, final Rectangle bounds)
	{
		// Draws on the chart's own graphics.
		drawLegend(chart.getGraphics3D(), valueIndex, bounds);
	}
	
	public void drawLegend(final IGraphics3D g, int valueIndex, final Rectangle bounds)
	{
		// a color-each series has no single legend color

		if ((valueIndex==-1) && getColorEach())
			return;

		// An index of -1 stands for the whole series and uses the series color. Any other index
		// uses that point's legend color.
		Color c = ((valueIndex==-1)? getColor() : legendItemColor(valueIndex));

		g.getBrush().setColor(c);
		
		// An empty color draws nothing.
		if (!c.isEmpty())
		{
			final Color bc = chart.getLegend().getColor();
		
			if (tmpStyle==null)
				tmpStyle = new ChartBrush(chart);
			
			// The series brush is copied into tmpStyle so prepareLegendCanvas can change the copy
			// without altering the series brush.
			tmpStyle.assign(bBrush);

			prepareLegendCanvas(g, valueIndex, bc, tmpStyle);
			
			if (chart.getLegendPen()==null)
				;
			else
				g.setPen(chart.getLegendPen());

			Color panelColor;
			
			// Without a legend color, the panel color is used as the background the brush is set
			// against.
			if (bc.isEmpty()) 
			{
				panelColor = chart.getLegend().getColor();
				
				if (panelColor.isEmpty()) 
				{
					panelColor = chart.getPanel().getColor();
				}
			}
			else
				panelColor = bc;
			
			tmpStyle.setImageMode(ImageMode.TILE);
			
			chart.setBrushCanvas(g.getBrush().getColor(), tmpStyle, panelColor);
			
			drawLegendShape(g, valueIndex, bounds);
		}
	}

	/**
	 * 
	 * @param legendCanvas	Graphics to draw to
	 * @param valueIndex	The value index, or -1 for the series
	 * @param rect			Bounds of the legend shape
	 */
	public void drawLegendShape(IGraphics3D legendCanvas, int valueIndex, Rectangle rect)
	{
		// The rectangle is drawn first. If its fill matches the legend background, it would not
		// show, so the outline is drawn again with the fill off, using a white pen when the fill
		// is black. The pen color is restored at the end.
		legendCanvas.rectangle(rect);

		if (legendCanvas.getBrush().getForegroundColor() == chart.getLegend().getColor())
		{
			Color l = legendCanvas.getPen().getColor();
			
			if (legendCanvas.getBrush().getForegroundColor() == Color.BLACK)
				legendCanvas.getPen().setColor(Color.WHITE);

			legendCanvas.getBrush().setVisible(false);
			
			legendCanvas.rectangle(rect);

			legendCanvas.getPen().setColor(l);
		}
	}
	
	public void drawMark(int markIndex, String st, final SeriesMarksPosition position)
	{
		marks.internalDraw(markIndex, getValueColor(markIndex), st, position);
	}
	
	/**
	 * Draw the series point Marks
	 */
	public void drawMarks()
	{
		final IGraphics3D g = chart.getGraphics3D();

		final Aspect aspect = chart.getAspect();
		
		// Fonts are scaled only in 3D, when the graphics cannot draw 3D text, zoom text is on and
		// the zoom is not 100. For example, zoom 150 turns size 8 into 12, and the size never
		// drops below 1.
		final boolean zoomFont = ((aspect.getView3D() && !g.getSupports3DText()) && (aspect.getZoomText() && (aspect.getZoom() != 100)));
		
		for (int t = firstVisible; t <= lastVisibleMark(); t++)
		{
			// Only indexes that are a multiple of drawEvery get a mark, counted from index 0
			// rather than from firstVisible. Null points and empty texts are skipped.
			if ((t)%marks.getDrawEvery()==0)
				if (!isNull(t))
				{
					String st = getMarkText(t);

					if (st.length()!=0)
					{
						TextShape shape = marks.markItem(t);
						
						if (shape.getVisible())
						{
							g.setFont(shape.getFont());

							if (zoomFont)
							{
								ChartFont hFont = g.getFont();

								hFont.setSize(Math.max(1, Utils.round(aspect.getZoom() * 0.01 * hFont.getSize())));
							}
							
							int fontHeight = g.getFontHeight();

							MultiLine c = chart.multiLineTextWidth(st);
							
							// Width and height are sized from the text like calculateMarkPosition,
							// but here a symbol adds one font height to the width and the width
							// does not include the half-character spacing.
							long Mt = c.width;
							
							long Mh = c.count * fontHeight;
							
							if (marks.shouldDrawSymbol())
								Mt += (fontHeight );
							
							g.setPen(shape.getPen());
							
							// A visible pen adds twice its width to both sizes. Without a pen, the
							// height grows by 1.
							if (shape.getPen().getVisible())
							{
								int w = Utils.round(shape.getPen().getWidth()) * 2;
								
								Mt += w;
								
								Mh += w;
							}
							else
								Mh++;
							
							SeriesMarksPosition position = new SeriesMarksPosition();
							
							position.width = (int) Mt;
							
							position.height = (int) Mh;
							
							// The arrow starts and ends at the point's screen position. Both
							// coordinates are copied into arrowFrom, so the two stay separate
							// objects.
							position.arrowTo.x = calcXPos(t);
							position.arrowTo.y = calcYPos(t);
	
							position.arrowFrom.x = position.arrowTo.x;
							position.arrowFrom.y = position.arrowTo.y;
	
							position.leftTop.x = position.arrowTo.x - (int) Mt/2;
							// The box is centered on the point and its bottom row touches it. For
							// example, a height of 26 at y 100 gives a top of 75.
							position.leftTop.y = position.arrowTo.y - ( (int) Mh - 1 );
	
							if (marks.getSymbol() != null)
							{
								// The symbol bounds become a font-height square, inset 2 pixels
								// from the label's corner.
								Rectangle r = marks.getSymbol().getShapeBounds();
								
								r.y = position.leftTop.y + 2;
								
								r.x = position.leftTop.x + 2;
								
								r.width = fontHeight;
								
								r.height = fontHeight;
							}
							
							drawMark(t, st, position);
						}
					}
				}
		}
	}
	
	public boolean drawMarksSeries(final Series series, boolean clipDone)
	{
		// Marks are drawn only for a series with points and visible marks. When the marks clip,
		// the clip is made just around them and undone straight after, and the updated clip flag
		// is returned.
		if ((series.getCount()>0) && (series.marks != null) && series.getMarks().getVisible())
		{
			if (series.getMarks().bClip)
				clipDone = clipRegionCreate (clipDone, chart.getChartBounds());
			
			series.drawMarks();
			
			if (series.getMarks().bClip)
				clipDone = clipRegionDone(clipDone);
		}
		
		return clipDone;
	}

	public void drawSeries()
	{
		// In 3D, when other series share this Z order, the group is drawn together and only by its
		// first series. Otherwise each series draws itself.
		if ( (chart.getAspect().getView3D())
			 &&
				 (moreSameZOrder())
			)
		{
			if (firstInZOrder())
			{
				boolean clipDone;
				
				if (chart.getAspect().getClipPoints())
					clipDone = clipRegionCreate (false, chart.getChartRect());
				else
					clipDone = false;

				int first = -1;
				
				int last = -1;

				// The loop starts at this series' own position, because firstInZOrder has already
				// shown that no earlier series shares the Z order.
				for (int t = chart.getSeriesIndexOf(this); t < chart.getSeriesCount(); t++) 
				{
					final Series series = (Series) chart.getSeries(t);
					
					if (series.getActive() && series.getZOrder() == getZOrder())
					{
						series.calcFirstLastVisibleIndex();
						
						if (series.getFirstVisible() != -1)
						{
							// The group's range is the union of the members' ranges. For example,
							// ranges 2..5 and 4..9 give 2..9.
							first = (first == -1) ? series.getFirstVisible() : Math.min(first, series.getFirstVisible());
							
							last = (last == -1) ? series.getLastVisible() : Math.max(last, series.getLastVisible());
							
							series.doBeforeDrawValues();
						}
					}
				}

				// Drawing index by index across all group members interleaves their points, so
				// overlapping shapes at the same Z order stack by point rather than by series.
				if (first != -1)
				{
					if (drawValuesForward())
						for (int t = first; t <= last; t++) 
							drawAllSeriesValue(t);
					else
						for (int t = last; t >= first; t--) 
							drawAllSeriesValue(t);
				}

				// The point clip ends before the marks, which set their own clip in
				// drawMarksSeries.
				clipDone = clipRegionDone(clipDone);

				// Marks and after-draw events go to every active group member that had visible
				// points. Marks set to draw on top are skipped here.
				for (int t = 0; t < chart.getSeriesCount(); t++) 
				{
					final Series series = (Series) chart.getSeries(t);
					
					if (series.getActive() && series.getZOrder() == getZOrder() && (series.getFirstVisible()!=-1))
					{
						if (!series.getMarks().getOnTop())
							clipDone = drawMarksSeries(series, clipDone);
							
						series.doAfterDrawValues();
					}
				}
			}
		}
		else
		{
			calcFirstLastVisibleIndex();
			
			if (firstVisible != -1)
			{
				doBeforeDrawValues();
				
				// Short-circuit: the clip is made only when the series uses axes and the chart
				// clips points.
				boolean clipDone = useAxis && chart.getAspect().getClipPoints() && clipRegionCreate(false, chart.getChartRect()); 

				draw();
				
				clipDone = clipRegionDone(clipDone);

				if (!getMarks().getOnTop())
					clipDone = drawMarksSeries(this, clipDone);

				doAfterDrawValues();
			}
		}
	}
	
	/**
	 * 	@brief Returns true if chart values are drawn in forward direction.
	 * 
	 * @return Returns true if series are drawn in forward order
	 */
	public boolean drawSeriesForward(int index)
	{
		// The direction depends only on the chart's rotation. The index argument does not change
		// it.
		return ! chart.getParent().invertedRotation();
	}
	
	public boolean drawValuesForward()
	{
		// When Y is mandatory, points run along the horizontal axis: the order is forward unless
		// that axis is inverted, and an inverted rotation flips the result again. Otherwise only
		// the vertical axis's inversion decides.
		if (mandatory == vyValues)
		{
			// Returns true if vertical values are drawn in forward direction
			
			final boolean v = !horizAxis.getInverted();
			
			return (chart.getParent().invertedRotation()? !v : v);
		}
		else
		{
			// Returns true if horizontal values are drawn in forward direction
			
			return (! (vertAxis.getInverted() ) );
		}
	}
	
	public void drawValue(int valueIndex)
	{
	}
	
	public void endUpdate()
	{
		updating--;

		// Only the outermost endUpdate reloads the series that use this one as a source and then
		// invalidates.
		if (updating == 0)
		{
			refreshSeries();
			
			invalidate();
		}
	}

	public void fillSampleValues()
	{
		fillSampleValues(getNumSampleValues());
	}
	
	/**
	 * 
	 * @param numValues Number of sample values to add, or zero for the default number
	 * @see #numSampleValues()
	 */
	public void fillSampleValues(int numValues) 
	{
		// Zero picks iNumSampleValues when it is positive, and numSampleValues() otherwise.
		if (numValues==0)
		{
			numValues = iNumSampleValues;
			
			if (numValues<=0)
				numValues = getNumSampleValues();
		}
	
		// clear runs before beginUpdate. The finally block makes sure endUpdate runs even when
		// adding or sorting throws, so the counter stays balanced.
		this.clear();
	
		beginUpdate();
		
		try
		{ 
			addSampleValues(numValues);
		
			checkOrder();
		}
		finally
		{
			endUpdate();
		}
		
		// Generated data is not manual, so later checkDataSource calls may refill it.
		manualData = false;
	}
	
	public void fireSeriesMouseEvent(SeriesMouseEvent evt)
	{
		// Process the listeners last to first, notifying
		// those that are interested in this Event
		Object[] listeners = listenerList.getListenerList();
		// Entries are class and listener pairs. Stepping back two at a time from the last pair
		// notifies the most recently added listener first.
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==SeriesMouseListener.class)
			{
				switch (evt.getID())
				{
				case 982383862:
					((SeriesMouseListener)listeners[i+1]).seriesClicked(evt);
					break;
				case 982383863:
					((SeriesMouseListener)listeners[i+1]).seriesEntered(evt);
					break;
				case 982383864:
					((SeriesMouseListener)listeners[i+1]).seriesExited(evt);
					break;
				}
			}
		}
	}
	

	public void fireSeriesPaint(ChartDrawEvent evt)
	{
	  // Process the listeners last to first, notifying
	  // those that are interested in this Event
	  Object[] listeners = listenerList.getListenerList();
	  for (int i = listeners.length-2; i>=0; i-=2)
	  {
	    // Only paint listeners get these events, and only for draw part 3. The event ID picks
	    // seriesPainting or seriesPainted.
	    if (listeners[i]==SeriesPaintListener.class && evt.getDrawPart() == 3)
	    {
	    	if (evt.getID() == 54874549)
	    		((SeriesPaintListener)listeners[i+1]).seriesPainting(evt);
	    	else if (evt.getID() == 54874550)
	    		((SeriesPaintListener)listeners[i+1]).seriesPainted(evt);
	    }
	   }
	}
	
	public int firstDisplayed()
	{
		// Returns the first index drawn in the current draw direction.
		if (drawValuesForward())
			return firstVisible;
		else 
			return lastVisible;
	}

	public void galleryChanged3D(boolean is3D)
	{
		chart.getAspect().setView3D (is3D);
	}
	
	public boolean getActive()
	{
		return bActive;
	}
	
	public boolean getAllowSinglePoint()
	{
		return allowSinglePoint;
	}
	
	public URL getBitmapEditor()
	{
		final String name = getClass().getName();
		
		// Classes outside the styles package get the line icon. Others get an icon named after
		// their simple class name.
		if (name.indexOf("teechart.styles") == -1) 
			return Series.class.getResource("icons/line.gif");
		else
		{
			String onlyClassName = name.substring(name.lastIndexOf('.') + 1);
			return Series.class.getResource("icons/" + onlyClassName + ".gif");
		}
	}
	
	public ChartBrush getBrush()
	{
		return bBrush;
	}
	
	public Color getColor() 
	{
		return bBrush.getColor();
	}
	
	public boolean getColorEach()
	{
		return bColorEach;
	}
	
	public String getColorMember()
	{
		return colorMember;
	}

	public ColorList getColors()
	{
		// Created with room for the current points, or the default capacity when the series is
		// empty.
		if (iColors == null)
			iColors = new ColorList(getCount() > 0 ? getCount() : ValueList.defaultCapacity);

		return iColors;
	}
	
	/**
	 * @return the number of values in the series.
	 */
	public int getCount()
	{
		return ((mandatory.count));
	}
	
	public int getCountLegendItems()
	{
		return getCount();
	}
	
	public Cursor getCursor()
	{
		return cursor;
	}
	
	public Axis getCustomHorizAxis()
	{
		return customHorizAxis;
	}
	
	public Axis getCustomVertAxis()
	{
		return customVertAxis;
	}

	public Object getDataSource()
	{
		return datasource;
	}

	/**
	 * Returns the color used for the point at <tt>valueIndex</tt> when it has no color of its own.
	 * 
	 * @param valueIndex 
	 */
	public Color getDefaultColor(int valueIndex)
	{
		Color res;
		
		// With colorEach, the chart's palette color for the index is used, made transparent to
		// match the brush transparency when the series has its own color. Otherwise the series
		// color is used.
		if (bColorEach)
		{
			res = getChart().getGraphics3D().getDefaultColor(valueIndex);
			
			if (!getColor().isEmpty())
				// Make our TransparentColor of the default palette color, according to the the series
				// transparency.
				res = res.transparentColor(bBrush.getTransparency());
		}
		else
			res = getColor();	
		
		return res;
	}
	
	/**
	 * @brief Holds the default value to use for empty/missing/null values
	 */
	public double getDefaultNullValue()
	{
		return defaultNull;
	}
	
	public int getDepth()
	{
		return depth;
	}
	
	public String getDescription()
	{
		return "serie";
	}
	
	public int getEndZ() {
		return endZ;
	}

	public int getFields(final ValueList value)
	{
		int result=0;
		
		// Counts the value lists whose data member is non-empty.
		for (int t=0; t < valuesList.size(); t++) 
		{
			if (valuesList.getValueList(t).getDataMember().length()!=0)
				result++;
		}
		
		return result;
	}

	public int getFirstVisible()
	{
		return firstVisible;
	}

	public Function getFunction()
	{
		return function;
	}
	
	
	public boolean getHasZValues() {
		return hasZValues;
	}
	
	/**
	 * 
	 * @return the horizontal axis of this series
	 */
	public Axis getHorizAxis()
	{
		return horizAxis;
	}

	public HorizontalAxis getHorizontalAxis()
	{
		return horizontalAxis;
	}
	
	public String getLabelMember()
	{
		return labelMember;
	}

	public StringList getLabels()
	{
		if (sLabels == null)
			sLabels  = new StringList((getCount() > 0 ? getCount() : ValueList.defaultCapacity));
		
		return sLabels;
	}

	public int getLastVisible()
	{
		return lastVisible;
	}
	
	public String getLegendString(int valueIndex, LegendTextStyle styleWanted)
	{
		// Builds the legend text from the label plus the value, the percent or the X value,
		// depending on the style. The LEFT and RIGHT styles add the column separator only when the
		// label is non-empty. For example, RIGHTVALUE with label "Apples" and value 5 gives
		// "Apples", the separator, then "5". PLAIN returns just the label.
		int i=legendToValueIndex(valueIndex);
		
		String st = (sLabels==null)? "" : sLabels.getString(i);
		
		if (styleWanted == LegendTextStyle.PLAIN)
			;
		else
		{
			double v = getMarkValue(i);
			
			if (styleWanted== LegendTextStyle.LEFTVALUE)
			{
				if (st.length() != 0)
					st = valueToStr(v) + Language.columnSeparator + st;
				else
					st = valueToStr(v) + st;
			}
			else
				if (styleWanted == LegendTextStyle.RIGHTVALUE)
				{
					if (st.length() != 0)
						st = st + Language.columnSeparator + valueToStr(v);
					else
						st = st + valueToStr(v);
				}
				else
					if (styleWanted ==  LegendTextStyle.LEFTPERCENT)
					{
						if (st.length() != 0)
							st = calcPercentSt(v) + Language.columnSeparator + st;
						else
							st = calcPercentSt(v) + st;
					}
					else
						if (styleWanted ==  LegendTextStyle.RIGHTPERCENT)
						{
							if (st.length() != 0)
								st = st + Language.columnSeparator + calcPercentSt(v);
							else
								st = st + calcPercentSt(v);
						}
						else
							if (styleWanted ==  LegendTextStyle.XVALUE)
								st = calcXValue(i);
							else
								if (styleWanted ==  LegendTextStyle.VALUE)
									st = valueToStr(v);
								else
									if (styleWanted ==  LegendTextStyle.PERCENT)
										st = calcPercentSt(v);
									else
										if (styleWanted ==  LegendTextStyle.XANDVALUE)
											st = calcXValue(i) + Language.columnSeparator + valueToStr(v);
										else
											if (styleWanted ==  LegendTextStyle.XANDPERCENT)
												st = calcXValue(i) + Language.columnSeparator + calcPercentSt(v);
		}
		
		return st;
	}

	public ValueList getMandatory()
	{
		return mandatory;
	}
	
	public Axis getMandatoryAxis()
	{
		return ((yMandatory)? (Axis)getVertAxis() : (Axis)getHorizAxis());
	}

	public String getMarkText(int valueIndex)
	{
		// Multi-line marks join their parts with the line separator, others with a space.
		String lb = (marks.getMultiLine() ? Language.lineSeparator : " ");
		
		String st = "";
		
		// A style not matched below leaves the text empty, and drawMarks then skips the point.
		final MarksStyle s = marks.markerStyle;
		
		if (s == MarksStyle.VALUE)
			st = getAYValue(valueIndex);
		else if (s == MarksStyle.PERCENT)
			st = marks.percentString(valueIndex, false);
		else if (s == MarksStyle.LABEL)
			st = labelOrValue(valueIndex);
		else if (s == MarksStyle.LABELPERCENT)
			st = labelOrValue(valueIndex) + lb + marks.percentString(valueIndex, false);
		else if (s == MarksStyle.LABELVALUE)
			st = labelOrValue(valueIndex) + lb + getAYValue(valueIndex);
		else if (s == MarksStyle.LEGEND)
			st = chart.formattedValueLegend(this, valueIndex);
		else if (s == MarksStyle.PERCENTTOTAL)
			st = marks.percentString(valueIndex, true);
		else if (s== MarksStyle.LABELPERCENTTOTAL)
			st = labelOrValue(valueIndex) + lb + marks.percentString(valueIndex, true);
		else if (s==MarksStyle.XVALUE)
			st = getAXValue(valueIndex);
		else if (s==MarksStyle.XY)
			st = getAXValue(valueIndex) + lb + getAYValue(valueIndex);
		else if (s==MarksStyle.SERIESTITLE)
			st = toString();
		else if (s==MarksStyle.POINTINDEX)
			st = String.valueOf(valueIndex);
		else if (s==MarksStyle.PERCENTRELATIVE)
		{
			// Returns the value relative to the first point, with index 0 always 100%. For
			// example, a first value of 200 and a value of 50 give 25%.
			double v1 = (valueIndex==0) ? 1.0 : (getMarkValue(valueIndex) / getMarkValue(0));
			
			st = percentDecimal.format(v1 * 100.0);
		}
		
		// Every style's text goes through the resolver, which may replace it.
		return customMarkText.getMarkText(valueIndex, st);
	}
	
	/**
	 * @brief 	Returns the mandatory value at <tt>valueIndex</tt>, shown in the series marks.
	 * @param 	valueIndex
	 */

	public double getMarkValue(int valueIndex)
	{
		return mandatory.value[valueIndex];
	}
	
	public SeriesMarks getMarks()
	{
		if (marks == null)
		{
			// New marks start at the series' middle depth. setZPositions keeps that up to date
			// afterwards.
			marks = new SeriesMarks(this);
			
			marks.zPosition = middleZ;
		}
		
		return marks;
	}
	
	public double getMaxXValue()
	{
		return vxValues.getMaximum();
	}
	
	public double getMaxYValue()
	{
		return vyValues.getMaximum();
	}
	
	public double getMaxZValue() 
	{
		// A series occupies a single Z slot, so both the minimum and maximum Z are its Z order.
		return getZOrder();
	}

	public int getMiddleZ() {
		return middleZ;
	}
	
	public double getMinXValue()
	{
		return vxValues.getMinimum();
	}
	
	public double getMinYValue()
	{
		return vyValues.getMinimum();
	}
	
	
	public double getMinZValue() {
		return getZOrder();
	}
	
	public ValueList getNotMandatory()
	{
		return notMandatory;
	}
	
	public int getNumGallerySeries()
	{
		return 2;
	}
	
	/**
	 * @brief          Returns the number of points added by {@link #fillSampleValues()}.
	 * @return		   Number of data points to generate.
	 * @see     	   Series#fillSampleValues()
	 * @see            Series#numSampleValues()
	 * @see            Series#addSampleValues(int)
	 * @see            Series#manualData  */
	public int getNumSampleValues()
	{
		return numSampleValues();
	}

	public double getOriginValue(int valueIndex)
	{
		return getMarkValue(valueIndex);
	}
	
	public String getPercentFormat()
	{
		return percentFormat;
	}
	
	public SeriesXYPoint getPoint(int valueIndex)
	{
		return new SeriesXYPoint(this, valueIndex);
	}
	
	public Color getSeriesColor()
	{
		return getColor();
	}

	public boolean getShowInLegend()
	{
		return showInLegend;
	}

	public int getStartZ() 
	{
		return startZ;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean getUseAxis() 
	{
		return useAxis;
	}

	public Color getValueColor(int valueIndex)
	{
		// Returns the point color for the valueIndex value.
		
		if ((iColors!=null) && iColors.size() > valueIndex)
		{
			Color color = iColors.getColor(valueIndex);
			
			return Utils.colorIsEmpty(color) ?  getDefaultColor(valueIndex) : color;
		}
		else
			return getDefaultColor(valueIndex);
	}
	
	public String getValueFormat()
	{
		return valueFormat;
	}
	
	public Swapper getValueIndexSwapper()
	{
		return
			new Swapper ()
			{
				public final void swap (final int i, final int j)
				{
					// Utils.sort uses this swapper in sortByLabels, so every value list, color and
					// label moves together.
					swapValueIndex (i, j);
				}
			};
	}
	
	public ValueList getValueList(int index) 
	{
		return valuesList.getValueList(index);
	}
	
	public ValueList getValueList(final String fieldName)
	{
		{
			// Needs an exact, case-sensitive name match and returns null when nothing matches.
			for (int t = 0; t < valuesList.size(); t++) 
			{
				if (valuesList.getValueList(t).name.equals(fieldName))
				{
					return valuesList.getValueList(t);
				}
			}
		}
		
		return null;
	}

	public String getValueMarkText(int valueIndex)
	{
		return getMarkText(valueIndex);
	}

	public ValuesLists getValuesLists()
	{
		return valuesList;
	}

	/**
	 * 
	 * @return the vertical axis of this series
	 */

	public Axis getVertAxis()
	{
		return vertAxis;
	}

	public VerticalAxis getVerticalAxis()
	{
		return verticalAxis;
	}

	public boolean getVisible()
	{
		return bActive;
	}
	
	public ValueList getXValues()
	{
		return vxValues;
	}
	
	public boolean getYMandatory()
	{
		return yMandatory;
	}

	public ValueList getYValueList(String name) 
	{
		name = name.toUpperCase();
		
		// Searches only the extra lists (index 2 and up), ignoring case, and returns the Y list
		// when nothing matches.
		for (int t = 2; t < valuesList.size(); t++) 
		{
			if (name.equals(valuesList.getValueList(t).name.toUpperCase()))
				return valuesList.getValueList(t);
		}
		
		return vyValues;
	}
	
	public ValueList getYValues()
	{
		return vyValues;
	}

	public int getZOrder()
	{
		// Returns the automatic Z order when the series uses AUTOZORDER, otherwise the fixed
		// value.
		return ((zOrder == AUTOZORDER) ? iZOrder : zOrder);
	}
	
	public boolean hasClickEvents()
	{
		return hasListenersOf(SeriesMouseListener.class);
	}
	
	public boolean hasColors()
	{
		final Color c = getColor();
		
		// Checks at most the first 10001 points. It returns true for any point whose color is
		// non-empty and is not the series color object.
		for (int t = 0; t <= ((getCount() - 1 < 10000) ? (getCount() - 1) : 10000); t++)
		{
			Color vc = getValueColor(t);
			
			if (!vc.isEmpty() && vc != c)
				return true;
		}
		
		return false;
	}
	
	public boolean hasDataSource(Object o)
	{
		// Returns true for a direct match with the data source or for membership in its series
		// list.
		if (datasource == null)
			return false;
		
		if (datasource == o)
			return true;
		
		ArrayList sources = dataSourceArray();
		
		if (sources == null)
			return false;
		else
			return sources.indexOf(o) != -1;
	}
	
	public boolean hasLabels()
	{
		// Returns true only when the label list is non-empty and one of the first 10001 labels has
		// text.
		if (getLabels().getCount() > 0)
			for (int t = 0; t <= ((getCount() - 1 < 10000) ? (getCount() - 1) : 10000); t++)
				if (getLabels().getString(t).length()!=0)
					return true;
		
		return false;
	}
	
	public boolean hasListenersOf(final Class listenerClass)
	{
		// Search the listeners last to first
		Object[] listeners = listenerList.getListenerList();
		
		// Searches the pairs from the end, as the fire methods do.
		for (int t = listeners.length - 2; t >= 0; t -= 2)
		{
			if (listeners[t] == listenerClass)
				return true;
		}

		return false;
	}

	public boolean hasNoMandatoryValues()
	{
		if (getCount() > 0)
		{
			final ValueList order = getNotMandatory();
			
			// Returns true unless the not-mandatory values are exactly 0, 1, ..., count - 1. The
			// first and last values are checked first, then up to 10000 entries. For example,
			// 0,1,2 gives false and 1,2,3 gives true.
			if (order.getFirst() != 0.0 || order.getLast() != (getCount() - 1))
				return true;
			else
			{
				for (int t = 0; t < Math.min(10000, getCount()); t++)
					if (order.getValue(t) != t)
						return true;
				
				return false;
			}
		}
		else
			return false;
	}
	
	public boolean isNull(int valueIndex)
	{
		// A point is null only when the color list exists, reaches the index and holds TRANSPARENT
		// there. Without a color list, nothing is null.
		return ((valueIndex>=0) && (iColors!=null) && (iColors.getCount()>valueIndex) && 
				(iColors.getColor(valueIndex)==Color.TRANSPARENT));
	}
	
	public boolean isPointInChartRect(int pointIndex)
	{
		final Point pos = new Point(calcXPos(pointIndex), calcYPos(pointIndex));
		
		return chart.getChartRect().contains(pos.x, pos.y);
	}

	public int lastDisplayed ()
	{
		if (drawValuesForward())
			return lastVisible;
		else
			return firstVisible;
	}

	public int lastVisibleMark()
	{
		return lastVisible;
	}

	public Color legendItemColor(int legendItemIndex)
	{
		return getValueColor(legendItemIndex);
	}

	public int legendToValueIndex(int index)
	{
		return index;
	}
	
	public int maxMarkWidth()
	{
		int result = 0;
		
		for (int t = 0; t< getCount(); t++)
			result = Math.max(result, getMarks().textWidth(t));
		
		return result;
	}
	
	public boolean moreSameZOrder()
	{
		// Applies only when the chart uses Z ordering. Other active series without Z values that
		// share this Z order make drawSeries draw the group together.
		if(chart.getAspect().getApplyZOrder())
		{
			for(int t = 0; t < chart.getSeriesCount(); t++)
			{
				final ISeries s1 = chart.getSeries(t);

				if (s1 != this)
				{
					if (s1.getActive() && !s1.getHasZValues() && s1.getZOrder() == getZOrder())
						return true;
				}
			}
		}
		
		return false;
	}
	
	public Cursor mouseEvent(final FrameworkMouseEvent e, final Cursor htCursor)
	{
		return htCursor;
	}
	
	public int numSampleValues()
	{
		// Default number of sample points used by fillSampleValues.
		return 25;
	}

	public void onDisposing()
	{
	}

	/**
	 * 
	 * @param g IGraphics3D
	 * @param valueIndex The value index, or -1 is series
	 * @param brushColor The color associated to the index
	 * @param brush Use this instead of bBrush.
	 */
	
	public void prepareLegendCanvas(final IGraphics3D g, int valueIndex, Color brushColor, final ChartBrush brush)
	{
	}

	public void prepareForGallery (boolean isEnabled)
	{
		// The gallery preview uses 4 sample points, small hidden marks, marks on every second
		// point and a single color.
		fillSampleValues(4);

		getMarks().setVisible(false);

		getMarks().getFont().setSize(7);

		getMarks().setArrowLength(4);

		getMarks().setDrawEvery(2);

		getMarks().getCallout().setLength(4);

		setColorEach(false);
	}

	public SeriesRandom randomBounds(int range)
	{
		final SeriesRandom r = new SeriesRandom();
		
		r.MinY = 0.0;
		
		double maxY = 1000.0;
		
		double minX = 0.0;
		
		double maxX = 0.0;
		
		// With existing chart values, the ranges come from the values already on this series'
		// axes. Otherwise X starts now (for date-time values) or at 0 and spans range points, and
		// Y spans 0..1000.
		if (chart != null && chart.getMaxValuesCount() > 0)
		{
			r.MinY = chart.getMinYValue(vertAxis);
			
			maxY = chart.getMaxYValue(vertAxis);
			
			// Equal Y bounds are widened: 0 becomes 1000, and any other value is doubled. For
			// example, 5 and 5 give 5..10.
			if (maxY == r.MinY)
				maxY = ( (maxY == 0) ? 1000.0 : ( r.MinY * 2 ));

			minX = chart.getMinXValue(horizAxis);
			
			maxX = chart.getMaxXValue(horizAxis);

			// Equal X bounds are widened the same way: 0 becomes the point count, and any other
			// value is doubled.
			if (maxX == minX)
				maxX = (maxX == 0) ? range : (2 * minX);
			
			// A horizontal series swaps the X and Y ranges, since its values run along X.
			if (! yMandatory)
			{
				double tmp = r.MinY;
				r.MinY = minX;
				minX = tmp;
				tmp = maxY;
				maxY = maxX;
				maxX = tmp;
			}	
		}
		else 
			if (vxValues.getDateTime() == true)
			{
				minX = DateTime.getNow().toDouble();
				maxX = minX + range - 1.0;
			}
			else
			{
				minX = 0.0;
				maxX = range - 1;
			}

		// Negative infinity bounds are treated as 0.
		if (Utils.compareDoubles( Double.NEGATIVE_INFINITY, r.MinY) == 0)
			r.MinY = 0.0;
		
		if (Utils.compareDoubles( Double.NEGATIVE_INFINITY, minX) == 0)
			minX = 0.0;
		
		if (Utils.compareDoubles( Double.NEGATIVE_INFINITY, maxY) == 0)
			maxY = 0.0;
		
		// StepX spreads the points evenly across X. For example, 25 points over 0..24 step by 1.
		r.StepX = ((Utils.compareDoubles( Double.NEGATIVE_INFINITY, maxX) == 0) ? 0.0 : maxX) - minX;
		
		if (range > 1)
			r.StepX = r.StepX / (range - 1);

		r.DifY = (double) (maxY - r.MinY);
		
		// The Y range is clamped to the int range, because addSampleValues rounds a quarter of it
		// to an int.
		if (r.DifY > Integer.MAX_VALUE)
			r.DifY = Integer.MAX_VALUE;
		else if (r.DifY < -Integer.MAX_VALUE)
			r.DifY = -Integer.MAX_VALUE;
		
		r.tmpY = r.Random() * r.DifY + r.MinY;
		
		r.tmpX = minX;
		
		return r;
	}
	
	public Object readResolve() 
	{
		// Runs after deserialization and at the end of the constructor, rebuilding every transient
		// field. Orientation returns to Y mandatory here, so setHorizontal must be called
		// afterwards.
		checkValuesList();
		
		listenerList = new EventListenerList();
		
		customMarkText = MARKTEXT_RESOLVER;
		
		drawBetweenPoints = true;
		
		yMandatory = true;
		
		allowSinglePoint = true;

		useAxis = true;

		useSeriesColor = true;
		
		calcVisiblePoints = true;
		
		percentDecimal = new DecimalFormat(Language.getString("DefPercentFormat"));
		
		initMandatory();
		
		recalcGetAxis();
		
		return this;

	}

	public void recalcGetAxis()
	{
		// Without a chart, both axes are null. TOP and RIGHT then need a chart, and CUSTOM falls
		// back to the default axis when no custom axis is set.
		horizAxis = (chart != null ? chart.getAxes().getBottom() : null);
		vertAxis = (chart != null ? chart.getAxes().getLeft() : null);

		if (horizontalAxis == HorizontalAxis.TOP)
			horizAxis = chart.getAxes().getTop();
		else if (horizontalAxis == HorizontalAxis.CUSTOM)
		{
			if (customHorizAxis != null)
				horizAxis = customHorizAxis;
		}
		
		if (verticalAxis == VerticalAxis.RIGHT)
			vertAxis = chart.getAxes().getRight();
		else if (verticalAxis == VerticalAxis.CUSTOM)
		{
			if (customVertAxis != null)
				vertAxis = customVertAxis;
		}
	}
	
	public void refreshSeries()
	{
		if (chart != null)
		{
			// Reloads every series in the chart that uses this one as a data source, then
			// repaints.
			for (int t = 0; t < chart.getSeriesCount(); t ++)
			{
				ISeries series = chart.getSeries(t);
				
				if (series.hasDataSource(this))
					series.checkDataSource();
			}

			repaint();
		}
	}
	
	public void removeMarkTextResolver()
	{
		customMarkText = MARKTEXT_RESOLVER;
	}
	
	public void removeSeriesMouseListener(final SeriesMouseListener listener)
	{
		listenerList.remove(SeriesMouseListener.class, listener);
	}
	
	public void removeSeriesPaintListener(final SeriesPaintListener listener)
	{
		listenerList.remove(SeriesPaintListener.class, listener);
	}

	public void repaint()
	{
		invalidate();
	}
	
	public boolean sameClass(final ISeries series)
	{
		return getClass() == series.getClass();
	}
	
	public void setActive(final boolean value)
	{
		// setBooleanProperty keeps the value. The chart is told about the change so it can react,
		// for example in the legend.
		bActive = setBooleanProperty(bActive, value);
		
		if (chart!=null)
			chart.broadcastEvent(this, SeriesEventStyle.CHANGEACTIVE);
	}
	
	public void setChart(final IBaseChart chart)
	{
		// Moving to another chart removes the series from the old one, adds it to the new one and
		// runs added(), then points the brush, marks, function and value lists at the new chart.
		// Setting the same chart again does nothing.
		if (this.chart != chart)
		{
			if (this.chart!=null)
			{
				this.chart.removeSeries(this);
			}
			
			super.setChart(chart);
			
			if (bBrush != null)
				bBrush.setChart(this.chart);

			if (this.chart != null)
			{
				this.chart.addSeries(this);

				added();
			}
			
			if (marks != null)
			{
				marks.iSeries = this;
				
				marks.setChart(this.chart);
				
				marks.getCallout().setChart(this.chart);
			}

			if (function != null)
				function.setChart(this.chart);
			
			if (this.chart!=null)
				this.chart.invalidate();
			
			for (int t = 0; t < valuesList.size(); t ++)
			{
				valuesList.getValueList(t).series = this;
		
				valuesList.getValueList(t).setChart(this.chart);				
			}
			
		}
	}
	
	public void setColor(final Color newColor)
	{
		bBrush.setColor(newColor);
		
		if (chart!=null)
			chart.broadcastEvent(this, SeriesEventStyle.CHANGECOLOR);
	}
	
	public void setColorEach(boolean value)
	{
		// Turning color-each off drops the per-point colors only when no point is null. Null
		// points are stored as TRANSPARENT colors, so any null point makes it return and keep the
		// colors.
		bColorEach = setBooleanProperty(bColorEach, value);
		
		if (!bColorEach)
		{
			for (int t = 0; t < getCount(); t++)
				if (isNull(t))
					return;
				
			iColors = null;
		
			invalidate();
		}
	}
	
	public void setColorMember(String field)
	{
		// The current member must not be null. The data reloads only on a real change.
		if (!colorMember.equals(field))
		{
			colorMember = field;
			
			checkDataSource();
		}
	}
	
	public void setColors(ColorList value)
	{
		iColors = value;
	}
	
	public void setCursor(final Cursor value) 
	{
		cursor = value;
	}
	
	public void setCustomHorizAxis(final Axis value)
	{
		customHorizAxis = value;

		horizontalAxis = (customHorizAxis != null) ? HorizontalAxis.CUSTOM : HorizontalAxis.BOTTOM;

		recalcGetAxis();
		
		repaint();
	}
	
	public void setCustomHorizAxis(int chartAxisIndex)
	{
		if (getChart() != null)
			setCustomHorizAxis(getChart().getAxes().getCustom().getAxis(chartAxisIndex));
	}
	
	public void setCustomVertAxis(int chartAxisIndex)
	{
		if (getChart() != null)
			setCustomVertAxis(getChart().getAxes().getCustom().getAxis(chartAxisIndex));
	}
	
	public void setCustomVertAxis(final Axis value)
	{
		customVertAxis = value;

		verticalAxis = (customVertAxis != null) ? VerticalAxis.CUSTOM : VerticalAxis.LEFT;
		
		recalcGetAxis();
		
		repaint();
	}
	
	/**
	 * @param datasource2 Values can be Series, array of Series, ArrayList of Series or SeriesSource.
	 */
	public void setDataSource(Object datasource2)
	{
		// Setting the same object does nothing. The old SeriesSource is unbound before the new one
		// is bound to this series.
		if (datasource!=datasource2)
		{
			if (datasource instanceof SeriesSource)
				((SeriesSource)datasource).setSeries(null);
			
			datasource = datasource2;
			
			if (datasource instanceof SeriesSource)
				((SeriesSource)datasource).setSeries(this);
			
			// Any source that is not series-based removes the function, since the function takes
			// its input from series.
			if (!((datasource instanceof Series) || (datasource instanceof Series[]) || (datasource instanceof ArrayList)))
				setFunction(null);

			checkDataSource();
		}
	}

	/**
	 * Default set to 0. <br>
	 * 
	 * Values added as arrays that equal this value are set to null.
	 * 
	 * @param value
	 */
	public void setDefaultNullValue(double value)
	{
		defaultNull = value;
	}
	
	public void setDepth(int value)
	{
		depth = setIntegerProperty(depth, value);
	}
	
	public void setEndZ(int value)
	{
		endZ = value;
	}

	public void setFunction(final Function value)
	{
		// The new function is bound to this series before the reload, so checkDataSource can use
		// it.
		if (function != value)
		{
			function = value;
			
			if (function!=null)
				function.setSeries(this);
			
			checkDataSource();
		}
	}
	
	public void setHorizontal()
	{
		// Makes X the mandatory list. readResolve sets Y back as mandatory.
		mandatory = vxValues;
		
		notMandatory = vyValues;
		
		yMandatory = false;
	}
	
	public void setHorizontalAxis(final HorizontalAxis value)
	{
		if (horizontalAxis != value)
		{
			horizontalAxis = value;
			
			if (horizontalAxis != HorizontalAxis.CUSTOM)
				customHorizAxis = null;
			
			recalcGetAxis();
			
			invalidate();
		}
	}

	public void setLabelMember(String value)
	{
		if (!labelMember.equals(value))
		{
			labelMember = value;
			
			checkDataSource();
		}
	}

	public void setLabels(StringList value)
	{
		sLabels = value;
	}
	
	/**
	 * 
	 * @param value		Resolver of the mark texts, or null to remove the custom one.
	 */
	public void setMarkTextResolver(MarkTextResolver value)
	{
		if (value != null)
			customMarkText = value;
		else
			removeMarkTextResolver();
	}

	public void setMarks(SeriesMarks value)
	{
		marks = value;
	}
	
	public void setMiddleZ(int value)
	{
		middleZ = value;
	}

	public void setNull(int valueIndex)
	{
		getColors().setColor(valueIndex, Color.TRANSPARENT);
	}
	
	public void setNull(int valueIndex, boolean value)
	{
		// EMPTY clears the null marker, so getValueColor falls back to the default color.
		getColors().setColor(valueIndex, value ? Color.TRANSPARENT : Color.EMPTY);
	}
	 
	public void setPercentFormat(String value)
	{
		percentFormat = setStringProperty(percentFormat, value);

		// The formatter is rebuilt straight away, so calcPercentSt uses the new pattern.
		percentDecimal = new DecimalFormat(percentFormat);
	}
	
	public void setSeriesColor(final Color value)
	{
		setColor(value);
	}
	
	public void setShowInLegend(final boolean value)
	{
		showInLegend = setBooleanProperty(showInLegend, value);
	}
	
	public void setStartZ(int value)
	{
		startZ = value;
	}
	
	public void setSubGallery(int value)
	{
	}
	
	public void setTitle(final String value)
	{
		title = setStringProperty(title, value);
		
		if (chart!=null)
			chart.broadcastEvent(this, SeriesEventStyle.CHANGETITLE);
	}
	
	public void setValueFormat(String value)
	{
		valueFormat = setStringProperty(valueFormat, value);
		
		// The formatter is rebuilt straight away, so formatValue uses the new pattern.
		seriesFormat = new DecimalFormat(valueFormat);
	}
	
	/**
	 * @brief			Force <tt>to</tt> to have the same values (i.e. number and contents) as <tt>from</tt>
	 * @param to		Value list to set
	 * @param from		Value list to copy
	 * */
	public void setValueList(final ValueList to, final ValueList from)
	{
		// Copies the values, then repaints so the change shows.
		to.assign(from);

		repaint();
	} 
	
	public void setVerticalAxis(final VerticalAxis value)
	{
		if (verticalAxis != value)
		{
			verticalAxis = value;
			
			if (verticalAxis != VerticalAxis.CUSTOM)
				customVertAxis = null;
			
			recalcGetAxis();
			
			invalidate();
		}
	}
	
	public void setVisible(final boolean value)
	{
		setActive(value);
	}

	public void setXValues(ValueList value)
	{
		vxValues = value;
	}
	
	public void setYValues(ValueList value)
	{
		vyValues = value;
	}
	
	public void setZOrder(int value)
	{
		zOrder = setIntegerProperty(zOrder, value);
		
		// Auto mode resets iZOrder to 0 until calcZOrder assigns a slot. A fixed order is mirrored
		// into iZOrder, which setZPositions reads.
		iZOrder = (zOrder == AUTOZORDER) ? 0 : zOrder;
	}
	
	public void setZPositions()
	{
		// startZ is the slot width times iZOrder, endZ adds either the slot width (auto depth) or
		// the fixed depth, and middleZ is the midpoint. For example, a width of 20, order 2 and
		// auto depth give 40..60, with middle 50.
		final int tmpDepth = getChart().getSeriesWidth3D();
		
		setStartZ(tmpDepth * iZOrder);
		
		if (getDepth() == AUTODEPTH) // autodepth
			setEndZ(getStartZ() + tmpDepth);
		else
			setEndZ(getStartZ() + getDepth());
		
		setMiddleZ((getStartZ() + getEndZ()) / 2);
		
		if (marks != null)
			marks.zPosition =  getMiddleZ();
	}

	public void sortByLabels()
	{
		sortByLabels(ValueListOrder.ASCENDING);
	}
	
	public void sortByLabels(ValueListOrder order)
	{
		// Sorts every list by the label text with String.compareTo (case-sensitive), reversed for
		// DESCENDING, then rebuilds the not-mandatory list with fillSequence so positions follow
		// the new order.
		if (order != ValueListOrder.NONE)
		{
			iLabelOrder = order;
			
			Utils.sort(0, getCount() - 1, 
				new Comparator()
				{
					public int compare(int index1, int index2)
					{
						int result = getLabels().getString(index1).compareTo(getLabels().getString(index2));
						
						return iLabelOrder == ValueListOrder.DESCENDING ? -result : result;
					}
				}
			,
			getValueIndexSwapper());

			iLabelOrder = ValueListOrder.NONE;
			
			notMandatory.fillSequence();
			
			invalidate();
		}
	}

	public void swapValueIndex(int a, int b)
	{
		// Exchanges the two indexes in every value list and in the colors and labels when they
		// exist, so a point stays intact when it moves.
		for(int t = 0; t < valuesList.size(); t++)
			valuesList.getValueList(t).exchange(a, b);

		if (iColors != null)
			iColors.exchange(a, b);

		if (sLabels != null)
			sLabels.exchange(a, b);
	}
	
	public String titleOrName()
	{
		return toString();
	}
	
	public String toString()
	{
		// Returns the title, or, when it is null or empty, the localized "Series" word plus the
		// chart index, or Object's toString without a chart.
		String result = title;

		if (result == null)
			result = "";
		
		if (result.length() == 0)
			if (chart != null)
				result = Language.getString("Series") + Integer.toString(chart.getSeriesIndexOf(this));
			else
				result = super.toString();
		
		return result;
	}
	
	public ValueList valueListOfAxis(Axis axis) 
	{
		// Returns the X or Y list for an associated axis, or null when the series is not
		// associated with it.
		return (associatedToAxis(axis) ? (axis.getHorizontal() ? vxValues : vyValues) : null);
	}
	
	public void valuesListAdd(ValueList value)
	{
		// Makes sure the list exists even when called before the constructor has created it.
		checkValuesList();
		valuesList.add(value);
	}
	
	public double xScreenToValue(int x)
	{
		// Converts a screen position back to a value on the resolved horizontal axis.
		return horizAxis.calcPosPoint(x);
	}

	public double yScreenToValue(int y)
	{
		return vertAxis.calcPosPoint(y);
	}
	

	/**
	 * @brief				Creates a new Series attached to the specified Chart.
	 * 
	 * @param chart 		Chart to which Series will be added.
	 **/
	public Series(final IBaseChart chart)
	{
		super(chart);
		
		// The brush starts with no chart and is pointed at the chart below once one is known.
		bBrush = new ChartBrush(null, Color.EMPTY);
		
		bActive = true;

		title = "";
		
		horizontalAxis = HorizontalAxis.BOTTOM;
		
		verticalAxis = VerticalAxis.LEFT;
		
		zOrder = AUTOZORDER;
		
		depth = AUTODEPTH;
		
		showInLegend = true;
		
		drawBetweenPoints = true;

		yMandatory = true;
		
		allowSinglePoint = true;

		useAxis = true;

		useSeriesColor = true;
		
		calcVisiblePoints = true;
		
		valueFormat = Language.getString("DefValueFormat");
		
		labelMember = "";
		
		colorMember = "";
		
		percentFormat = Language.getString("DefPercentFormat");

		cursor = Cursor.DEFAULT;

		tmpStyle = null;

		seriesFormat = null;

		defaultNull = 0;
		
		willAddColor = false;

		// The series starts with an empty color, so added() gives it a free chart color.
		setColor(Color.EMPTY);

		checkValuesList();
		
		vxValues = new ValueList(this, Language.getString("ValuesX"));
		
		// X is kept in ascending order by default, which lets calcFirstLastVisibleIndex search the
		// visible range on a horizontal series.
		vxValues.setOrder(ValueListOrder.ASCENDING);
		
		vyValues = new ValueList(this, Language.getString("ValuesY"));
		
		seriesFormat = new DecimalFormat(valueFormat);

		defaultNull = 0;

		// readResolve sets the transient defaults here too, so construction and deserialization
		// share the same setup.
		readResolve();
		
		// Chart registration comes last, after the lists and formats exist, because added() may
		// load data into them.
		if (this.chart!=null)
		{
			bBrush.setChart(this.chart);
			
			this.chart.addSeries(this);

			added();
		}
	} 

	public boolean isValidSeriesSource(Series series)
	{
		return true;
	}
	
	public boolean isValidSourceOf(Series source)
	{
		// Stops a series copying from itself, since addValues clears this series before reading
		// the source.
		return this != source;
	}
	
	public static interface MarkTextResolver
	{
		public String getMarkText(int valueIndex, String predefinedText);
	}

	public int add(double x, double y)
	{
		// The X list picks the position, then the Y list and every extra list (each with its
		// tempValue) insert at that same position, so the indexes stay aligned.
		int pos = vxValues.addChartValue(x);
		
		vyValues.insertChartValue(pos, y);

		final int count = valuesList.size();
		
		if (count > 2)
			for (int t = 2; t < count; t++)
			{
				ValueList values = valuesList.getValueList(t);

				values.insertChartValue(pos, values.tempValue);
			}
		
		// When colors exist, EMPTY is written at the new position, unless the caller is about to
		// store its own color there.
		if ((iColors != null) && !willAddColor)
			iColors.setColor(pos, Color.EMPTY);

		if (updating == 0)
			invalidate();
		
		return pos;
	}
	
	public void delete(int valueIndex, int numValues)
	{
		delete(valueIndex, numValues, false);
	}
	
	public void delete(int valueIndex, int numValues, boolean deleteData)
	{
		// Removes the range from the X and Y lists, and from labels, colors and mark positions
		// only when they reach the last removed index. For example, removing 2 points from index 3
		// needs a size above 4. With deleteData, the not-mandatory list is rebuilt with
		// fillSequence.
		vxValues.removeRange(valueIndex, numValues);
		
		vyValues.removeRange(valueIndex, numValues);

		if (sLabels != null)
			if (sLabels.size() > valueIndex + numValues - 1)
				sLabels.removeRange(valueIndex, numValues);

		if (iColors != null)
			if (iColors.getCount() > valueIndex + numValues - 1)
				iColors.removeRange(valueIndex, numValues);

		if (marks != null)
			if (marks.getPositions().size() > valueIndex + numValues - 1)
				marks.getPositions().removeRange(valueIndex, numValues);
			
		
		if (deleteData)
			notMandatory.fillSequence();
		
		if (updating == 0)
			invalidate();
	}

	/**
	 * Add a null point
	 * 
	 * @return index where is inserted
	 */
	public int add()
	{
		// A null point: the default null value with a TRANSPARENT color.
		return add(getDefaultNullValue(), Color.TRANSPARENT);
	}

	public int add(int value)
	{
		// The value is appended with the current count as its position. For example, with 3 points
		// and Y mandatory, 7 becomes (3, 7). A horizontal series stores (7, 3).
		if (yMandatory)
			return add(getCount(), value);
		else
			return add(value, getCount());
	}

	public int add(double oValue)
	{
		if (yMandatory)
			return add(getCount(), oValue);
		else
			return add(oValue, getCount());
	}

	public int add(float value)
	{
		return add((double) value);
	}

	public int add(double value, String text)
	{
		if (yMandatory)
			return add(getCount(), value, text);
		else
			return add(value, getCount(), text);
	}
	
	public int add(double xvalue, double yvalue, Color color)
	{
		return add(xvalue, yvalue, "", color);
	}
	
	public int add(double xvalue, double yvalue, String label, Color color)
	{
		// The flag stops add(x, y) from writing EMPTY at the new position before the real color is
		// stored below.
		willAddColor = true;
		
		int result = add(xvalue, yvalue);
		
		willAddColor = false;
		
		if (!color.isEmpty())
		{
			// Up to the current color count, the color is inserted at result. Past it, the color
			// is written at that index.
			if (result <= getColors().getCount())
				getColors().add(result, color);
			else
				getColors().setColor(result, color);
		}
		
		// With unordered X, the label is appended, empty or not, so there is one label per added
		// point. With ordered X, a non-empty label is inserted at the sorted position.
		if (label != null)
			if (getXValues().getOrder() == ValueListOrder.NONE)
				getLabels().setString(getLabels().size(), label);
			else if (label.length() != 0)
				getLabels().insert(result, label);
		
		return result;
	}
	
	public int add(Point.Double point)
	{
		return add (point.x, point.y);
	}

	public int add(double xValue, double yValue, String label)
	{
		return add(xValue, yValue, label, Color.EMPTY);
	}

	public int add(double palette, String s, Color color)
	{
		if (yMandatory)
			return add(getCount(), palette, s, color);
		else
			return add(palette, getCount(), s, color);
	}

	public int add(double value, Color color)
	{
		if (yMandatory)
			return add(getCount(), value, color);
		else
			return add(value, getCount(), color);
	}

	/**
	 * Add a null point with a label
	 * 
	 * @return index where is inserted
	 */
	public int add(String text)
	{
		return add(getDefaultNullValue(), text, Color.TRANSPARENT);
	}

	public void add(Series source)
	{
		addValuesFrom(source);
	}

	public void add(final ArrayList<Double> xValues, final ArrayList<Double> yValues)
	{
		// Replaces the X and Y values directly, with the count taken from the Y list. A shorter X
		// list is padded with 0 by convertArray. Extra lists, labels and colors are not touched.
		int len = yValues.size();
		
		getXValues().count = len;
		
		getXValues().value = convertArray(xValues, len);
		
		getYValues().count = len;
		
		getYValues().value = convertArray(yValues, len);
		
		// Cleared so cached statistics such as minimum and maximum are computed again.
		getXValues().statsOk = false;
		
		getYValues().statsOk = false;
		
		invalidate();
	}

	public void add(double[] values, double[] labels)
	{
		add(values, labels, false);
	}

	/**
	 * 
	 * @param values		X values
	 * @param labels		Y values
	 * @param addToCurrent <CR>
	 *            <br>
	 *            If you want to add new values to the current list (without
	 *            replacing actual values) set this value to true. Otherwise
	 *            values are replaced.
	 */
	public void add(double[] values, double[] labels, boolean addToCurrent)
	{
		int len = labels.length;
		
		// Appending copies both old arrays into new ones and grows both counts by the Y array's
		// length.
		if (addToCurrent)
		{
			double[] newX = new double[getXValues().count + values.length];
			
			System.arraycopy(getXValues().value, 0, newX, 0, getXValues().count);
			
			System.arraycopy(values, 0, newX, getXValues().count, values.length);

			getXValues().value = newX;
			
			double[] newY = new double[getYValues().count + labels.length];
			
			System.arraycopy(getYValues().value, 0, newY, 0, getYValues().count);
			
			System.arraycopy(labels, 0, newY, getYValues().count, labels.length);
			
			getYValues().value = newY;
			
			getXValues().count = getXValues().count + len;
			
			getYValues().count = getYValues().count + len;
		}
		else
		{
			// Replacing stores the given arrays themselves, so later changes to them show up in
			// the series.
			getXValues().count = len;
			
			getXValues().value = values;
			
			getYValues().count = len;
			
			getYValues().value = labels;
		}
		
		getXValues().statsOk = false;
		
		getYValues().statsOk = false;
		
		// Y values equal to the default null value become null points. For example, with the
		// default 0, Y {3, 0, 5} makes index 1 null.
		for (int t = 0; t < getYValues().count; t++)
			if (getYValues().value[t] == getDefaultNullValue())
				setNull(t);
		
		invalidate();
	}

	public void add(double [] values)
		{
			for (int t = 0; t < values.length; t++)
				add(values[t]);
		}
	
	public void add(float[] values)
	{
		for(int t = 0; t < values.length; t++)
			add(values[t]);
	}

	public void add(int[] values)
	{
	    for(int t = 0; t < values.length; t++)
	    	add(values[t]);
	}

	public int add(DateTime xDate, double yValue , String text)
	{
		// Marks X as date-time so labels and marks format it as a date.
		vxValues.dateTime = true;
		
		return add(xDate.toDouble(), yValue, text);
	}

	public int add(DateTime dtValue, double y) 
	{
		vxValues.dateTime = true;
		
		return add(dtValue.toDouble(), y);
	}

	public int add(DateTime dtValue, double yValue, Color color)
	{
		vxValues.dateTime = true;

		return add(dtValue.toDouble(), yValue, color);
	}

	public int add(DateTime dtValue, double yValue , String text, Color color)
	{
		vxValues.dateTime = true;

		return add(dtValue.toDouble(), yValue, text, color);
		
	}
	
	public int add(DateTime dtValue, DateTime dtValue2) 
	{
		// Both lists become date-time, so both X and Y are formatted as dates.
		vxValues.dateTime = true;
		vyValues.dateTime = true;
		
		return add(dtValue.toDouble(),dtValue2.toDouble());
	}

}
