/*
 * Static helpers shared by the charting code: rounding and log math, segment distance and polygon
 * geometry, color-to-hex and darkening, string joining and parsing, URL reading, a check-box
 * painter, and a quicksort driven only by positions. It also holds class tables for series, tools
 * and functions, where each class's position is its type index. The lookup methods scan those
 * tables up to the matching count constant. Apart from these constant tables the class keeps no
 * state, so calls need no particular order.
 */
package com.steema.teechart.misc;

import com.steema.teechart.Comparator;
import com.steema.teechart.DateTime;
import com.steema.teechart.DateTimeStep;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.Swapper;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.functions.ADX;
import com.steema.teechart.functions.Add;
import com.steema.teechart.functions.Average;
import com.steema.teechart.functions.Bollinger;
import com.steema.teechart.functions.CCI;
import com.steema.teechart.functions.CLV;
import com.steema.teechart.functions.CompressOHLC;
import com.steema.teechart.functions.Correlation;
import com.steema.teechart.functions.Count;
import com.steema.teechart.functions.CrossPoints;
import com.steema.teechart.functions.Cumulative;
import com.steema.teechart.functions.CurveFitting;
import com.steema.teechart.functions.Custom;
import com.steema.teechart.functions.Divide;
import com.steema.teechart.functions.DownSampling;
import com.steema.teechart.functions.ExpAverage;
import com.steema.teechart.functions.ExpMovAverage;
import com.steema.teechart.functions.High;
import com.steema.teechart.functions.HistogramFunction;
import com.steema.teechart.functions.Low;
import com.steema.teechart.functions.MACD;
import com.steema.teechart.functions.Momentum;
import com.steema.teechart.functions.MomentumDivision;
import com.steema.teechart.functions.MovingAverage;
import com.steema.teechart.functions.Multiply;
import com.steema.teechart.functions.OBV;
import com.steema.teechart.functions.PVO;
import com.steema.teechart.functions.Performance;
import com.steema.teechart.functions.Perimeter;
import com.steema.teechart.functions.RSI;
import com.steema.teechart.functions.RootMeanSquare;
import com.steema.teechart.functions.SAR;
import com.steema.teechart.functions.Smoothing;
import com.steema.teechart.functions.StdDeviation;
import com.steema.teechart.functions.Stochastic;
import com.steema.teechart.functions.Subtract;
import com.steema.teechart.functions.Trend;
import com.steema.teechart.functions.Variance;
import com.steema.teechart.styles.Area;
import com.steema.teechart.styles.Arrow;
import com.steema.teechart.styles.Bar;
import com.steema.teechart.styles.Bar3D;
import com.steema.teechart.styles.BarJoin;
import com.steema.teechart.styles.Bezier;
import com.steema.teechart.styles.Box;
import com.steema.teechart.styles.Bubble;
import com.steema.teechart.styles.Calendar;
import com.steema.teechart.styles.Candle;
import com.steema.teechart.styles.Clock;
import com.steema.teechart.styles.ColorGrid;
import com.steema.teechart.styles.Contour;
import com.steema.teechart.styles.Donut;
import com.steema.teechart.styles.ErrorBar;
import com.steema.teechart.styles.ErrorPoint;
import com.steema.teechart.styles.ErrorPoint3D;
import com.steema.teechart.styles.FastLine;
import com.steema.teechart.styles.Funnel;
import com.steema.teechart.styles.Gantt;
import com.steema.teechart.styles.Gauges;
import com.steema.teechart.styles.HighLow;
import com.steema.teechart.styles.Histogram;
import com.steema.teechart.styles.HorizArea;
import com.steema.teechart.styles.HorizBar;
import com.steema.teechart.styles.HorizBox;
import com.steema.teechart.styles.HorizHistogram;
import com.steema.teechart.styles.HorizLine;
import com.steema.teechart.styles.ISeries;
import com.steema.teechart.styles.ImageBar;
import com.steema.teechart.styles.IsoSurface;
import com.steema.teechart.styles.KnobGauge;
import com.steema.teechart.styles.Line;
import com.steema.teechart.styles.LinePoint;
import com.steema.teechart.styles.Map;
import com.steema.teechart.styles.NumericGauge;
import com.steema.teechart.styles.Pie;
import com.steema.teechart.styles.PointFigure;
import com.steema.teechart.styles.Points;
import com.steema.teechart.styles.Points3D;
import com.steema.teechart.styles.Polar;
import com.steema.teechart.styles.Pyramid;
import com.steema.teechart.styles.Radar;
import com.steema.teechart.styles.Shape;
import com.steema.teechart.styles.Smith;
import com.steema.teechart.styles.Surface;
import com.steema.teechart.styles.Tower;
import com.steema.teechart.styles.TriSurface;
import com.steema.teechart.styles.Vector3D;
import com.steema.teechart.styles.VerticalLinearGauge;
import com.steema.teechart.styles.Volume;
import com.steema.teechart.styles.Waterfall;
import com.steema.teechart.styles.WindRose;
import com.steema.teechart.styles.World;
import com.steema.teechart.tools.Annotation;
import com.steema.teechart.tools.AxisArrow;
import com.steema.teechart.tools.AxisBreaksTool;
import com.steema.teechart.tools.ChartImage;
import com.steema.teechart.tools.ColorBand;
import com.steema.teechart.tools.ColorLine;
import com.steema.teechart.tools.CursorTool;
import com.steema.teechart.tools.DragMarks;
import com.steema.teechart.tools.DragPoint;
import com.steema.teechart.tools.DrawLine;
import com.steema.teechart.tools.ExtraLegend;
import com.steema.teechart.tools.GanttTool;
import com.steema.teechart.tools.GridBand;
import com.steema.teechart.tools.GridTranspose;
import com.steema.teechart.tools.MarksTip;
import com.steema.teechart.tools.NearestPoint;
import com.steema.teechart.tools.PageNumber;
import com.steema.teechart.tools.PieTool;
import com.steema.teechart.tools.Rotate;
import com.steema.teechart.tools.ScrollPager;
import com.steema.teechart.tools.SeriesAnimation;
import com.steema.teechart.tools.SeriesBand;
import com.steema.teechart.tools.SeriesRegion;
import com.steema.teechart.tools.SubChartTool;
import com.steema.teechart.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

import numeric.NumberUtils;
import text.StringUtils;

public class Utils
{
	/**
	 * Ticks are 10,000 per millisecond (100 nanoseconds each). The tick constants are long because
	 * one day is 864,000,000,000 ticks, well past the int range.
	 */
	static final int 	MillisPerMinute 	= 60000;
	static final int 	MillisPerHour 		= MillisPerMinute * 60;
	static final long 	TicksPerMillisecond = 10000;	
	static final long 	TicksPerSecond 		= TicksPerMillisecond * 1000; 
	static final long 	TicksPerMinute 		= TicksPerSecond * 60;
	/**
	 * 86,400,000 milliseconds, which still fits in an int.
	 */
	static final int 	MillisPerDay 		= MillisPerHour * 24;
	static final long 	TicksPerHour 		= TicksPerMinute * 60;
	static final long 	TicksPerDay 		= TicksPerHour * 24;
	static final int 	DaysPerYear = 365;					// Number of days in a non-leap year
	static final int 	DaysPer4Years = DaysPerYear * 4 + 1;       // Number of days in 4 years
	static final int 	DaysPer100Years = DaysPer4Years * 25 - 1;  // Number of days in 100 years
	static final int 	DaysPer400Years = DaysPer100Years * 4 + 1; // Number of days in 400 years
	/**
	 * Works out to 146,097 * 4 + 36,524 * 3 - 367 = 693,593 days. DoubleDateOffset is that count
	 * in ticks, and ticksToOADate maps it to 0.0.
	 */
	static final int 	DaysTo1899 = DaysPer400Years * 4 + DaysPer100Years * 3 - 367;
    /**
     * 36,159 days in ticks. ticksToOADate throws for any value still below this after its
     * time-only shift.
     */
    static final long 	OADateMinAsTicks  =  (DaysPer100Years - DaysPerYear) * TicksPerDay;
	static final long 	DoubleDateOffset 	= DaysTo1899 * TicksPerDay;
	static final int 	MillisPerSecond = 1000;	
	
	public static final String VersionMode = "EVALUATION VERSION";
	public static final String BuildNumber = "3.2014.0519"; 		

	/**
	 * The lookup loops scan exactly this many entries of the matching array, so each count must
	 * equal its array's length: 54 series, 24 tools and 38 functions at present.
	 */
	public static final int SERIESTYPESCOUNT = 54;
	public static final int TOOLTYPESCOUNT = 24;
	public static final int FUNCTIONTYPESCOUNT = 38;

	// Radians per degree
	public static final double PISTEP = 0.017453292519943295;
	
	/**
	 * Position here is the series type index that seriesTypesIndex returns. Reordering entries
	 * changes the index every caller sees.
	 */
	public static final Class[] seriesTypesOf = new Class[] {

		Line.class,Points.class,Area.class,FastLine.class,HorizLine.class,
		Bar.class,HorizBar.class,Pie.class,Shape.class,Arrow.class,Bubble.class,
		Gantt.class,Candle.class,Donut.class,Volume.class,Bar3D.class,Points3D.class, 
		Polar.class,Radar.class,Clock.class,WindRose.class, Pyramid.class,
		Surface.class,LinePoint.class,BarJoin.class,ColorGrid.class,Waterfall.class,
		Histogram.class,com.steema.teechart.styles.Error.class,ErrorBar.class,
		Contour.class,Smith.class,Calendar.class,HighLow.class,TriSurface.class,
		Funnel.class, Box.class,HorizBox.class,HorizArea.class,Tower.class,
		PointFigure.class,Gauges.class,Vector3D.class,Map.class,Bezier.class,
		ImageBar.class,IsoSurface.class,
		VerticalLinearGauge.class,NumericGauge.class,KnobGauge.class,HorizHistogram.class, 
		World.class,ErrorPoint.class,ErrorPoint3D.class
		
		};			

	
	/**
	 * Position here is the value toolTypeIndex returns.
	 */
	public static final Class[] toolTypesOf = new Class[] {
		Annotation.class,Rotate.class,ChartImage.class,CursorTool.class,DragMarks.class,
		AxisArrow.class,ColorLine.class,ColorBand.class,DrawLine.class,NearestPoint.class,
		MarksTip.class,ExtraLegend.class,DragPoint.class,SeriesAnimation.class, PieTool.class,
		GridTranspose.class,GanttTool.class,GridBand.class,PageNumber.class,SeriesBand.class, 
		AxisBreaksTool.class,SubChartTool.class,ScrollPager.class,SeriesRegion.class
		};
		
	public static final Class[] functionTypesOf = new Class[] {
		Add.class, Subtract.class, Multiply.class, Divide.class, High.class, Low.class, 
		Average.class, Count.class, Momentum.class, MomentumDivision.class, Cumulative.class, 
		ExpAverage.class, Smoothing.class, Custom.class, RootMeanSquare.class, StdDeviation.class,
		Stochastic.class, ExpMovAverage.class, Performance.class, CrossPoints.class, CompressOHLC.class, 
		CLV.class, OBV.class, CCI.class, MovingAverage.class, PVO.class, DownSampling.class, Trend.class,
		Correlation.class, Variance.class, Perimeter.class, CurveFitting.class, ADX.class, Bollinger.class,
		MACD.class, SAR.class, RSI.class, HistogramFunction.class 
		};	

	/**
	 * One value from 0 to 3 per entry of functionTypesOf, matched by position. Both arrays hold 38
	 * entries.
	 */
	public static final int[] functionGalleryPage = new int[] {
		0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 1, 1, 3, 3, 1, 1, 2, 2, 2, 3, 2, 2, 2, 2, 1, 2, 3, 3, 1, 1, 
		3, 3, 2, 2, 2, 2, 2, 1 
		};

	public static final int[] seriesGalleryCount = new int[] {
		2, 2, 2, 2, 2, 2, 2, 1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 
		1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
		};

	public static final int[] seriesGalleryPage = new int[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 2, 3, 2, 4, 4, 3, 3, 7, 7, 3, 4, 7, 7, 4, 4, 1, 1, 1, 
		4, 3, 7, 1, 4, 1, 1, 1, 0, 4, 2, 5, 4, 3, 3, 7, 4, 5, 5, 5, 5, 5, 1, 6, 1, 1
		};
        
    /**
     * Computes a*b/c rounded to the nearest integer, with halves going up, by testing the
     * remainder. 10*1/4 gives quotient 2 with remainder 2, and since 2 >= 4/2 the result is 3.
     * 7*3/4 gives 5 with remainder 1, so 5 is kept. A c of zero throws ArithmeticException.
     */
    public static int MulDiv(int a, int b, int c)
    {
        long ll;
        int def;

        ll = a * b;
        def = (int)(ll % c);
        ll /= c;
        if (def >= c/2)
        	ll++;

        return (int)ll;
    }    
    
    public static String arrayToString(String[] s)
    {
    	return arrayToString(s,'\n');
    }
    
    /**
     * The cast to long drops the fraction toward zero, so -2.7 gives -2.0. Values beyond the long
     * range clamp to its limits.
     */
    public static double trunc(double v)
    {
    	return (long)v;
    }
    
    /**
     * Adds 0.5 and then floors, so halves go upward: 2.5 gives 3 and -2.5 gives -2.
     */
    public static int round(double v)
    {
    	return (int)Math.floor(v + 0.5);
    }
    
    public static double atan2(double num1,double num2)
    {
        return Math.atan2(num1, num2);
    }
    
	public static double exp(double value)
	{
		return Math.exp(value);
	}

    /**
     * Gives the distance from p to the segment, not to the infinite line. u is p's projection as a
     * fraction of the segment length. Below 0 the nearest point is (x1,y1), above 1 it is (x2,y2),
     * and otherwise it is the foot of the perpendicular. For the segment (0,0)-(10,0), p (5,3)
     * gives u 0.5 and distance 3, while p (-4,3) gives u -0.4 and distance 5 to the start.
     */
    public static double calcDistance(Point p, int x1, int y1, int x2, int y2)
    {
        double dx, dy;
        double v, u;
        final int x, y;

        // When both ends coincide, computing u would divide by zero, so the distance to that
        // single point is used instead.
        if ((x1 != x2) || (y1 != y2))
        {
            dx = x2 - x1;
            dy = y2 - y1;
            x = p.x;
            y = p.y;

            u = (dx*(x - x1)+dy*(y - y1))/(dx*dx+dy*dy);

            if (u < 0)
            {
                dx = x - x1;
                dy = y - y1;
            }
            else if (u > 1)
            {
                dx = x - x2;
                dy = y - y2;
            }
            else
            {
                dx = x - (x1 + u * (x2 - x1));
                dy = y - (y1 + u * (y2 - y1));
            }

        }
        else
        {
            dx = p.x - x1;
            dy = p.y - y1;
        }

        v = Math.sqrt(dx * dx + dy * dy);

        return v;
    }
    
    public static boolean isNullOrEmpty(String parameter)
    {
    	return parameter == null || parameter.length()==0;
    }

	public static String formatFloat(double value)
	{
		return Double.toString(value);
	}	
	
	/**
	 * s must not be null, since its length is read first. An empty string, or text
	 * Double.parseDouble rejects, returns defaultValue: ("abc", 1) gives 1.
	 */
	public static double stringToDouble(String s, double defaultValue)
	{
        if(s.length() == 0) return defaultValue;
        	
        try
        {
        	return Double.parseDouble(s);
        }
        catch(NumberFormatException e){
        	return defaultValue;
        }
		
	}
        
    /**
     * The pen and brush settings made here stay on g afterwards: the pen ends visible, solid, one
     * pixel wide and black.
     */
    public static void drawCheckBox(int x, int y, IGraphics3D g, boolean check, boolean visible, Color color)
    {
        int w,h;
        int c,yy;
        Rectangle check3D = new Rectangle(x + 1, y + 1, 11, 11);

        // The pen is hidden so the fill has no outline, and the gradient is turned off so the face
        // is a flat color.
        g.getPen().setVisible(false);
        g.getBrush().setVisible(true);
        g.getBrush().setSolid(true);
        g.getBrush().setColor(color);
        g.getBrush().getGradient().setVisible(false);
        g.rectangle(check3D);
        g.getPen().setVisible(true);
        g.getPen().setStyle(DashStyle.SOLID);
        g.getPen().setWidth(1);
        g.getPen().setColor(Color.GRAY);
        
        // Gray top and left edges with light gray bottom and right edges form a sunken border
        // covering x to x+12 and y to y+12.
        w = x + 11;
        h = y + 11;
        g.line(w, y, x, y);
        g.line(x, y, x, h + 1);
        g.getPen().setColor(Color.lightGray);
        g.line(x, h + 1, x + 12, h + 1);
        g.line(x + 12, h + 1, x + 12, y);
        g.getPen().setColor(Color.BLACK);
        // Moving in by one draws a black inner top and left edge just inside the gray ones. x and
        // y are parameters, so the caller's values are unchanged.
        x++;
        y++;
        g.line(x, y, w, y);
        h = y + 10;
        g.line(x, y, x, h);
        
        // The tick has two parts: three 4-pixel strokes stepping down to the right, then four
        // strokes stepping up to the right from the bottom of the first part.
        if(check)
        {
            g.getPen().setStyle(DashStyle.SOLID);
            g.getPen().setColor(Color.BLACK);

            x++;
            y = y + 3;
            h = y + 3;
            for(c=1;c <= 3;c++) {
                g.line(x + c, y + c, x + c, h + c);
            }
            x += 3;
            for(c=1;c <= 4;c++) {
                yy = h - c;
                g.line(x + c, yy, x + c, yy + 3);
            }
        }
    }

	public static double log(double value)
	{
		return Math.log(value);
	}
	
	/**
	 * Change of base: log(8, 2) is ln 8 / ln 2 = 3. A base of 1 divides by zero and gives an
	 * infinite or NaN result.
	 */
	public static double log(double value,double base)
	{
		return Math.log(value)/Math.log(base);
	}
	
	public static double rad2Deg(double radians)
	{
		return radians * (180 /  Math.PI);
	}
	
	public static final double sqr(double x)
	{
		return x*x;
	}

	public static PointDouble offsetPoint(PointDouble p, double x, double y)
	{
		return new PointDouble(p.x + x, p.y + y);
	}

	/**
	 * Scales the three values to sum to 100 while keeping their ratios: 1, 1, 2 sum to 4, the
	 * factor is 25, and the result is 25, 25, 50. A zero sum makes the factor infinite, so the
	 * results are not finite.
	 */
	public static double[] rationaliseValues(double value1, double value2, double value3)
	{
	    double t;
	    t=value1+value2+value3;
	    if(t!=100)
	    {
	    	double f=100/t;
	    	value1*=f;
	    	value2*=f;
	    	value3*=f;
	    }
	    return new double[] { value1, value2, value3};
	}
	
	/**
	 * Rectangle.intersect writes the overlap into rc. The pair counts as intersecting when that
	 * overlap has positive width or positive height.
	 */
	public static  boolean intersectWithRect(Rectangle r1, Rectangle r2)
	{
        Rectangle rc = new Rectangle();

        Rectangle.intersect(r1, r2, rc);
        return (rc.getWidth() > 0 || rc.getHeight() > 0);
	}
	
	public static double pow(double a,double b)
	{
		return Math.pow(a, b);
	}
	
	public static String timeToStr(double value)
	{
		return timeToStr(new DateTime(value));
	}
	
	public static String timeToStr(DateTime value)
	{
		return value.toShortTimeString();
	}

	public static String dateTimeToStr(double value)
	{
		return dateTimeToStr(new DateTime(value));
	}
	
	public static String dateTimeToStr(DateTime value)
	{
		return value.toShortDateString();
	}
	
	public static String dateTimeToDateTimeStr(DateTime value)
	{
		return value.toShortDateString()+" "+ value.toShortTimeString();
	}

	
	/**
	 * Each channel becomes two uppercase hex digits, ordered alpha, red, green, blue. Alpha 255,
	 * red 255, green 8, blue 0 gives "FFFF0800" with alpha; without alpha only the red, green and
	 * blue parts are used.
	 */
	public static String colorToHex(final Color color, final boolean withAlpha) 
	{
	    String s_a = intToHexString(color.getAlpha());
	    String s_r = intToHexString(color.getRed());
	    String s_g = intToHexString(color.getGreen());
	    String s_b = intToHexString(color.getBlue());

	    if (withAlpha) 
	    {
	        return s_a + s_r + s_g + s_b;
	    } 
	    else 
	    {
	        return StringUtils.concat(s_r, s_g, s_b);
	    }
	}

	/**
	 * Pads a single digit with a leading zero, so 8 gives "08". Channel values from 0 to 255
	 * therefore always give exactly two digits.
	 */
	private static String intToHexString(int i) 
	{
        String s = Integer.toHexString(i).toUpperCase();
        if (s.length() < 2) 
        {
            s = "0".concat(s);
        }
        return s;
    }
    
    /**
     * Sorts positions startIndex to endIndex inclusive. The comparator receives positions, not
     * values, so it must read values itself, while this Swapper exchanges the two array slots.
     */
    static public void sort(final int[] values,int startIndex, int endIndex, final Comparator comparator )
    {
    	sort(startIndex,endIndex,comparator,new Swapper()
		{
			@Override
			public void swap(int a, int b)
			{
				int temp=values[a];
				values[a]=values[b];
				values[b]=temp;				
			}
			
		});
    } 
    
    /**
     * Quicksort over positions l to r inclusive that never touches the data itself: comparator
     * judges the items at two positions and swapper exchanges them. m holds the position of the
     * pivot item. After the scan, l..j and i..r are sorted recursively, so the recursion depth
     * grows with the number of partitions.
     */
    static private void privateSort(final int l, final int r,final Comparator comparator,final Swapper swapper)
    {
      int m = ((l + r) / 2);
      int i = l;
      int j = r;

      while(i<j)
      {
        while( comparator.compare(i,m)<0 )
          i++;

        while( comparator.compare(m,j)<0 )
          j--;

        if( i<j )
        {
          swapper.swap(i,j);					

          // When the swap has moved the pivot item from i to j, or from j to i, m follows it so
          // later comparisons still use the same item.
          if(i==m)          
            m=j;
          else if(j==m)          
            m=i;            
        }

        // Stepping both i and j past the swapped pair avoids rescanning it and lets the loop end
        // once they cross.
        if(i<=j)          
        {
          i++;
          j--;
        }
      }

      if( l<j )
        privateSort(l,j,comparator,swapper);

      if( i<r )
        privateSort(i,r,comparator,swapper);
    }
    
    public static void sort(int startIndex,int endIndex, Comparator comparator,Swapper swapper)
    {
        privateSort(startIndex,endIndex,comparator,swapper);
    }
    
    /**
     * Turns edges into origin and size: (10, 20, 50, 60) gives a rectangle at 10, 20 that is 40
     * wide and 40 high. A right edge left of left gives a negative width.
     */
    public static Rectangle fromLTRB(int left, int top, int right, int bottom) 
    {
		return new Rectangle(left, top, right - left, bottom - top);
	}
    
    /**
     * True on an exact endpoint hit, or when calcDistance to the segment is within tolerance. A
     * tolerance of 0 accepts only points on the segment itself.
     */
    public static boolean pointInLineTolerance(Point p, int x1, int y1, int x2, int y2,int tolerance)
    {
        return (p.x==x1 && p.y==y1) || (p.x==x2 && p.y==y2) || (Math.abs(calcDistance(p,x1,y1,x2,y2))<=tolerance);
    }  
    
    /**
     * Puts the separator only between items, never at the end: {"a","b"} with '\n' gives "a\nb".
     * An empty array gives an empty string.
     */
    public static String arrayToString(String[] s, char newLine)
    {
    	StringBuffer tmp=new StringBuffer();
        if(s.length>0)
        {
        	tmp.append(s[0]);
                
            for(int t=1;t<s.length;t++)
            {
            	tmp.append(newLine);
            	tmp.append(s[t]);
            }
        }  
        
        return tmp.toString();
    }
     
    /**
     * Compares identity with Color.EMPTY, so a separately built color with the same channels does
     * not count as empty.
     */
    public static boolean colorIsEmpty(Color color)
    {
    	return color==Color.EMPTY;
    }   
    
	/**
	 * Compares classes by identity, so a subclass of a listed type gets -1, as does any unlisted
	 * class.
	 */
	public static int seriesTypesIndex(Class seriesClassType)
	{
	    int	result;

	    result = -1;

	    for(int t=0;t<SERIESTYPESCOUNT;t++)
	        if(seriesTypesOf[t]==seriesClassType)
	        {
	            result=t;
	            break;
	        }

	    return result;
	}     
	
	public static int seriesTypesIndex(ISeries series)
	{
	    return seriesTypesIndex(series.getClass());
	}

	/**
	 * Returns the position of t's exact class in toolTypesOf, or -1 when it is not listed.
	 */
	public static int toolTypeIndex(Tool t)
	{
	    for(int i=0;i<TOOLTYPESCOUNT; i++)
	        if(Utils.toolTypesOf[i]==t.getClass())
	            return i;

	    return -1;
	}

    /**
     * Matches simple class names ignoring case, so "bar" returns Bar.class. The first match in
     * table order wins. A null or unknown name gives null.
     */
    public static Class seriesClass(String className)
    {
    	if (className == null)
    	{    		
    		return null;
    	}
    
    	for (int i = 0; i < Utils.SERIESTYPESCOUNT; i++)
    	{
    		if (Utils.seriesTypesOf[i].getSimpleName().equalsIgnoreCase(className))
    			return Utils.seriesTypesOf[i];
    	}
    
    	return null;
    }    

    /**
     * Ordinary values are decided by < and >. Ties and NaN fall through to the bit patterns, which
     * rank 0.0 above -0.0 and NaN above every other value. Any two NaNs compare equal, since
     * doubleToLongBits maps every NaN to one pattern.
     */
    public static int compareDoubles(double d1, double d2)
    {
        if (d1 < d2) {
            return -1;
        } else if (d1 > d2) {
            return 1;
        }

        long bits1 = Double.doubleToLongBits(d1);
        long bits2 = Double.doubleToLongBits(d2);

        if (bits1 == bits2) {
            return 0;
        } else if (bits1 >= bits2) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Corners run top-left, top-right, bottom-right, bottom-left. The fifth slot is the same
     * object as the first, so changing one changes the other.
     */
    public static PointDouble[] rectToPolygonDouble(Rectangle c)
    {
    	PointDouble[] polygon=new PointDouble[5];

        polygon[0]=new PointDouble(c.getLeft(),c.getTop());
        polygon[1]=new PointDouble(c.getRight(),c.getTop());
        polygon[2]=new PointDouble(c.getRight(),c.getBottom());
        polygon[3]=new PointDouble(c.getLeft(),c.getBottom());
        polygon[4]=polygon[0]; // close polygon
        
        return polygon;
    }
    
    /**
     * Same corner order and shared closing object as rectToPolygonDouble, using integer points.
     */
    public static Point[] rectToPolygon(Rectangle c)
    {
    	Point[] polygon=new Point[5];

        polygon[0]=new Point(c.getLeft(),c.getTop());
        polygon[1]=new Point(c.getRight(),c.getTop());
        polygon[2]=new Point(c.getRight(),c.getBottom());
        polygon[3]=new Point(c.getLeft(),c.getBottom());
        polygon[4]=polygon[0]; // close polygon
        
        return polygon;
    }    
    
    /**
     * The result starts at Ends. For a non-vertical line, theta is the angle from Start to Ends,
     * and distance goes to NumberUtils.scaleAdd with the cosine (held in dy) for x and the sine
     * (held in dx) for y. Equal x values move only y: Start (5, 10), Ends (5, 2) and distance 3
     * give (5, 5).
     */
    public static Point pointAtDistance(Point Start,Point Ends,int distance)
    {
    	Point result=new Point(Ends.x,Ends.y);
    	if (Start.x!=Ends.x)
    	{
    		double Theta = atan2(Ends.y - Start.y, Ends.x - Start.x);
    		double dx=Math.sin(Theta);
    		double dy=Math.cos(Theta);
    		result.x=NumberUtils.scaleAdd(distance,dy,result.x);
    		result.y=NumberUtils.scaleAdd(distance,dx,result.y);
    	}
    	else
    	{
    		if (Ends.y<Start.y)
    			result.y+=distance;
    		else	
    			result.y-=distance;
    	}
    	return result;
    }    
    
    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream downloadURLStream(String url) throws MalformedURLException, IOException
    {    	    	
    	URL link=new URL(url);
    	
    	return link.openStream();
    }
    
    /**
     * Reads the whole stream one char at a time, decoding it as UTF-8. The reader is closed in
     * finally, so it is closed even when a read throws.
     */
    public static String downloadURLString(String url) throws IOException
    {
    	StringBuffer r=new StringBuffer();
    	String encoding="UTF-8";
        Reader in = null;    	
        
        in = new InputStreamReader(downloadURLStream(url), encoding);
        try
        {

        for (;;) 
        {
            int rsz = in.read();
            if (rsz < 0)
                break;
            r.append((char) rsz);
        }
        }
        finally
        {
            in.close();
        }
        
        return r.toString();
    }      
    
    /**
     * Converts ticks to days counted from the DoubleDateOffset day, with the time as the fraction.
     * Zero maps to 0.0. A value under one day is treated as a time alone and shifted onto that
     * day, so the result is just the fraction.
     */
    static private double ticksToOADate(long value) throws Exception
    {
        if (value == 0)
        {
            return 0.0;
        }
        if (value < TicksPerDay)
        {
            value += DoubleDateOffset;
        }
        if (value < OADateMinAsTicks)
        {
            throw new Exception("Arg_OleAutDateInvalid");
        }
        long millis = (value - DoubleDateOffset) / TicksPerMillisecond;
        // For negative results the fraction counts forward from its whole day. -1.5 days is
        // -129,600,000 ms with remainder -43,200,000; subtracting 43,200,000 * 2 gives
        // -216,000,000 ms, or -2.5.
        if (millis < 0)
        {
            long num = millis % MillisPerDay;
            if (num != 0)
            {
                millis -= (num + MillisPerDay) * 2;
            }
        }
        return ((double)millis) / MillisPerDay;
    }
    
    /**
     * Drops any fractional part of the DateTimeStep.STEP entry before returning it as a double. An
     * index outside that table throws ArrayIndexOutOfBoundsException.
     */
    static public double getDateTimeStep(int v)
    {
    	return (int)DateTimeStep.STEP[v];
    }    
    
    /**
     * Keeps value percent of each color channel and leaves alpha unchanged: a value of 70 turns
     * red 200 into 140. The scaled channels are truncated toward zero.
     */
    public static Color darkenColor(Color fillColor, int value)
	{
		int r=fillColor.getRed();
		int g=fillColor.getGreen();
		int b=fillColor.getBlue();
		
		r = reduceByte(r,value);
		g = reduceByte(g,value);
		b = reduceByte(b,value);
		
		return Color.fromArgb(fillColor.getAlpha(),r,g,b);
	}

    private static int reduceByte(int value, int reduceAmount)
	{
		return (int)((value == 0) ? value : value * (reduceAmount / 100.0));
	}
	
	public static void swapInteger(int a, int b) 
	{
		// Arguments are passed by value, so nothing is swapped here.
	}
	
	public static Color getEmptyColor()
	{
		return Color.EMPTY;
	}
	
	public static Rectangle emptyRectangle()
	{
		return Rectangle.EMPTY;
	}
	
	/**
	 * Compares identity with Rectangle.EMPTY, so an equal-sized rectangle built elsewhere is not
	 * reported as empty.
	 */
	public static boolean isEmptyRectangle(Rectangle r)
	{
		return r == Rectangle.EMPTY;
	}
}
