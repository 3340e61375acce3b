package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;

/**
 * Custom series with Polar chart 2D settings set by default.
 */
public class Custom2DPolar extends CustomPolar {
	private static final long serialVersionUID = 1L;

	public Custom2DPolar() {
		this( null );
	}

	public Custom2DPolar( IBaseChart aChart ) {
		super( aChart );
	}

	@Override
	public void galleryChanged3D( boolean is3D ) {
		super.galleryChanged3D( is3D );
		// keep the chart in 2D
		getChart().getAspect().setView3D( false );
	}

	@Override
	public void prepareForGallery( boolean isEnabled ) {
		super.prepareForGallery( isEnabled );

		getCircleLabelsFont().setSize( 6 );
		getPointer().setHorizSize( 2 );
		getPointer().setVertSize( 2 );
	}
}
