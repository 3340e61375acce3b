/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.legend;

import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.StringAlignment;

/** One drawn legend line: where its text went, its texts and its symbol's rectangle. */
public class LegendItem {

	private int left;
	private int top;
	private String fText = "";
	private String fText2 = "";
	private StringAlignment align = StringAlignment.NEAR;
	private Rectangle symbolRect = new Rectangle();

	public int getLeft() { return left; }
	public void setLeft(int value) { left = value; }
	public int getTop() { return top; }
	public void setTop(int value) { top = value; }
	public String getFText() { return fText; }
	public void setFText(String value) { fText = value; }
	public String getFText2() { return fText2; }
	public void setFText2(String value) { fText2 = value; }
	public StringAlignment getAlign() { return align; }
	public void setAlign(StringAlignment value) { align = value; }
	public Rectangle getSymbolRect() { return symbolRect; }
	public void setSymbolRect(Rectangle value) { symbolRect = value; }
}
