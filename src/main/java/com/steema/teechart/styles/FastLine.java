package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

/**
 * Single color optimized line series.
 */
public class FastLine extends BaseLine
{
	private static final long serialVersionUID = 1L;

	private boolean autoRepaint = true;
	private boolean drawAll = true;
	private DrawAllPointsStyle drawAllStyle = DrawAllPointsStyle.FIRST;

	private transient Point old = new Point();
	private transient boolean internal3D;
	private transient IGraphics3D internalG;

	private boolean ignoreNulls = true;
	private ValueList internalXValue = new ValueList();
	private ValueList internalYValue = new ValueList();
	private boolean doClicked = false;

	private int iMin = Integer.MAX_VALUE;
	private int iMax = Integer.MAX_VALUE;
	private boolean sameX = false;

	private boolean invertedStairs;
	private boolean stairs;

	public FastLine()
	{
		this(null);
	}

	public FastLine(IBaseChart c)
	{
		super(c);

		allowSinglePoint = false;
		this.drawBetweenPoints = true;
		setTreatNulls(TreatNullsStyle.IGNORE);

		getLinePen().setUsesVisible(false);
	}

	private Point calcPosition(int index)
	{
		return new Point(getHorizAxis().calcXPosValue(getXValues().value[index]), 
				getVertAxis().calcYPosValue(getYValues().value[index]));
	}


	private void doDrawPoint(int index, Point point)
	{
		if (doClicked)
		{
			internalXValue.insertChartValue(index, point.x);
			internalYValue.insertChartValue(index, point.y);
		}
		else
		{
			if (bColorEach)
				this.internalG.getPen().setColor(getValueColor(index));

			if (internal3D)
			{
				if (stairs)
				{
					if (invertedStairs)
						internalG.lineTo(old.x, point.y, middleZ);
					else
						internalG.lineTo(point.x, old.y, middleZ);
				}
				internalG.lineTo(point.x, point.y, middleZ);
			}
			else
			{
				if (stairs)
				{
					if (invertedStairs)
						internalG.lineTo(old.x, point.y);
					else
						internalG.lineTo(point.x, old.y);
				}
				internalG.lineTo(point.x, point.y);
			}
		}
		
		old.set(point);
	}

	private void doMove(Point point)
	{
		if (internal3D)
			internalG.moveTo(point, middleZ);
		else
			internalG.moveTo(point);
	}

	private int getNextYMin(int index)
	{
		int oldage = getHorizAxis().calcXPosValue(getXValues().getValue(index));
		int ymin = getVertAxis().calcYPosValue(getYValues().getValue(index));

		while (true)
		{
			int next = index + 1;
			if (!isNull(next))
			{
				if (next >= getXValues().getCount())
					return ymin;

				oldage = getHorizAxis().calcXPosValue(getXValues().getValue(next));

				int ypos = getVertAxis().calcYPosValue(getYValues().getValue(next));
				if (ymin < ypos)
					ymin = ypos;
			}

			if (index + 2 >= getXValues().getCount()
					|| oldage != getHorizAxis().calcXPosValue(getXValues().getValue(index + 2)))
				return ymin;

			index = next;
		}
	}

	private boolean isNewPixelPosition(Point point)
	{
		return point.x != old.x || ((drawAll || drawAllStyle != DrawAllPointsStyle.FIRST) && point.y != old.y);
	}

	private void prepareCanvas()
	{
		prepareCanvas(chart.getGraphics3D());
	}

	private int prepareFastLine()
	{
		internalG = chart.getGraphics3D();
		internal3D = chart.getAspect().getView3D();

		prepareCanvas(internalG);

		int i = this.firstVisible;

		if (i > 0)
			old = calcPosition(i - 1);
		else
			old = calcPosition(i);

		iMax = old.y;
		iMin = old.y;
		sameX = false;
		doMove(old);

		if (i >= 0)
			drawValue(i);

		return i;
	}

	private boolean shouldDrawPoint(int index, Point point)
	{
		boolean result = false;

		if (!isNull(index))
		{
			result = isNewPixelPosition(point);
			if (isNull(index - 1))
			{
				if (result)
				{
					if (doNotPaintNull() || (treatnulls == TreatNullsStyle.SKIP && index - 1 == firstVisible))
					{
						doMove(point);
						result = false;
					}
				}
			}
		}
		else
		{
			if (IgnoreNull())
				result = isNewPixelPosition(point);
			else
				if (treatnulls == TreatNullsStyle.SKIP)
					point.set(old);
				else
					result = false;
		}

		return result;
	}
	
	/* Returns index of the points if clicked on a line drawn between 2 points.*/
	public int clicked(int x, int y)
	{
		int result = -1;
		if (this.firstVisible > -1)
		{
			this.doClicked = true;
			this.draw();

			int intOldX, intOldY;

			intOldX = 0;
			intOldY = 0;
			if (this.firstVisible - 1 > -1)
				intOldX = calcXPos(this.firstVisible - 1);

			if (this.firstVisible - 1 > -1)
				intOldY = calcYPos(this.firstVisible - 1);

			int intX = calcXPos(this.firstVisible);
			int intY = calcYPos(this.firstVisible);
			Point pt = new Point(x,y);
			for (int i = this.firstVisible; i <= this.lastVisible; i++)
			{
				if (i > this.firstVisible)
					intX = Utils.round(this.internalXValue.getValue(i));

				if (i > firstVisible)
					intY = Utils.round(this.internalYValue.getValue(i));

				if (intX != 0 && intOldX != 0)
				{
					if (intX == x && intY == y)
					{
						result = i;
						break;
					}
					else if (Utils.pointInLineTolerance(pt, intX, intY, intOldX, intOldY, 3))
					{
						result = i - 1;
						if (i - 2 > 0)
							if (!this.drawAll)
								while (result > 0 && this.internalYValue.getValue(result) == 0)
									result--;
					}
				}

				if (intX > 0  && intY > 0)
				{
					intOldX = intX;
					intOldY = intY;
				}

				if (result > -1)
					break;
			}
		}

		return result;
	}

	@Override
	public void createSubGallery(Gallery g)
	{
		super.createSubGallery(g);

		g.createSubChart(Language.getString("Marks"));
		g.createSubChart(Language.getString("Dotted"));
		g.createSubChart(Language.getString("Stairs"));
	}

	/**
	 * Internal.
	 */
	@Override
	public boolean doNotPaintNull()
	{
		return this.treatnulls == TreatNullsStyle.DONOTPAINT || treatNans;
	}

	/**
	 * Draws the whole series according to the points specified in the 
	 * <b>XValues</b> and <b>YValues</b> container objects.
	 */
	public void draw()
	{
		int i = prepareFastLine();

		if (doClicked)
		{
			internalXValue.clear(getCount());
			internalYValue.clear(getCount());
		}

		for (i = i+1; i <= lastVisible; i++)
			drawValue(i);

		doClicked = false;
	}

	/**
	 * Internal: Used to draw the series small shape inside
	 * <b>StatsLegend</b> and <b>Legend</b> components.
	 * The parameter <i>index</i> indicates the legend series index, starting
	 * with index 0 as the first series.
	 * The <i>rect</i> parameter indicates the Rectangle area where to draw 
	 * the legend series shape.
	 */
	@Override
	public void drawLegendShape(IGraphics3D g, int index, Rectangle rect)
	{
		prepareCanvas(g);
		int pos = (rect.y + rect.getBottom()) / 2;
		g.horizontalLine(rect.x, rect.getRight(), pos);
	}

	/**
	 * Internal: Called from general series drawing events.
	 */
	@Override
	public void drawMark(int valueIndex, String st, SeriesMarksPosition mp)
	{
		getMarks().applyArrowLength(mp);
		super.drawMark(valueIndex, st, mp);
	}

	/**
	 * Internal.
	 */
	@Override
	public void drawValue(int index)
	{ 
		Point pt = new Point(0,0);

		if (internalG == null)
			prepareFastLine();
		else
		{
			pt = calcPosition(index);
			if (shouldDrawPoint(index, pt))
			{
				if (drawAll || drawAllStyle != DrawAllPointsStyle.MINMAX)
					doDrawPoint(index, pt);
				else 
				{
					if (pt.x == old.x)
					{
						if (pt.y < iMin)
							iMin = pt.y;

						if (pt.y > iMax)
							iMax = pt.y;

						sameX = true;
					}
					else 
					{
						if (sameX)
						{
							doDrawPoint(index, new Point(old.x, iMax));
							doDrawPoint(index, new Point(old.x, iMin));
							doDrawPoint(index, pt);
						}
						else
							doDrawPoint(index, new Point(pt.x, getNextYMin(index)));

						sameX = false;
						iMin = pt.y;
						iMax = pt.y;
					}
				}
			}

			old = pt;
		}
	}

	/**
	 * Indicates when to draw after adding new points.
	 */
	public boolean getAutoRepaint()
	{
		return this.autoRepaint;
	}

	/**
	 * Internal: Description text for series galleries.
	 */
	@Override
	public String getDescription()
	{
		return Language.getString("GalleryFastLine");
	}

	/**
	 * Indicates to draw all the points or only the points to be drawn on 
	 * the screen pixel.
	 */
	public boolean getDrawAllPoints()
	{
		return this.drawAll;
	}

	/**
	 * Determines how to calculate the display values when multiple points 
	 * fall on the same end-user visible point (pixel) on screen.
	 */
	public DrawAllPointsStyle getDrawAllPointsStyle()
	{
		return this.drawAllStyle;
	}

	public boolean getIgnoreNulls()
	{
		return this.ignoreNulls;
	}

	/**
	 * With stairs, draws the vertical line first and then the horizontal
	 * one to connect two points.
	 */
	public boolean getInvertedStairs()
	{
		return this.invertedStairs;
	}

	/**
	 * Returns the largest Y value of the points in the series.
	 */
	public double getMaxYValue()
	{
		if (getTreatNulls() == TreatNullsStyle.IGNORE)
			return super.getMaxYValue();
		else
			return calcMinMaxValue(false);
	}

	/**
	 * Returns the minimum Y value of the points in the series.
	 */
	public double getMinYValue()
	{
		if (getTreatNulls() == TreatNullsStyle.IGNORE)
			return super.getMinYValue();
		else
			return calcMinMaxValue(true);
	}

	/**
	 * Draws horizontal lines going right and vertical to connect two points.
	 */
	public boolean getStairs()
	{
		return this.stairs;
	}

	public int getTransparency()
	{
		return getLinePen().getTransparency();
	}

	/**
	 * Indicates when to draw after adding new points.
	 */
	public void setAutoRepaint(boolean value)
	{
		this.autoRepaint = value;
	}

	/**
	 * Study this property to create other Series objects related or 
	 * belonging to this series.
	 */
	public void setChart(IBaseChart value)
	{
		super.setChart(value);
		getLinePen().setChart(value);
	}

	/**
	 * Series shapes and lines color.
	 */
	public void setColor(Color value)
	{
		super.setColor(value);
		getLinePen().setColor(value);
	}

	/**
	 * Indicates to draw all the points or only the points to be drawn on 
	 * the screen pixel.
	 */
	public void setDrawAllPoints(boolean value)
	{
		this.drawAll = setBooleanProperty(this.drawAll, value);
	}

	/**
	 * Determines how to calculate the display values when multiple points 
	 * fall on the same end-user visible point (pixel) on screen.
	 */
	public void setDrawAllPointsStyle(DrawAllPointsStyle value)
	{
		if (this.drawAllStyle != value)
		{
			this.drawAllStyle = value;
			invalidate();
		}
	}

	public void setIgnoreNulls(boolean value)
	{
		this.ignoreNulls = setBooleanProperty(this.ignoreNulls, value);
	}

	/**
	 * With stairs, draws the vertical line first and then the horizontal
	 * one to connect two points.
	 */
	public void setInvertedStairs(boolean value)
	{
		this.invertedStairs = setBooleanProperty(this.invertedStairs, value);
	}

	/**
	 * Draws horizontal lines going right and vertical to connect two points.
	 */
	public void setStairs(boolean value)
	{
		this.stairs = setBooleanProperty(this.stairs, value);
	}

	/**
	 * Internal.
	 */
	@Override
	public void setSubGallery(int index)
	{
		switch (index)
		{
		case 1: getMarks().setVisible(true);
		break;
		case 2: getLinePen().setStyle(DashStyle.DOT);
		break;
		case 3: setStairs(true);
		break;
		}
	}

	public void setTransparency(int value)
	{
		getLinePen().setTransparency(value);
	}

	private void prepareCanvas(IGraphics3D iGraphics)
	{
		iGraphics.setPen(linePen);
		iGraphics.getPen().setColor(getColor());
	}
}
