/*
 * Rebuilds an attached 3D grid series so that each point's X and Z values trade places while Y
 * stays, but only when the tool is active and a series has been set.
 */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.languages.Language;
import com.steema.teechart.styles.Custom3DGrid;

/**
 * Swaps the X and Z values of a 3D grid series.
 */
public class GridTranspose extends Tool {

	private static final long serialVersionUID = 1L;
	private Custom3DGrid series;

	public GridTranspose() {
		this(null);
	}

	@Override
	public String getDescription() {
		return Language.getString("GridTranspose"); //$NON-NLS-1$
	}

	public Custom3DGrid getSeries() {
	    return series;
	}

	@Override
	public String getSummary() {
		return Language.getString("GridTransposeSummary"); //$NON-NLS-1$
	}

	public void setSeries(Custom3DGrid s) {
		series = s;
	}

	public void transpose() {
        int iLoop;
	    
		if (!getActive() || series == null)
			return;

		// Points are copied into a scratch grid first so the series is fully read before
		// assignValues overwrites it, and the finally block disposes the scratch grid even if
		// copying throws.
		Custom3DGrid oldSeries = new Custom3DGrid();
		try {
			for (iLoop = 0; iLoop < series.getCount(); iLoop++) {
				oldSeries.add(series.getZValues().value[iLoop],
						series.getYValues().value[iLoop], series.getXValues().value[iLoop]);
			}

			series.assignValues(oldSeries);
		} finally {
			oldSeries.dispose();
		}
	}

	public GridTranspose(IBaseChart c) {
		super(c);
	}
}
