/*
 * Holds contour-specific mark options (anti-overlap, placement at segments, level colouring,
 * density, margin) for a Contour series; each setter stores a changed value and invalidates the
 * series, while visibility is read from and written to the series' own marks.
 */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

public class ContourSeriesMarks extends TeeBase {
	private static final long serialVersionUID = 1L;

	protected Contour iSeries;
	protected boolean antioverlap;
	protected boolean atSegments;
	protected boolean colorlevel;
	protected int density;
	protected int margin;

	/**
	 * Leaves iSeries null, so the setters and visibility accessors need a series assigned before
	 * use.
	 */
	public ContourSeriesMarks( IBaseChart aChart ) {
		super( aChart );

		iSeries = null;
		antioverlap = false;
		atSegments = true;
		colorlevel = false;
		// Defaults match the series-based constructor: marks at segments, density 4, no margin.
		density = 4;
		margin = 0;
	}

	public boolean getAntiOverlap() {
		return antioverlap;
	}

	public boolean getAtSegments() {
		return atSegments;
	}

	public boolean getColorLevel() {
		return colorlevel;
	}

	public int getDensity() {
		return density;
	}

	public int getMargin() {
		return margin;
	}

	public boolean getVisible() {
		return iSeries.getMarks().getVisible();
	}

	public void setAntiOverlap( boolean value ) {
		// Comparing first skips the repaint when the value is unchanged; the other setters follow
		// the same pattern.
		if ( antioverlap != value ) {
			antioverlap = value;
			iSeries.invalidate();
		}
	}

	public void setAtSegments( boolean value ) {
		if ( atSegments != value ) {
			atSegments = value;
			iSeries.invalidate();
		}
	}

	public void setColorLevel( boolean value ) {
		if ( colorlevel != value ) {
			colorlevel = value;
			iSeries.invalidate();
		}
	}

	public void setDensity( int value ) {
		if ( density != value ) {
			density = value;
			iSeries.invalidate();
		}
	}

	public void setMargin( int value ) {
		if ( margin != value ) {
			margin = value;
			iSeries.invalidate();
		}
	}

	public void setVisible( boolean value ) {
		iSeries.getMarks().setVisible( value );
	}

	public ContourSeriesMarks( Contour series ) {
		super( null );

		antioverlap = false;
		atSegments = true;
		colorlevel = false;
		density = 4;
		margin = 0;

		iSeries = series;
	}

}
