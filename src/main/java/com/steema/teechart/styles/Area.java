package com.steema.teechart.styles;

import util.StringUtils;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;

/**
 * This type represents an 'Area' chart series.
 * Series of this type are actually one part 
 * of one-series based (<see cref="Custom"/> 
 * classes family, degrading from <see cref="Series"/> class.
 * 
 * For example, to change one 'Area' series
 * color, you could use this code:
 * <code>
 * <br>new Area(chart1.getChart()).setColor(Color.RED);</code>
 * .
 * The next code lines can be used to create an 
 * 'Area' series with its values:
 * 
 * <code>
 * <br>Random r=new Random();
 * <br>Area a=new Area(Chart1.getChart());
 * <br>for (int t=0;t&lt;100;t++)
 * <br>&nbsp;&nbsp;&nbsp;a.add(t+r.nextInt()%20);
 * </code>
 * .
 */

public class Area extends Custom
{
	private static final long serialVersionUID = 1L;
	
	private double origin;
	private boolean useOrigin;
	private int stackgroup = 0;
	
	/**
	 * Creates a new instance of series. 
	 * This constructor will add this new 
	 * series to the chart object.
	 * @param c
	 */
	public Area(IBaseChart c)
	{
		super(c);
		
		drawArea=true;
		allowSinglePoint=false;
		getPointer().setDefaultVisible(false);
		
		pAreaLines = new ChartPen(chart,Color.BLACK);
		bAreaBrush = new ChartBrush(chart, Color.EMPTY);
	}
	
	/**
	 * Creates a new instance of series. 
	 * This constructor will add this new 
	 * series using default Colors, therefore its image will vary.
	 * The new series will be assigned to the 'chart1' object.
	 * To work with this new series, you can
	 * get its code with 
	 * <code>chart1.get<xxx>()</code>, where 
	 * <code><xxx></code> is a number according to the
	 * order of creation (0,1,2,...). You could draw the
	 * series, hide them, etc.
	 * Another way to work with this new series would use 
	 * the "name" of the series, creating one object using
	 * another constructor passing both the chart object 
	 * and the name of this serie as the second parameter.
	 */
	public Area()
	{
		this(null);
	}
	
	/**
	 * Determines if the area must be re-calculated according to the
	 * other <see cref="Area"/> series in the chart.
	 */
	@Override
	public void calcZOrder()
	{
		if (getMultiArea()==MultiAreas.NONE)
			super.calcZOrder();
		else
		if (chart!=null)
		{
			int tmpStack=-1;
			
			for (int t=0;t<chart.getSeriesCount();t++)
			{
				Series s=chart.getSeries(t);
	
				if (s.getActive())
				{
					if (s==this)
						break;
					else
					if (this.sameClassOrigin(s))
					{
						tmpStack=s.getZOrder();
						break;
					}
				}
			}
		
			if (tmpStack==-1)
			{
				CustomStack tmpStacked=iStacked;
				iStacked=CustomStack.NONE;
				
				try
				{
					super.calcZOrder();
				}
				finally
				{
					iStacked=tmpStacked;
				}
			}
			else
				iZOrder=tmpStack;
		}
	}
	
	/**
	 * Creates the gallery sub-charts.
	 * @param gallery
	 gallery object for adding samples.
	 */  
	@Override
	public void createSubGallery(Gallery gallery)
	{
		super.createSubGallery(gallery);
		StringUtils.addGalleryEntries("Stairs",gallery,"Marks","Colors","Hollow");
		StringUtils.addGalleryEntries("NoLines",gallery,"Stack","Stack","Points");
		gallery.createSubChart(Language.getString("Gradient"));
	}
	
	/**
	 * Returns a reference to the 'AreaBrush' series
	 * property. (the next <b>pseudo-code</b> shows the use and content of this
	 * property)
	 * 
	 * <pre>
	 * <code>	
	 * public class AreaBrush extends ChartBrush
	 * {
	 * }</code>
	 * </pre>
	 * To work 
	 * with the properties and methods of the AreaBrush property, you
	 * must use the corresponding "Set" and "Get" methods.
	 */
	public ChartBrush getAreaBrush()
	{
		return bAreaBrush;
	}
	
	/**
	 * Returns a reference to the 'AreaLines' series
	 * property. (the next <b>pseudo-code</b> shows the use and content of this
	 * property)
	 * 
	 * <pre>
	 * <code>	
	 * public class AreaLines extends ChartPen
	 * {
	 * }</code>
	 * </pre>
	 * To work 
	 * with the properties and methods of the AreaLines property, you
	 * must use the corresponding "Set" and "Get" methods.
	 */
	public ChartPen getAreaLines()
	{
		return pAreaLines;
	}
	
	/**
	 * Returns a reference to the 'AreaLines' series
	 * property. (the next <b>pseudo-code</b> shows the use and content of this
	 * property)
	 * 
	 * <pre>
	 * <code>	
	 * public class AreaLinesPen extends ChartPen
	 * {
	 * }</code>
	 * </pre>
	 * To work 
	 * with the properties and methods of the AreaLinesPen property, you
	 * must use the corresponding "Set" and "Get" methods.
	 */
	public ChartPen getAreaLinesPen()
	{
		return getAreaLines();
	}
	
	/**
	 * Returns the description of this series type shown in the gallery.
	 */
	@Override
	public String getDescription()
	{
		return Language.getString("GalleryArea");
	}
	
	/**
	 * Returns the <see cref="Gradient"/> settings of the area brush.
	 */
	public Gradient getGradient()
	{
		return getAreaBrush().getGradient();
	}
	
	/**
	 * Returns the maximum X value of this series.
	 */
	@Override
	public double getMaxXValue()
	{
        double result = super.getMaxXValue();

        if ( !yMandatory )
        {
        	if (useOrigin)
                if ( result < origin )
                    result = origin;
        }
        
        return result;	
	}

	/**
	 * Returns the maximum Y value of this series.
	 */
	@Override
	public double getMaxYValue()
	{
        double result = super.getMaxYValue();

        if (yMandatory)
        {
            if (useOrigin)
                if (result < origin)
                    result = origin;
        }

        return result;
	}
	
	/**
	 * Returns the minimum X value of this series.
	 */
	@Override
	public double getMinXValue()
	{
       double result = super.getMinXValue();

        if ( !yMandatory )
        {
            if (useOrigin)
                if (result > origin)
                    result = origin;
        }
        
        return result;
	}

	/**
	 * Returns the minimum Y value of this series.
	 */
	@Override
	public double getMinYValue()
	{
        double result = super.getMinYValue();
        
        if (yMandatory)
        {
            if (useOrigin)
                if (result > origin)
                    result = origin;
        }

        return result;
	}
	
	public MultiAreas getMultiArea()
	{
		if (iStacked==CustomStack.STACK)
			return MultiAreas.STACKED;
		else
		if (iStacked==CustomStack.STACK100)
			return MultiAreas.STACKED100;
		else
			return MultiAreas.NONE;
    }

	/**
	 * Determines the starting point (MinY value for every X) for the area
	 * series. By default the value is '0'.
	 */
	public double getOrigin()
	{
		return this.origin;
	}
	
	/**
	 * Determines where are the origin of one <b>Area</b> series
	 * item, taking into account the "useOrigin" property.
	 */
	@Override
	public int getOriginPos(int i)
	{
		return useOrigin?calcPosValue(origin):super.getOriginPos(i);
	}
	
	/**
	 * Returns a reference to the 'StackGroup' series
	 * property.
	 */
	public int getStackGroup()
	{
		return stackgroup;
	}
	
	/**
	 * Returns the <see cref="Gradient"/> settings of the series area
	 * surface. Surface of area series can be filled with solid color
	 * or with a gradient.
	 */
	public Gradient getTopGradient()
	{
		return bBrush.getGradient(); }
	
	/**
	 * Returns if the area starting point is based in the "Origin" property.
	 */
	public boolean getUseOrigin()
	{
		return this.useOrigin;
	}
	
	/**
	 * Prepares the chart 3D object for drawing this series' legend item.
	 */
	@Override
	public void prepareLegendCanvas(IGraphics3D g3d, int t, Color clrBar, ChartBrush brush)
	{
		getAreaBrushColor( g3d.getBrush().getForegroundColor() );
		g3d.setPen(getAreaLines());
		
		getAreaBrush();
	}

	/**
	 * Determines if two series of the Chart1 are of the same and share 
	 * cumulating data according to theirs function.
	 */
	@Override
	public boolean sameClassOrigin(Series s)
	{
		boolean result=super.sameClassOrigin(s);
		
		if (s instanceof Area)
			result &= ((Area)s).getStackGroup()==stackgroup;
	
		return result;
	}
	
	public void setMultiArea(MultiAreas value)
	{
		MultiAreas tmp=getMultiArea();
	
		if (value!=tmp)
			if (value==MultiAreas.NONE)
				setStacked(CustomStack.NONE);
			else
			if (value==MultiAreas.STACKED)
				setStacked(CustomStack.STACK);
			else
			if (value==MultiAreas.STACKED100)
				setStacked(CustomStack.STACK100);
	}
	
	/**
	 * Determines the starting point (MinY value for every X) for the area
	 * series. By default the value is '0'.
	 */
	public void setOrigin(double value)
	{
		origin=setDoubleProperty(origin, value);
	}
	
	/**
	 * Sets the stack group of this series. Only series of the same
	 * group are stacked together.
	 */
	public void setStackGroup(int stackgroup)
	{
		this.stackgroup=setIntegerProperty(this.stackgroup,stackgroup);
	}
	
	/**
	 * Assigns a random sample character to the current series.
	 * @param subIndex
	 Value must be between 0 and 9.
	 */
	@Override
	public void setSubGallery(int subIndex)
	{
		switch (subIndex)
		{
        	case 0 : // none
                break;
            
        	case 1 : setStairs(true);
                break;
            
        	case 2 : getMarks().setVisible(true);
                break;
            
        	case 3 : setColorEach(true);
                break;
            
        	case 4 : getAreaBrush().setVisible(false);
                break;
            
        	case 5 : getAreaLines().setVisible(false);
                break;
            
        	case 6 : //Areas
                this.setMultiArea(MultiAreas.STACKED);
                break;
            
         	case 7 : //Area100
                setMultiArea(MultiAreas.STACKED100);
                break;
            
         	case 8 : getPointer().setVisible(true);
                break;
                
         	case 9 : getGradient().setVisible(true);
                break;
		}
	}
	
	/**
	 * Determines if an area starting point is based in the "Origin" property.
	 */
	public void setUseOrigin(boolean use)
	{   
		this.useOrigin=setBooleanProperty(this.useOrigin,use);
	}
}
