/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** A text shape with a caption, angle and fixed size, as axis titles are. */
public class Shape extends TextShape {

	private static final long serialVersionUID = 1L;

	private int angle;
	private int customSize;

	public Shape(IBaseChart c) {
		super(c);
	}

	public String getCaption() { return getText(); }
	public void setCaption(String value) { setText(value); }
	public int getAngle() { return angle; }
	public void setAngle(int value) { angle = setIntegerProperty(angle, value); }
	public int getCustomSize() { return customSize; }
	public void setCustomSize(int value) { customSize = setIntegerProperty(customSize, value); }
}
