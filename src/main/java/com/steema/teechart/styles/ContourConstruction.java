package com.steema.teechart.styles;

/**
*  Identifies the contour construction method to use
**/
public final class ContourConstruction extends com.steema.teechart.misc.Enum
{
	private static final long serialVersionUID = 1L;
	private static int upperBound = 0;
	
	private ContourConstruction(int value)
	{
		super(value);
		upperBound++;
	}

	/**
	 * Fast contour calculation method.
	*/
	public static final ContourConstruction FAST = new ContourConstruction(0);

	/**
	 * Segment-based contour construction method.
	*/
	public static final ContourConstruction SEGMENTS = new ContourConstruction(1);

	public static ContourConstruction fromInt(int value)
	{
		switch (value)
		{
			case 0: return FAST;
			default: return SEGMENTS;
		}
	}

	public static int size()
	{
		return upperBound;
	}
}
