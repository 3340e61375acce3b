/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

/** The point being drawn by an error series, with its error bar sizes. */
public class IErrorPoint {

	public int XPos;
	public int YPos;
	public int ZPos;
	public int ErrorHorizSize;
	public int ErrorVertSize;
	public int ValueIndex;
}
