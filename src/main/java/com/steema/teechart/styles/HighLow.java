/*
 * Draws a high-low series: each point has a high value (the base Y list) and a low value held in a
 * separate list. drawValue draws a vertical line from high to low and joins each point to the one
 * before it with a high line and a low line. It can also fill the band between consecutive points.
 * The previous point's x, high and low pixel positions are kept in OldX, OldY0 and OldY1 between
 * calls, so points must be drawn in index order starting from the first visible one.
 */
package com.steema.teechart.styles;

import util.StringUtils;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

public class HighLow extends Series {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Pen for the vertical high-to-low line of each point; created lazily by getPen.
	 */
	private ChartPen pen;
	private ChartPen highPen;
	private ChartPen lowPen;
	
	/**
	 * Pixel positions of the previously drawn point, read by the next drawValue call to draw
	 * connecting lines and fills.
	 */
	private transient int OldX;
	private transient int OldY0; // High series
	private transient int OldY1; // Low series

	private ValueList low;
	
	// Both high/low brushes will be the same until
	// user changes one or the other.
	private ChartBrush lowBrush;
	private ChartBrush highBrush;
	
	public HighLow()
	{
		// Null chart; setChart later passes the chart on to any pens and brushes already created.
		this(null);
	}
	
	public HighLow(IBaseChart aChart)
	{
		super(aChart);
		calcVisiblePoints=false;
		// An empty pen color makes drawValue fall back to each point's own color for the vertical
		// line.
		getPen().setColor(Color.EMPTY);
		low=new ValueList(this,Language.getString("ValuesLow"));
	}
	
	/**
	 * Draws from the previous point (OldX, y1) to the current point (x, y0), so the caller passes
	 * the previous y first; it does nothing when the pen is hidden.
	 */
	private void DrawLine(ChartPen aPen, int y1, int y0, int x)
	{
		IGraphics3D g=chart.getGraphics3D();

		if (aPen.getVisible())
		{
			g.setPen(aPen);

			if (chart.getAspect().getView3D())
			{
				g.moveTo(OldX, y1, getMiddleZ());
				g.lineTo(x, y0, getMiddleZ());
			}
			else
			{
				g.moveTo(OldX, y1);
				g.lineTo(x, y0);
			}
		}
	}
	
	public int Add(double x, double high, double aLow)
	{
		return Add(x, high, aLow, "", Color.EMPTY );
	}
	
	public int Add(double x, double high, double aLow, Color aColor)
	{
		return Add(x, high, aLow, "", aColor);
	}
	
	public int Add(double x, double high, double aLow, String aLabel)
	{
		return Add(x, high, aLow, aLabel, Color.EMPTY);
	}
	
	public int Add(double x, double high, double aLow, String aLabel, Color aColor)
	{
		// The low value is staged in the low list's tempValue before the base add, which receives
		// only x and high, so this must come first.
		low.tempValue = aLow;
	    return add(x, high, aLabel, aColor);
	}

	@Override
	public void addSampleValues(int numValues)
	{
		double Y = 0;
    
		SeriesRandom r = randomBounds(numValues);
	    
		Y = r.Random()*r.DifY;
	    
		for (int t=1; t<=numValues; t++)
		{
			// Random walk of the high value: with DifY 100 it moves by Random()*20 - 10 each step,
			// and the low sits up to Random()*20 below it.
			Y += r.Random()*Utils.round((double)r.DifY / 5) - (double)r.DifY / 10;
			Add(r.tmpX, Y, Y - r.Random()*Utils.round((double)r.DifY/5.0) );
			r.tmpX += r.StepX;
		}//for
	}
	
	@Override
	public void createSubGallery(Gallery g)
	{
		super.createSubGallery(g);
		StringUtils.addSubGalleries("Filled",  g, "NoLines", "NoHigh", "NoLow");
	}
	
	@Override
	public void drawValue(int valueIndex)
	{
		IGraphics3D g=chart.getGraphics3D();
		
		int x=calcXPos(valueIndex);
		int y=calcYPos(valueIndex);
		int y1=calcYPosValue(low.getValue(valueIndex));

		Color c=getValueColor(valueIndex);
		
		// The first visible point has no predecessor, so it draws only its vertical line and
		// records its position.
		if (valueIndex!=getFirstVisible())
		{
			ChartBrush b;
			
			// The brush follows whether low is below high for this point; brushes stay null until
			// their getter is called, and then no fill is drawn.
			if (low.getValue(valueIndex) < getHighValues().getValue(valueIndex))
				b=highBrush;
			else
				b=lowBrush;

			if (b!=null)
				if (b.getVisible())
				{
					g.getPen().setVisible(false);
					
					// Starting the fill one pen width to the right keeps it clear of the previous
					// point's vertical line.
					int xLeft = OldX;
					
					if (getPen().getVisible())
						xLeft += getPen().getWidth();

					g.setBrush(b);
					if (g.getBrush().getColor().isEmpty())
						g.getBrush().setColor(c);
					
					g.plane(new Point(xLeft, OldY0), new Point(xLeft, OldY1),
						    new Point(x, y1), new Point(x, y), this.getMiddleZ());
				}
			
			DrawLine(getHighPen(), OldY0, y, x);
			DrawLine(getLowPen(), OldY1, y1, x);
		}
		
		if (getPen().getVisible())
		{
			Color penColor=pen.getColor();
			
			if (penColor.isEmpty())
				penColor=c;
			
			g.setPen(pen);
			g.getPen().setColor(penColor);
			
			if (chart.getAspect().getView3D())
				g.verticalLine( x, y, y1, this.getMiddleZ());
			else
				g.verticalLine( x,y, y1);
		}
		
		// Must run last so the next point connects to this one.
		OldX = x;
		OldY0 = y;
		OldY1 = y1;
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("GalleryHighLow");
	}
	
	public ChartBrush getHighBrush()
	{
		if (highBrush==null)
			highBrush=new ChartBrush(chart, Color.EMPTY, false);		

		return highBrush;
	}
	
	public ChartPen getHighPen()
	{
		if ( highPen == null )
			highPen = new ChartPen(chart, Color.BLACK );

		return highPen;
	}
	
	public ValueList getHighValues()
	{
		return vyValues;
	}
	
	public ChartBrush getLowBrush()
	{
		if (lowBrush==null)
			lowBrush=new ChartBrush(chart, Color.EMPTY, false);		
		
		return lowBrush;
	}
	
	public ChartPen getLowPen()
	{
		if ( lowPen == null )
			lowPen = new ChartPen(chart, Color.BLACK );

		return lowPen;
	}

	public ValueList getLowValues()
	{
		return low;
	}

	/**
	 * The axis range must cover both lists, so the base high maximum is combined with the low
	 * maximum.
	 */
	@Override
	public double getMaxYValue()
	{
		return Math.max(super.getMaxYValue(),low.getMaximum());
	}
	
	@Override
	public double getMinYValue()
	{
		return Math.min(super.getMinYValue(),low.getMinimum());
	}

	public ChartPen getPen()
	{
		if ( pen == null )
			pen = new ChartPen(chart);

		return pen;
	}
	
	public boolean isValidSourceOf(ISeries aSeries)
	{
	    return aSeries instanceof HighLow;
	}
	
	@Override
	public void setChart(IBaseChart aChart)
	{
		super.setChart(aChart);
		
		if (pen!=null)
            pen.setChart(aChart);

		if (highPen!=null)
            highPen.setChart(aChart);
		
		if (lowPen!=null)
            lowPen.setChart(aChart);
		
		if (highBrush!=null)
			highBrush.setChart(aChart);

		if (lowBrush!=null)
			lowBrush.setChart(aChart);
	}
	
	@Override
	public void setSubGallery(int index)
	{
		// Indices follow the order of the sub-gallery names added in createSubGallery: Filled,
		// NoLines, NoHigh, NoLow.
		switch(index)
		{
		    case 1: getHighBrush().setVisible(true);
		    		getLowBrush().setVisible(true);
				    break;
			case 2: getPen().setVisible(false);
			        break;
			case 3: getHighPen().setVisible(false);
			        break;
			case 4: getLowPen().setVisible(false);
			        break;
			default: super.setSubGallery(index);
		}
	}
	
}
