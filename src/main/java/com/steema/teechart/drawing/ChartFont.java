/*
 * Describes a text font and produces an Android Paint for drawing text. It holds the family name,
 * size and bold/italic/underline/strikeout flags, plus a lazily created brush for color and
 * gradient, an outline pen and a shadow. The Typeface is rebuilt from name, bold and italic when
 * those change. getPaint takes the brush's shared Paint and adds size, typeface and text
 * decorations. Changes reach the owning chart through doChangedFont when a chart is attached.
 */
package com.steema.teechart.drawing;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Shadow;
import com.steema.teechart.TeeBase;

public final class ChartFont extends TeeBase {

	public ChartFont(IBaseChart aChart) {
		super(aChart);
	}

	private void changed() {
		if (chart != null)
			chart.doChangedFont(this);
	}
	

	
	/**
	 * BOLD and ITALIC are bit flags, so adding them gives BOLD_ITALIC (1 + 2 = 3). Typeface.create
	 * resolves the family name to a font.
	 */
	private void setTypeface()
	{
		int style=0;

		if (bold)
			style=Typeface.BOLD;
		
		if (italic)
			style+=Typeface.ITALIC;
		
		typeFace=Typeface.create(name,style);
	}

	/**
	 * Brush, shadow and outline are copied into this font's own instances. The name is compared by
	 * reference, so equal strings held in different objects still trigger a typeface rebuild. Size
	 * is copied but plays no part in the typeface.
	 */
	public void assign(ChartFont source) {

		if (source.bBrush == null)
			bBrush = null;
		else
			getBrush().assign(source.bBrush);

		if (source.shadow == null)
			shadow = null;
		else
			getShadow().assign(source.shadow);

		if (source.outline == null)
			outline = null;
		else
			getOutline().assign(source.outline);

		boolean diffStyle = (name != source.name) || (bold != source.bold)
				|| (strikeout != source.strikeout)
				|| (underline != source.underline) || (italic != source.italic);

		bold = source.bold;
		strikeout = source.strikeout;
		underline = source.underline;
		italic = source.italic;
		name = source.name;
		size = source.size;

		if (diffStyle)
			setTypeface();
		
		changed();
	}

	public boolean getBold() {
		return bold;
	}

	/**
	 * Created on first access with black, the font's default text color.
	 */
	public ChartBrush getBrush() {
		if (bBrush == null)
			bBrush = new ChartBrush(chart, Color.BLACK);

		return bBrush;
	}

	public Color getColor() {
		return getBrush().getColor();
	}
	
	public double getDrawingFontSize() {
		return size;
	}
	
	public Gradient getGradient() {
		return getBrush().getGradient();
	}

	public boolean getItalic() {
		return italic;
	}

	public String getName() {
		return name;
	}

	public ChartPen getOutline() {
		if (outline == null)
			outline = new ChartPen(chart, false);

		return outline;
	}
	
	/**
	 * Returns the same Paint object the brush hands out, so text settings stay on it until
	 * overwritten. Size is scaled, e.g. 10 × 1.5 gives 15. A null typeface leaves Android's
	 * default font.
	 */
	public Paint getPaint(float scale) {
		
		paint=getBrush().getPaint();
		
		paint.setTextSize(size*scale);
		paint.setTypeface(typeFace);
		
		paint.setUnderlineText(underline);
		paint.setStrikeThruText(strikeout);
		return paint;
	}

	public Shadow getShadow() {
		if (shadow == null)
			shadow = new Shadow(chart, 1);

		return shadow;
	}

	public int getSize() {
		return size;
	}
	public boolean getStrikeout() {
		return strikeout;
	}

	public boolean getUnderline() {
		return underline;
	}

	/**
	 * Reads the pen's visible field directly rather than through a getter.
	 */
	public boolean hasOutline() {
		return (outline != null) && (outline.visible == true);
	}

	public void hideOutline() {
		if (outline != null)
			outline.setVisible(false);
	}

	public void hideShadow() {
		if (shadow != null)
			shadow.setVisible(false);
	}

	@Override
	public void invalidate() {
		super.invalidate();
		changed();
	}

	/**
	 * Bold, italic and underline are cleared without notification; name and size go through the
	 * setters.
	 */
	public void reset() {
		setColor(Color.BLACK);
		bold=false;
		italic=false;
		underline=false;
		setName(DEFAULTFAMILY);
		setSize(DEFAULTSIZE);
		
		setTypeface();
	}
	
	public void setBold(boolean value) {
		bold = setBooleanProperty(bold, value);
		setTypeface();
	}

	@Override
	public void setChart(IBaseChart aChart) {
		super.setChart(aChart);

		if (shadow != null)
			shadow.setChart(chart);

		if (bBrush != null)
			bBrush.setChart(chart);

		if (outline != null)
			outline.setChart(chart);
	}

	public void setColor(Color value) {
		getBrush().setColor(value);
	}

	public void setItalic(boolean value) {
		italic = setBooleanProperty(italic, value);
		setTypeface();
	}

	public void setName(String value) {
		name = setStringProperty(name, value);
		setTypeface();
	}

	public void setSize(int value) {
		size = setIntegerProperty(size,value); 
	}

	public void setStrikeout(boolean value) {
		strikeout = setBooleanProperty(strikeout,value); 
	}

	public void setUnderline(boolean value) {
		underline = setBooleanProperty(underline,value); 
		setTypeface();
	}

	/**
	 * A visible shadow with zero width and height offset draws nothing, so it is skipped.
	 */
	public boolean shouldDrawShadow() {
		return (shadow != null) && (shadow.getVisible())
				&& ((shadow.getWidth() != 0) || (shadow.getHeight() != 0));
	}

	// Default font
	public static final transient String DEFAULTFAMILY="Default";
	public static final transient int DEFAULTSIZE=10;
	
	// Properties
	private String name = DEFAULTFAMILY;
	private int size = DEFAULTSIZE;
	private boolean bold;
	private boolean italic;
	private boolean strikeout;
	private boolean underline;
	private ChartBrush bBrush;

	private Shadow shadow;
	
	private ChartPen outline;
	
	private transient Paint paint=null; 
	/**
	 * Stays null until a style setter, reset or a differing assign builds it.
	 */
	private transient Typeface typeFace=null;
}
