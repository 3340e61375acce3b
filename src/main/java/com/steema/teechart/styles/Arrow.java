package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

/**
 * This type represents an 'Arrow' chart series. 
 * Series of this type are actually one part 
 * of multiple series (<see cref="Points"/> 
 * or one-value points (Points, Line, Arrow,etc)  
 * classes family, which all could appear in one 
 * <b>Chart</b>.
 * For example, to change one arrow series color, 
 * you could use this code: <code>  
 * <br>new Arrow(mychart.getChart()).setColor(Color.RED);</code>. 
 * The next code lines can be used to create an 
 * 'Arrow' series with its values: 
 * <code>
 * <br>Random r=new Random();
 * <br>Arrow a=new Arrow(chart1.getChart());
 * <br>for (int t=0;t&lt;10;t++)
 * <br>&nbsp;&nbsp;&nbsp;a.add(Math.abs(r.nextInt())%20,
 * <br>&nbsp;&nbsp;&nbsp;Math.abs(r.nextInt())%20,
 * <br>&nbsp;&nbsp;&nbsp;Math.abs(r.nextInt())%20,
 * <br>&nbsp;&nbsp;&nbsp;Math.abs(r.nextInt())%20);
 * </code>
 */
public class Arrow extends Points
{
	private static final long serialVersionUID = 1L;

	private ValueList endXValues;
	private ValueList endYValues;

	/**
	 * Creates a new instance of series. This constructor will add this new
	 * series using default Colors, therefore its image will vary. The new
	 * series will be assigned to the 'chart' object. To work with this new
	 * series, you can get its code with <code>chart.getSeries(i)</code>, where 
	 * <code>i</code> is a number according to the order of creation 
	 * (0,1,2,...). You could draw the series, hide them, etc. Another way to 
	 * work with this new series would use the "name" of the series, creating 
	 * one object using another constructor passing both the chart object and 
	 * the name of this series as the second parameter.
	 */
	public Arrow()
	{
		this(null);
	}

	/**
	 * Creates a new instance of series.
	 */
	public Arrow(IBaseChart c)
	{
		super(c);
		
		calcVisiblePoints = false;
		
		endXValues = new ValueList(this, Language.getString("ValuesArrowEndX"));
		endYValues = new ValueList(this, Language.getString("ValuesArrowEndY"));
		
		point.setInflateMargins(false);

		getMarks().getPen().setVisible(false);
		getMarks().setTransparent(true);
	}

	/**
	 * Adds one new arrow into the current series.
	 * @param startX
	 * The <i>'x'</i> component of the first point 
	 * of the arrow. 
	 * @param startY
	 * The <i>'y'</i> component of the first point 
	 * of the arrow. 
	 * @param endX
	 * The <i>'x'</i> component of the latest point 
	 * of the arrow. 
	 * @param endY
	 * The <i>'y'</i> component of the latest point 
	 * of the arrow. 
	 */
	public int add(double startX, double startY, double endX, double endY)
	{
		return add(startX, startY, endX, endY, "", Color.EMPTY);
	}
	
	/**
	 * Adds one new arrow into the current series.
	 * @param startX
	 * The <i>'x'</i> component of the first point 
	 * of the arrow. 
	 * @param startY
	 * The <i>'y'</i> component of the first point 
	 * of the arrow. 
	 * @param endX
	 * The <i>'x'</i> component of the latest point 
	 * of the arrow. 
	 * @param endY
	 * The <i>'y'</i> component of the latest point 
	 * of the arrow. 
	 * @param labelText
	 * The text label or <i>'text-axis n'</i> value 
	 * for this arrow. 
	 */
	public int add(double startX, double startY, double endX, double endY, String labelText)
	{
		return add(startX, startY, endX, endY, labelText, Color.EMPTY);
	}

	/**
	 * Adds one new arrow into the current series.
	 * @param startX
	 * The <i>'x'</i> component of the first point 
	 * of the arrow. 
	 * @param startY
	 * The <i>'y'</i> component of the first point 
	 * of the arrow. 
	 * @param endX
	 * The <i>'x'</i> component of the latest point 
	 * of the arrow. 
	 * @param endY
	 * The <i>'y'</i> component of the latest point 
	 * of the arrow. 
	 * @param color
	 * The color of the arrow. If not specified, 
	 * parent chart color is used.
	 */
	public int add(double startX, double startY, double endX, double endY, 
			Color color)
	{
		return add(startX, startY, endX, endY, "", color);
	}
	
	/**
	 * Adds one new arrow into the current series.
	 * @param startX
	 * The <i>'x'</i> component of the first point 
	 * of the arrow. 
	 * @param startY
	 * The <i>'y'</i> component of the first point 
	 * of the arrow. 
	 * @param endX
	 * The <i>'x'</i> component of the latest point 
	 * of the arrow. 
	 * @param endY
	 * The <i>'y'</i> component of the latest point 
	 * of the arrow. 
	 * @param labelText
	 * The text label or <i>'text-axis n'</i> 
	 * value for this arrow. 
	 * @param color
	 * The color of the arrow. If not specified, 
	 * parent chart color is used. 
	 */
	public int add(double startX, double startY, double endX, double endY, 
			String labelText, Color color)
	{
		endXValues.tempValue = endX;
		endYValues.tempValue = endY;
		return super.add(startX, startY, labelText, color);
	}
	
	/**
	 * Determines if the point specified with ValueIndex is placed at the mouse 
	 * cursor point. If there are more than one point in theseries placed at the 
	 * cursor position only the first point index is returned.
	 * @param x
	 * The current X mouse point.
	 * @param y
	 * The current Y mouse point.
	 */
	@Override
	public int clicked(int x, int y)
	{
		Point p = new Point(x, y);
		
		for (int i = 0; i < getCount(); i++)
		{
			ArrowPoints pp = getArrowPoints(i);
			
			if (Graphics3D.pointInLineTolerance(p, pp.p0, pp.p1,
				getPointer().getPen().getWidth()))
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Addes a number of random sample values to the current series. 
	 * Each arrow starts at a random point and ends at a random offset
	 * from its start.
	 */
	@Override
	public void addSampleValues(int numValues)
	{
		SeriesRandom r = randomBounds(numValues);

		int yRange = Utils.round(r.DifY);

		int xRange = Utils.round((r.StepX * numValues));

		for (int t = 1; t <= numValues; t++)
		{
			double x1 = r.tmpX + r.Random() * xRange;
			double y1 = r.MinY + r.Random() * yRange;
			
			double x2 = x1 + r.Random() * xRange;
			double y2 = y1 + r.Random() * yRange;
		
			add(x1, y1, x2, y2);
		}
	}
	
	/**
	 * Draws the value specified with ValueIndex for this series.
	 * @param valueIndex
	 * The value to draw.
	 */
	@Override
	public void drawValue(int valueIndex)
	{
		ArrowPoints pp = getArrowPoints(valueIndex);
		
		Color cl = getValueColor(valueIndex);
	
		IGraphics3D g3d = chart.getGraphics3D();
	
		if (chart.getAspect().getView3D())
			getPointer().prepareCanvas(g3d, cl);
		else
		{
			g3d.setPen(getPointer().getPen());
			g3d.getPen().setColor(cl);
		}
	
		g3d.arrow(chart.getAspect().getView3D(), pp.p0, pp.p1,
		   getPointer().getHorizSize(), getPointer().getVertSize(),
		   getMiddleZ());
	}
	
	/**
	 * Returns the height of the arrow head.
	 */
	public int getArrowHeight()
	{
		return point.getVertSize();
	}
	
	/**
	 * Returns the width of the arrow head.
	 */
	public int getArrowWidth()
	{
		return point.getHorizSize();
	}
	
	/**
	 * Returns the description of this series type shown in the gallery.
	 */
	@Override
	public String getDescription()
	{
		return Language.getString("GalleryArrow");
	}

	/**
	 * Returns the end X values of the arrows.
	 */
	public ValueList getEndXValues()
	{
		return endXValues;
	}

	/**
	 * Returns the end Y values of the arrows.
	 */
	public ValueList getEndYValues()
	{
		return endYValues;
	}

	/**
	 * Returns the maximum X value of one arrow series item.
	 */
	@Override
	public double getMaxXValue()
	{
		return Math.max(super.getMaxXValue(), endXValues.getMaximum());
	}
	
	/**
	 * Returns the maximum Y value of one arrow series item.
	 */
	@Override
	public double getMaxYValue()
	{
		return Math.max(super.getMaxYValue(), endYValues.getMaximum());
	}
	
	/**
	 * Returns the minimum X value of one arrow series item.
	 */
	@Override
	public double getMinXValue()
	{
		return Math.min(super.getMinXValue(), endXValues.getMinimum());
	}
	
	/**
	 * Returns the minimum Y value of one arrow series item.
	 */
	@Override
	public double getMinYValue()
	{
		return Math.min(super.getMinYValue(), endYValues.getMinimum());
	}	
	
	/**
	 * Returns the start X values of the arrows.
	 */
	public ValueList getStartXValues()
	{
		return vxValues;
	}
	
	/**
	 * Returns the start Y values of the arrows.
	 */
	public ValueList getStartYValues()
	{
		return vyValues;
	}

	/**
	 * Sets the height of the arrow head.
	 */
	public void setArrowHeight(int arrowHeight)
	{
		point.setVertSize(arrowHeight);
	}
	
	/**
	 * Sets the width of the arrow head.
	 */
	public void setArrowWidth(int arrowWidth)
	{
		point.setHorizSize(arrowWidth);
	}
	
	/**
	 * Sets the end X values of the arrows.
	 */
	public void setEndXValues(ValueList value)
	{
		setValueList(endXValues, value);
	}
	
	/**
	 * Sets the end Y values of the arrows.
	 */
	public void setEndYValues(ValueList value)
	{
		setValueList(endYValues, value);
	}
	
	/**
	 * Sets the start X values of the arrows.
	 */
	public void setStartXValues(ValueList value)
	{
		setValueList(vxValues, value);
	}
	
	/**
	 * Sets the start Y values of the arrows.
	 */
	public void setStartYValues(ValueList value)
	{
		setValueList(vyValues, value);
	}
	
	private ArrowPoints getArrowPoints(int valueIndex)
	{
		ArrowPoints p = new ArrowPoints();
		
		p.p0 = new Point(calcXPos(valueIndex), calcYPos(valueIndex));
		
		p.p1 = new Point(calcXPosValue(endXValues.value[valueIndex]),
					calcYPosValue(endYValues.value[valueIndex]));
		
		return p;
	}

	/** Start and end screen points of one arrow. */
	public final class ArrowPoints
	{
		Point p0;
		Point p1;

		private ArrowPoints() {}
	}
}
