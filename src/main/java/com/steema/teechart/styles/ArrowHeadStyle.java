package com.steema.teechart.styles;

/**
 * Type of arrowhead to draw (no arrowhead, just a line arrowhead,
 * or a solid arrowhead.
 */
public final class ArrowHeadStyle extends com.steema.teechart.misc.Enum
{
	private static final long serialVersionUID = 1L;

	/** No arrowhead */
	public static final ArrowHeadStyle NONE 	= new ArrowHeadStyle(0);
	
	/** Arrowhead drawn with lines */
	public static final ArrowHeadStyle LINE 	= new ArrowHeadStyle(1);
	
	/** Arrowhead drawn with lines and solid color */
	public static final ArrowHeadStyle SOLID = new ArrowHeadStyle(2);
	
	private ArrowHeadStyle(int value)
	{
		super(value);
	}

	public static ArrowHeadStyle fromValue(int v)
	{
		switch (v)
		{
			case 0: return NONE;
			case 1: return LINE;
			default: return SOLID;
		}
	}
}
