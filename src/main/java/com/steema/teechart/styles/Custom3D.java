package com.steema.teechart.styles;

import com.steema.teechart.DateTime;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.languages.Language;

import java.util.ArrayList;

public abstract class Custom3D extends Series {
	private static final long serialVersionUID = 1L;
	
	private int timesZOrder = 3 ;
	protected ValueList vzValues;

	public void add(double x[], double y[], double z[], Color []color) {
		getColors().clear();
		for ( int t = 0; t < color.length; t++ )
			getColors().add( color[ t ] );
		
		add(x, y, z);
	}

	@Override
	public void calcZOrder() {
		super.calcZOrder();
	 	chart.setMaxZOrder( timesZOrder ); 
	}

	public int calcZPos( int index ) {
		return chart.getAxes().getDepth().calcYPosValue( getZValues().value[ index ] );
	}

	@Override
	public void drawMark( int valueIndex, String str, SeriesMarksPosition pos ) {
		getMarks().setZPosition( calcZPos( valueIndex ) );
		getMarks().applyArrowLength( pos );
		super.drawMark( valueIndex, str, pos );
	}

	@Override
	public double getMaxZValue() {
		return getZValues().getMaximum();
	}

	@Override
	public double getMinZValue() {
		return getZValues().getMinimum();
	}

	@Override
	public SeriesXYPoint getPoint( int index ) {
		return new SeriesXYZPoint( this, index );
	}
	
	/**
	 * Specifies the number of times the series is drawn.
	 * 
	 * @return Unsigned integer
	 */

	public int getTimesZOrder() {
		return timesZOrder;
	}

	/**
	 * These are the series Z point values.
	 * 
	 * @return the series Z point values
	 */
	public ValueList getZValues() {
		if (vzValues == null)
			vzValues = new ValueList( this, Language.getString( "ValuesZ" ) );

		return vzValues;
	}

	@Override
	public boolean isValidSourceOf( Series series ) {
		return series instanceof Custom3D;
	}

	@Override
	public void prepareLegendCanvas( IGraphics3D graphics, int with, Color defaultColor, ChartBrush defaultBrush ) {
		super.prepareLegendCanvas( graphics, with, defaultColor, defaultBrush );

		if ( chart.getLegend().getSymbol().getContinuous() ) {
			graphics.getPen().setVisible( false );
		}
	}

	/**
	 * Changes the number of times the series is drawn.
	 * 
	 * Default value of TimesZOrder is 3.
	 * 
	 * @param value
	 *            unsigned integer
	 */
	public void setTimesZOrder( int value ) {
		timesZOrder = setIntegerProperty( timesZOrder, value );
	}

	@Override
	public ValueList valueListOfAxis( Axis axis ) {
		if ( axis.isDepthAxis )
			return getZValues();

		return super.valueListOfAxis( axis );
	}

	public Custom3D() {
		this( null );
	}

	public Custom3D( IBaseChart aChart ) {
		super( aChart );
		hasZValues = true;
		calcVisiblePoints = false;
		vxValues.setOrder( ValueListOrder.NONE );
		if (vzValues == null)
			vzValues = new ValueList( this, Language.getString( "ValuesZ" ) );
	}

	/**
	 * Add a set of new points
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void add(double[] x, double[] y, double[] z) {
		int iCount = y.length ;
		getZValues().count = iCount;
		getZValues().value = z;
		getZValues().statsOk = false;
		add(x, y);
	}
	
	/**
	 * Add a set of new points, with Colors
	 * 
	 * @param x
	 * @param y
	 * @param z
	 * @param color
	 */
	public void add(ArrayList x, ArrayList y, ArrayList z, ArrayList color) {
		int t;
		 
		getColors().clear() ;
		 
		for ( t=0; t < color.size(); t++ ) 
			getColors().add( (Color) color.get(t) ); 
		
		add(x, y, z);
	}
	
	/**
	 * Add a set of new points
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void add(ArrayList x, ArrayList y, ArrayList z) {
		int iCount = y.size() ;
		getZValues().count = iCount;
		getZValues().value = convertArray(z, iCount);
		getZValues().statsOk = false;
		add(x, y);	
	}
	
	/**
	 * Adds a new point into the series.
	 * 
	 * Add adds a single new point, specifying an X Y and Z value. Label is the
	 * text that will appear as the series mark. Empty values will be assigned
	 * the default color, though this color can be changed. Add returns the
	 * index number of the newly added point.
	 * 
	 * @param x
	 *            double value for series XValue
	 * @param y
	 *            double value for series YValue
	 * @param tempValue
	 *            double value for series ZValue
	 * @return int, the index number of the newly added point
	 */
	public int add( double x, double y, double tempValue ) {
		return add(x, y, tempValue, "", Color.EMPTY);
	}	
	
	/**
	 * Adds a new point into the series.
	 * 
	 * Add adds a single new point, specifying an X Y and Z value. Label is the
	 * text that will appear as the series mark. Empty values will be assigned
	 * the default color, though this color can be changed. Add returns the
	 * index number of the newly added point.
	 * 
	 * @param x
	 *            double value for series XValue
	 * @param y
	 *            double value for series YValue
	 * @param tempValue
	 *            double value for series ZValue
	 * @param pointColor
	 *            Color value for this point
	 * @return int, the index number of the newly added point
	 */
	public int add( double x, double y, double tempValue, Color pointColor ) {
		return add(x, y, tempValue, "", pointColor);
	}	
	
	/**
	 * Adds a new point into the series.
	 * 
	 * Add adds a single new point, specifying an X Y and Z value. Label is the
	 * text that will appear as the series mark. Empty values will be assigned
	 * the default color, though this color can be changed. Add returns the
	 * index number of the newly added point.
	 * 
	 * @param x
	 *            double value for series XValue
	 * @param y
	 *            double value for series YValue
	 * @param tempValue
	 *            double value for series ZValue
	 * @param text
	 *            String value for this point mark label
	 * @return int, the index number of the newly added point
	 */
	public int add( double x, double y, double tempValue, String text ) {
		return add(x, y, tempValue, text, Color.EMPTY);
	}
	

	/**
	 * Adds a new point into the series.
	 * 
	 * Add adds a single new point, specifying an X Y and Z value. Label is the
	 * text that will appear as the series mark. Empty values will be assigned
	 * the default color, though this color can be changed. Add returns the
	 * index number of the newly added point.
	 * 
	 * @param x
	 *            double value for series XValue
	 * @param y
	 *            double value for series YValue
	 * @param tempValue
	 *            double value for series ZValue
	 * @param text
	 *            String value for this point mark label
	 * @param color
	 *            Color value for this point
	 * @return int, the index number of the newly added point
	 */
	public int add( double x, double y, double tempValue, String text,
			Color color ) {
		getZValues().tempValue = tempValue;
		return add( x, y, text, color );
	}

	/**
	 * Adds a new point into the series.
	 * 
	 * Add adds a single new point, specifying an X Y and Z value. Label is the
	 * text that will appear as the series mark. Empty values will be assigned
	 * the default color, though this color can be changed. Add returns the
	 * index number of the newly added point.
	 * 
	 * @param x
	 *            DateTime value for series XValue
	 * @param y
	 *            double value for series YValue
	 * @param tempValue
	 *            double value for series ZValue
	 * @param label
	 *            String value for this point mark label
	 * @param pointColor
	 *            Color value for this point
	 * @return int, the index number of the newly added point
	 */
	public int add( DateTime x, double y, double tempValue, String label,
			Color pointColor ) {
		getZValues().tempValue = tempValue;
		return add( x, y, label, pointColor );
	}
}
