/*
 * Colors the points of a series by value, either by blending between a start, an optional middle
 * and an end color (color range) or by looking up the first entry of a sorted threshold palette.
 * calcColorRange caches per-channel color differences, so every color setter and readResolve calls
 * it. On each draw, doBeforeDrawChart fills an empty palette and caches the reciprocal of the
 * value range; getValueColor then goes through getValueColorValue to rangePercent or
 * getSurfacePaletteColor. The legend methods map legend rows onto palette entries in order from
 * highest to lowest.
 */
package com.steema.teechart.styles;

import util.StringUtils;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.editors.gallery.Gallery;
import com.steema.teechart.languages.Language;
import com.steema.teechart.legend.LegendStyle;
import com.steema.teechart.legend.LegendTextStyle;
import com.steema.teechart.themes.ColorPalettes;
import com.steema.teechart.themes.Theme;

import java.text.DecimalFormat;

@SuppressWarnings("serial")
public class Custom3DPalette extends Custom3D {
	
	/** Callback that returns a Color for a point of a series. */
	public interface ColorResolver {
		Color getColor(ISeries series, int valueIndex, Color c);
	}
	
	protected boolean sameBrush;

	/**
	 * Number of entries createDefaultPalette builds when checkPaletteEmpty finds the palette
	 * empty; setPaletteSteps also rebuilds with it.
	 */
	protected int  iPaletteSteps = 32;
	/**
	 * When both this and bUsePalette are true, getValueColorValue uses the color range and ignores
	 * the palette entries' own colors.
	 */
	protected boolean bUseColorRange = true; 
	protected boolean bUsePalette;
	
	// If true, paletteMin is used instead of Value.Minimum, when creating
	// a default palette. 
	private boolean usePaletteMin;
	
	// The initial value to begin color interpolation. 
	// Used only when Palette is empty and calling createDefaultPalette
	private double paletteMin;
	
	// The interpolated range, when creating the default palette
	private double paletteRange;		
	
	// The interpolation step, the n-th value to display a different color 
	// when creating a default palette
	private double paletteStep;
	
	/**
	 * The default Palette interpolation. 
	 * The Palette property (PaletteList) stores custom palette values.
	 * When it is empty, the CreateDefaultPalette (PaletteSteps) method creates
	 * and fills the Palette with a default interpolation list of colors.
	 */
	private PaletteStyle paletteStyle;
	
	/**
	 * Transient, so readResolve replaces it with an empty list, and the next draw refills it
	 * through checkPaletteEmpty.
	 */
	private transient PaletteList palette;	
	private Color startColor;
	private Color endColor;
	private Color midColor;
	private transient ColorResolver colorResolver; 
	
	/**
	 * Cached channel differences from calcColorRange: with no mid color, iRange* = start minus
	 * end; with a mid color, iRange* = mid minus end and iRangeMid* = start minus mid.
	 */
	private transient int iRangeA;
	private transient int iRangeR;
	private transient int iRangeG;
	private transient int iRangeB;
	private transient int iRangeMidA;
	private transient int iRangeMidR;
	private transient int iRangeMidG;
	private transient int iRangeMidB;
	private transient Color iEnd;
	private transient Color iMid;
	/**
	 * Holds 1/(maximum minus minimum) after doBeforeDrawChart, or 0 when all values are equal.
	 */
	private transient double iValueRangeInv;
	
	private ChartPen pen;
	
	private double redFactor;
	private double greenFactor;
	private double blueFactor;
	
	/**
	 * Integer division makes this 127, so the sine-based default colors give channels from 0 to
	 * 254.
	 */
	private static final double DELTA = 255 / 2; 
	
	public Custom3DPalette() {
		this( null );
	}
	
	public Custom3DPalette( IBaseChart c ) {
		super( c );
		
		redFactor = 2;
		greenFactor = 1;
		blueFactor = 1;
		
		initFields();
	}	
	
	/**
	 * The series must have points, because createDefaultPalette reads the minimum and range of the
	 * mandatory values.
	 */
	private void checkPaletteEmpty() {
		if (getCount()>0) {
			if (palette.size()==0) {
				createDefaultPalette(iPaletteSteps);
			}
		}
 	}
	
	/**
	 * Returns the color of the first entry whose upToValue is at least value, or the last entry's
	 * color if value is above them all. With thresholds 10, 20 and 30, a value of 12 gets the
	 * color of 20 and a value of 40 gets the color of 30. The palette must not be empty.
	 */
	private Color getSurfacePaletteColor( double value ) {
		for ( int t=0; t< palette.size(); t++) {
			GridPalette p = palette.getPalette(t);		

			if ( p.upToValue >= value ) {
				return p.color;
			}
		}
		
		return palette.getPalette( palette.size()-1 ).color;
	}
	
	private void initFields() {
		palette = new PaletteList();
		paletteStyle = PaletteStyle.PALE;
		startColor = Color.NAVY;
		endColor = Color.WHITE;		
		midColor = Color.TRANSPARENT;
		
		calcColorRange();
	}
	
	/**
	 * percent is the value's position between minimum (0) and maximum (1). With a mid color, the
	 * lower half is stretched over the end-to-mid span (percent 0.25 becomes 0.5) and the upper
	 * half over the mid-to-start span (percent 0.75 becomes 0.5). Alpha is copied from the end or
	 * mid color.
	 */
	private Color rangePercent(double percent) {
		if (midColor.isNull()) {
			return Color.fromArgb(iEnd.getAlpha(),
								StringUtils.interpolate(percent, iRangeR, iEnd.getRed()),
								StringUtils.interpolate(percent, iRangeG, iEnd.getGreen()),
								StringUtils.interpolate(percent, iRangeB, iEnd.getBlue()));
		}
		
		if (percent < 0.50) {			
			return Color.fromArgb(iEnd.getAlpha(),
								StringUtils.interpolate(percent * 2, iRangeR, iEnd.getRed()),
								StringUtils.interpolate(percent * 2, iRangeG, iEnd.getGreen()),
								StringUtils.interpolate(percent * 2, iRangeB, iEnd.getBlue()));
		}
		
		return Color.fromArgb(iMid.getAlpha(),
			StringUtils.interpolate((percent - 0.50) * 2, iRangeMidR, iMid.getRed()),
			StringUtils.interpolate((percent - 0.50) * 2, iRangeMidG, iMid.getGreen()),
			StringUtils.interpolate((percent - 0.50) * 2, iRangeMidB, iMid.getBlue()));
	}

	/**
	 * Keeps the list ordered by inserting before the first earlier entry whose upToValue exceeds
	 * value; the last entry is never compared, and the value is appended if no such entry is
	 * found. With 10, 20, 30, adding 15 inserts at index 1, and adding 10 also goes to index 1,
	 * after the existing 10. Returns the index used.
	 */
	public int addPalette(double value, Color color) {
	  for ( int t=0; t<palette.size()-1; t++ ) {
		if ( value < palette.getPalette(t).upToValue ) {
		  palette.add( t, new GridPalette(value, color) );
		  return t;
		}
	  }
	  
	  palette.add( new GridPalette(value, color) );
	  return palette.size()-1;	  
	}

	/**
	 * Must run after any change to the start, mid or end color, because rangePercent reads only
	 * these cached differences.
	 */
	public void calcColorRange() {

		iEnd = getEndColor();

		if (!getMidColor().isNull()) {
			iMid = getMidColor();
			iRangeMidA = getStartColor().getAlpha() - iMid.getAlpha();
			iRangeMidR = getStartColor().getRed() - iMid.getRed();

			iRangeMidG = getStartColor().getGreen() - iMid.getGreen();
			iRangeMidB = getStartColor().getBlue() - iMid.getBlue();
			
			iRangeA = iMid.getAlpha() - iEnd.getAlpha();
			iRangeR = iMid.getRed() - iEnd.getRed();

			iRangeG = iMid.getGreen() - iEnd.getGreen();
			iRangeB = iMid.getBlue() - iEnd.getBlue();			
		} else {		
			iRangeA = getStartColor().getAlpha() - iEnd.getAlpha();
			iRangeR = getStartColor().getRed() - iEnd.getRed();

			iRangeG = getStartColor().getGreen() - iEnd.getGreen();
			iRangeB = getStartColor().getBlue() - iEnd.getBlue();
		}
	}
	
	public void clearPalette() {
		if (palette!=null) {
			palette.clear();
		}
	}
	
	/**
	 * With the PALETTE or AUTO legend style, the count is the palette size capped at the legend's
	 * maximum row count.
	 */
	public int countLegendItems() {
		if (getCount()>0 && sameBrush) {
			if (getChart().getLegend().getLegendStyle().equals(LegendStyle.PALETTE) ||
					getChart().getLegend().getLegendStyle().equals(LegendStyle.AUTO)) {
				if (getChart().getLegend().getMaxNumRows() > palette.size()) {
					return palette.size();
				} else {
					return getChart().getLegend().getMaxNumRows();
				}
			} else {
				return palette.size();
			}
		} else {
			return super.countLegendItems(); 
		}
	}

	/**
	 * Builds aSteps entries with upToValue = t*step + minimum. For STRONG, pI is an angle step of
	 * 2π/aSteps; otherwise it is 255/aSteps, for example 7.96875 with 32 steps, so grayscale
	 * reaches 247 at t = 31.
	 */
	public void createDefaultPalette(int aSteps) {
		clearPalette();
		
		double pI;
		
		if (paletteStyle==PaletteStyle.STRONG) {
			pI = Math.PI / ((double)aSteps) * 2D;
		} else {
			pI = (255D / (aSteps));
		}
		
		// Step priority is paletteStep, then paletteRange/aSteps, then data range/(aSteps-1). For
		// values 0..62 with 32 steps the step is 2, so the entries run 0, 2, …, 62 and the last
		// one equals the maximum. Math.max avoids dividing by zero when aSteps is 1.
		double myStep = paletteStep;

        if ( myStep==0 ) {
            if ( paletteRange==0 ) 			
            	myStep = mandatory.getRange() / Math.max(1, (aSteps-1));
            else
                myStep = paletteRange / (aSteps);
        }

        double myMin;
        
		if ( usePaletteMin ) {
			myMin = paletteMin;
		} else {
			myMin = mandatory.getMinimum();
		}
		
		if (paletteStyle==PaletteStyle.RAINBOW) {
			setRainbowPalette(aSteps, myMin, myStep);
		} 
		else
		{
			for ( int t=0; t<aSteps; t++ ) 
			{
			  double tt = t * pI;
			  double v  = t * myStep + myMin;			  
			  Color color = Color.WHITE;

			  if (paletteStyle == PaletteStyle.GRAYSCALE) {
				  color = Color.fromArgb((int)tt,
						  (int)tt, (int)tt);			
			  }
			  else if (paletteStyle == PaletteStyle.INVERTED_GRAYSCALE) {
				  color = Color.fromArgb(255 - (int) tt,
						  255 - (int) tt, 255 - (int) tt);				
			  }
			  else
			  {
				  // Each sine or cosine term lies in 0..2, so multiplying by DELTA maps it to
				  // 0..254. The factors set how fast each channel cycles; red defaults to 2 and so
				  // changes at half the rate of green and blue.
				  color =Color.fromArgb((int)((Math.sin(tt / getRedFactor()) + 1) * DELTA),
						  (int)((Math.sin(tt / getGreenFactor()) + 1) * DELTA),
						  (int)((Math.cos(tt / getBlueFactor()) + 1) * DELTA));
			  }
			  
			  addPalette( v, color );
			}
		}

		// Repaints the chart with the new palette.
		invalidate();
	}
	
 	@Override
	public void createSubGallery(Gallery tabs) {
		super.createSubGallery(tabs);

		tabs.createSubChart(Language.getString("ColorRange"));
	}

	@Override
	public void doBeforeDrawChart() {
		super.doBeforeDrawChart();
		checkPaletteEmpty();

		// The reciprocal is stored so that each point costs only one multiplication in
		// getValueColorValue. A zero range stays 0, and getValueColorValue then returns the end
		// color for every point.
		iValueRangeInv = mandatory.getRange();

		if (iValueRangeInv != 0){
			iValueRangeInv = 1 / iValueRangeInv;
		}
	}
	
	@Override
	public void drawLegendShape(IGraphics3D g, int index, Rectangle rect) {
		// Index -1 with the color range on draws one framed gradient swatch. The gradient runs
		// from the end color to the start color, and the rect is shifted by one pixel before
		// filling.
		if (( index == -1 ) && ( getUseColorRange()) ) {
			g.getBrush().setVisible(false);
			g.setPen(new ChartPen(Color.BLACK));
			g.rectangle(rect);
			
			Gradient gradient1 = new Gradient();
			gradient1.setStartColor(getEndColor());
			
			gradient1.setMiddleColor(getMidColor());
			gradient1.setEndColor(getStartColor());
			
			rect.offset(1, 1);
			gradient1.draw(g, rect);
		}
		else {
			super.drawLegendShape(g, index, rect);
		}
	}
	
    @Override
	public void galleryChanged3D( boolean is3D ) {
        super.galleryChanged3D(is3D);
        // Sets a fixed zoom of 70 and a vertical offset of -2 whenever the gallery switches 3D
        // mode.
        chart.getAspect().setZoom(70);
        chart.getAspect().setVertOffset(-2);
    }	

	public double getBlueFactor() {
		return blueFactor;
	}
	
	public ChartBrush getBrush() {
		return bBrush;
	}

	public int getCountLegendItems() {
		// Same counting as countLegendItems, but it is enabled by the color range or palette flags
		// instead of sameBrush.
		if (getCount()>0 && (bUseColorRange || bUsePalette)) {
			if (chart.getLegend().getLegendStyle() == LegendStyle.PALETTE ||
					chart.getLegend().getLegendStyle() == LegendStyle.AUTO) {
				if (chart.getLegend().getMaxNumRows() > palette.size()) {
					return palette.size();
				} else {
					return chart.getLegend().getMaxNumRows();
				}
			} else {
				return palette.size();
			}
		} else {
			return super.getCountLegendItems();
		}		
	}

	public Color getEndColor() {
		return endColor;
	}

	public double getGreenFactor() {
		return greenFactor;
		
	}

	/**
	 * For the PALETTE or AUTO style, row 0 shows the last entry, the final row shows the first
	 * entry, and middle rows sample with an integer stride. With 32 entries and 10 rows, tmpLast
	 * is 9 and the stride is 31/9 = 3, so row 4 shows entry (9-4)*3 = 15. Values are formatted
	 * with getValueFormat.
	 */
	public String getLegendString(int index, LegendTextStyle legendTextStyle) {
		if (getCount()>0 && (bUseColorRange || bUsePalette)) {
			String tmpStr = "";

			int tmpLast = getCountLegendItems();

			if ((chart.getLegend().getLegendStyle() == LegendStyle.PALETTE ||
					chart.getLegend().getLegendStyle() == LegendStyle.AUTO) &&
					tmpLast > 0 && palette.size() > 0) {
				tmpLast--;

				int ii = (tmpLast > 0) ? (tmpLast - index) * ((palette.size() - 1) / tmpLast) : 0;

				double val;

				if (index==0) {
					val = palette.getPalette(palette.size() - 1).upToValue;
					tmpStr = new DecimalFormat(getValueFormat()).format(val);															
				} else if (index == tmpLast) {
					val = palette.getPalette(0).upToValue;
					tmpStr = new DecimalFormat(getValueFormat()).format(val);
				} else {
					val = palette.getPalette(ii).upToValue;
					tmpStr = new DecimalFormat(getValueFormat()).format(val);
				}
			} else {
				// LASTVALUES shows only the first entry's threshold; other styles list the entries
				// one to one in reverse order.
				if (chart.getLegend().getLegendStyle() == LegendStyle.LASTVALUES && palette.size() > 0) {
					double val = palette.getPalette(0).upToValue;
					tmpStr = new DecimalFormat(getValueFormat()).format(val);									
				} else if (palette.size() > 0) {
					double val = palette.getPalette(palette.size()- 1 - index).upToValue;
					tmpStr = new DecimalFormat(getValueFormat()).format(val);
				}
			}

			return tmpStr;
		} else {
			return super.getLegendString(index, legendTextStyle);
		}
	}
	
	public Color getMidColor() {
		return midColor;
	}
	
	public PaletteList getPalette() {
		return palette;
	}
 
    public double getPaletteMin() {
		return paletteMin;
	}

	public double getPaletteRange() {
		return paletteRange;
	}

	public double getPaletteStep() {
		return paletteStep;
	}

	public int getPaletteSteps() {
		return iPaletteSteps;
	}

	public PaletteStyle getPaletteStyle() {
		return paletteStyle;
	}

	/**
	 * Created on first use and bound to the current chart; setChart keeps it bound when the chart
	 * changes.
	 */
	public ChartPen getPen() {
		if (pen==null) {
			pen=new ChartPen(chart, Color.BLACK);
		}
		return pen;
	}

	public double getRedFactor() {
		return redFactor;
	}

	public Color getStartColor() {
		return startColor;
	}

	public boolean getUseColorRange() {
		return bUseColorRange;
	}

	public boolean getUsePalette() {
		return bUsePalette;
	}

	public boolean getUsePaletteMin() {
		return usePaletteMin;
	}
	
	/**
	 * The per-point color is used only when iColors has an entry for valueIndex. A stored
	 * TRANSPARENT or isNull color is returned unchanged, and so is any color while bColorEach is
	 * on. Otherwise the color range or palette replaces it, or an empty color falls back to the
	 * series color.
	 */
	@Override
	public Color getValueColor(int valueIndex) {
		Color c = Color.EMPTY;

		if (iColors!=null && iColors.getCount()>=valueIndex) {
			if (bColorEach) {
				c = super.getValueColor(valueIndex);
			} else {
				c = iColors.getColor(valueIndex);
			}
		}

        if ( c != Color.TRANSPARENT && !bColorEach && !c.isNull() && !bColorEach) {
            if (bUseColorRange || bUsePalette) {
				c = getValueColorValue(mandatory.value[valueIndex]);
			} else {
                if (c.isEmpty()) {
                    c = getColor();
                }
			}
        }

		return c;
	}
	
	/**
	 * Example: with minimum 0 and maximum 100, a value of 25 gives v = 25 and percent 25 × 0.01 =
	 * 0.25. Values below the minimum get the end color and values above the maximum get the start
	 * color. Without the color range or a filled palette, the series color is returned.
	 */
	public Color getValueColorValue(double value) {
		Color result = Color.EMPTY;

		if (bUseColorRange) {
			if (iValueRangeInv == 0D) {
				return getEndColor();
			}

			final double v =  value - mandatory.getMinimum();

			if ( v < 0 ) {
			  result = endColor;
			} else if ( value > mandatory.getMaximum() ) {
			  result = startColor;
			} else {
			  result = rangePercent(v * iValueRangeInv);
			}
		} else if (getUsePalette() && palette.size() > 0) {
			result = getSurfacePaletteColor( value );
		} else {
            result = getColor();
        }
		
		return result;
	}

	@Override
	public Color legendItemColor(int index) {
		Color result = Color.EMPTY;

		if (getCount()>0 && (bUseColorRange || bUsePalette)) {

			if (chart.getLegend().getLegendStyle() == LegendStyle.PALETTE ||
					chart.getLegend().getLegendStyle() == LegendStyle.AUTO) {
				int tmpLast = getCountLegendItems();

				tmpLast--;
				int ii = (tmpLast > 0) ? (tmpLast - index) *
						((palette.size() - 1) / (tmpLast)) : 0;

				if (index==0) {
					// Maximum
					result = getValueColorValue(palette.getPalette(palette.size()-1).upToValue);
				} else if (index==tmpLast) {
					// Minimum
					result = getValueColorValue(palette.getPalette(0).upToValue);					
				} else {
					result = getValueColorValue(palette.getPalette(ii).upToValue);
				}				
			} else {
				result = getValueColorValue(palette.getPalette(palette.size()- 1 - index).upToValue);
			}
		} else {
			result = super.legendItemColor(index);
		}

		return result;
	}	

	@Override
	public void prepareForGallery(boolean isEnabled) {
		super.prepareForGallery(isEnabled);

		// In gallery previews the color range is off, the palette is used only while enabled, and
		// the pen is gray when disabled.
		setUseColorRange(false);

		getPen().setColor(isEnabled ? Color.BLACK: Color.GRAY);

		setUsePalette(isEnabled);
	}

	@Override
    public Object readResolve() {
        this.palette = new PaletteList();
        this.calcColorRange();
        return super.readResolve();
    }
	
    public void removeColorResolver()
	{
		colorResolver = null;
	}

	public void setBlueFactor( double value ) {
		blueFactor = setDoubleProperty( blueFactor, value );
	}
	
	@Override
	public void setChart(IBaseChart c) {
	 	super.setChart(c);
		
		if (pen!=null){
			pen.setChart(c);
		}
	}
	
	public void setColorResolver(ColorResolver resolver)
	{
		colorResolver = resolver;
	}
	public void setEndColor( Color color ) {
		endColor = setColorProperty( endColor, color );
		calcColorRange();
	} 

	public void setGreenFactor( double value ) {
		greenFactor = setDoubleProperty(greenFactor, value);
	}

	public void setMidColor( Color color ) {
		midColor = setColorProperty( midColor, color );
		calcColorRange();
	}

	public void setPaletteMin(double value) {
		paletteMin = setDoubleProperty(paletteMin, value);
	}

	public void setPaletteRange(double value) {
		paletteRange = setDoubleProperty(paletteRange, value);
	}

	public void setPaletteStep(double value) {
		paletteStep = setDoubleProperty(paletteStep, value);
	}
	
	/**
	 * Rebuilds at once with the new count.
	 */
	public void setPaletteSteps(int value) {
		iPaletteSteps = value;
		createDefaultPalette(value);
	}

	/**
	 * Clearing lets the next draw regenerate the palette in the new style through
	 * checkPaletteEmpty.
	 */
	public void setPaletteStyle(PaletteStyle paletteStyle) {
		if (this.paletteStyle!=paletteStyle) {
			this.paletteStyle = paletteStyle;
			clearPalette();
			invalidate();
		}
	}

	/**
	 * Applies the rainbow theme to the whole chart, then takes its default colors by index, so the
	 * chart's own palette changes as well.
	 */
	public void setRainbowPalette(int aSteps, double pMin, double pStep) {
		ColorPalettes.applyPalette(getChart(), Theme.RainbowPalette);

		for (int t=0; t<aSteps; t++) {
			double v = (t * pStep) + pMin;

			addPalette(v, getChart().getGraphics3D().getDefaultColor(t));
		}
	} 

	public void setRedFactor( double value ) {
		redFactor = setDoubleProperty(redFactor, value);
	}

	/**
	 * Reports whether points share one brush; it does not change any field.
	 */
	public boolean setSameBrush() {
		return (bUseColorRange || bUsePalette) && getBrush().getImage()==null;
	}

	public void setStartColor( Color color ) {
		startColor = setColorProperty( startColor, color );
		calcColorRange();
	}

	public void setSubGallery(int index) {
		// Sub-gallery 1 switches to color range mode; every other index goes to the superclass.
		if (index==1) {
			setUseColorRange(true);
			setUsePalette(false);
		} else {
			super.setSubGallery(index);
		}
	}

	/**
	 * Turning this on disables colorEach, because getValueColor skips value-based colors while
	 * bColorEach is set.
	 */
	public void setUseColorRange( boolean value ) {
		bUseColorRange = setBooleanProperty(bUseColorRange, value);
		if ( value ) {
            setColorEach( false );
        }
	}

	/**
	 * Besides disabling colorEach, it builds a default palette if the palette is empty and the
	 * series has points.
	 */
	public void setUsePalette( boolean value ) {
		bUsePalette = setBooleanProperty(bUsePalette, value);

        if ( value ) {
           setColorEach( false );
           checkPaletteEmpty();
        }
	}

	public void setUsePaletteMin( boolean value ) {
		usePaletteMin = setBooleanProperty(usePaletteMin, value);
	}
}
