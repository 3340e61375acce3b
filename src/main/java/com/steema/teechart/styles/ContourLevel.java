/*
 * Represents one contour level of a Contour series: its threshold upTo, an optional colour and pen
 * that fall back to the series when unset, and the polyline segments traced at that level. Hit
 * testing maps the click onto the series plane at middleZ, then checks each segment's points,
 * projected through the horizontal and Z axes, within a 4-pixel tolerance.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.Point;

public class ContourLevel {

	protected LevelSegments segments = new LevelSegments();
	private Contour iSeries;
	private int index;
	private Color color;
	private ChartPen pen;
	private double upTo;

	/**
	 * Setting a colour or threshold switches the series to manual levels, except while the series
	 * itself is rebuilding levels (iModifyingLevels).
	 */
	private void checkAuto() {
		if ( !iSeries.iModifyingLevels )
			iSeries.setAutomaticLevels( false );
	}

	/**
	 * On a hit, tmp.x receives the segment index and tmp.y the index of the first point of the hit
	 * line piece; on a miss both become -1.
	 */
	public boolean clicked( int x, int y, Point tmp ) {
		for ( int t = 0; t < segments.size(); t++ ) {
			Point tmpP = new Point( t, tmp.y );

			if ( clickedSegment( x, y, tmpP ) ) {
				tmp.x = t;
				tmp.y = tmpP.y;
				return true;
			}
		}

		tmp.x = -1;
		tmp.y = -1;
		return false;
	}

	public boolean clickedSegment( int x, int y, Point seg ) {
		Point tmp = new Point( x, y );

		IBaseChart tmpChart = iSeries.chart;
		if ( tmpChart != null )
			tmp = tmpChart.getGraphics3D().calculate2DPosition(
					x, y, iSeries.middleZ );

		Point[] points = getSegmentPoints( seg.x );

		Point tp = new Point( tmp.x, tmp.y );
		for ( int tt = 0; tt < points.length - 1; tt++ )
			if ( Graphics3D.pointInLineTolerance( tp, points[tt],
					points[tt + 1], 4 ) ) {
				seg.y = tt;
				return true;
			}

		seg.y = -1;
		return false;

	}

	public boolean defaultPen() {
		return pen == null;
	}

	public Color getColor() {
		return color;
	}

	public ChartPen getInternalPen() {
		return ( pen == null ) ? iSeries.getPen() : pen;
	}

	/**
	 * Creates the pen lazily, so after the first call defaultPen returns false and getInternalPen
	 * stops using the series pen.
	 */
	public ChartPen getPen() {
		if ( pen == null )
			pen = new ChartPen( iSeries.chart );

		return pen;
	}

	public Point[] getSegmentPoints( int segIndex ) {
		// Stored segment points hold data values: x goes through the horizontal axis and y through
		// the Z axis to give pixel positions.
		Point[] tmpLines = new Point[segments.getItem( segIndex ).count];

		Axis tmpX = iSeries.getHorizAxis();
		Axis tmpZ = iSeries.getZAxis();

		for ( int tt = 0; tt < tmpLines.length; tt++ ) {
			tmpLines[tt] = new Point( tmpX.calcXPosValue( segments
					.getItem( segIndex ).points[tt].x ), tmpZ
					.calcPosValue( segments.getItem( segIndex ).points[tt].y ) );
		}

		return tmpLines;

	}

	public double getUpToValue() {
		return upTo;
	}

	public Color internalColor() {
		return ( ( color.equals( Color.EMPTY ) ) ? iSeries
				.getValueColorValue( getUpToValue() ) : color );
	}

	public void setColor( Color value ) {
		color = value;
		if ( iSeries != null )
			iSeries.invalidate();

		if ( pen != null )
			pen.color = color;

		checkAuto();
	}

	public void setPen( ChartPen value ) {
		pen = value;
		iSeries.invalidate();
	}

	public void setUpToValue( double value ) {
		setUpTo( value );
	}

	private void setUpTo( double value ) {
		upTo = value;
		checkAuto();
	}

	public ContourLevel( Contour series ) {
		super();
		iSeries = series;
		index = 0;
	}

	public ContourLevel( Contour series, int levelIndex ) {
		super();
		iSeries = series;
		index = levelIndex;
	}

}
