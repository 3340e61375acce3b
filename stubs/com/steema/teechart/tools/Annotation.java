/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.StringAlignment;
import com.steema.teechart.events.ChartDrawEvent;

/** A text box drawn over the chart, at a corner or at a custom position. */
public class Annotation extends Tool {

	private static final long serialVersionUID = 1L;

	private static final int MARGIN = 4;

	private final TextShape shape;
	private AnnotationPosition position = AnnotationPosition.LEFTTOP;
	private StringAlignment textAlign = StringAlignment.NEAR;
	private int fixedWidth;
	private int fixedHeight;

	public Annotation() {
		this(null);
	}

	public Annotation(IBaseChart c) {
		super(c);
		shape = new TextShape(c);
		shape.getShadow().setVisible(false);
	}

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (shape != null)
			shape.setChart(value);
	}

	public TextShape getShape() { return shape; }

	public String getText() { return shape.getText(); }
	public void setText(String value) { shape.setText(value); }

	public AnnotationPosition getPosition() { return position; }
	public void setPosition(AnnotationPosition value) { position = value; invalidate(); }

	public StringAlignment getTextAlign() { return textAlign; }
	public void setTextAlign(StringAlignment value) { textAlign = value; invalidate(); }

	public int getLeft() { return shape.getLeft(); }
	public int getTop() { return shape.getTop(); }
	public int getWidth() { return shape.getWidth(); }
	public int getHeight() { return shape.getHeight(); }

	/** Sets the left, and places the text there from now on. */
	public void setLeft(int value) {
		shape.setCustomPosition(true);
		shape.setLeft(value);
	}

	public void setTop(int value) {
		shape.setCustomPosition(true);
		shape.setTop(value);
	}

	public void setWidth(int value) { fixedWidth = value; shape.setWidth(value); }
	public void setHeight(int value) { fixedHeight = value; shape.setHeight(value); }

	public void chartEvent(ChartDrawEvent e) {
		if (e.getID() == ChartDrawEvent.PAINTED && e.getDrawPart() == ChartDrawEvent.CHART)
			drawText();
	}

	/** Where a box of the given size goes at its corner of the chart, into pos[0], pos[1]. */
	public void calcTempPosition(int[] pos, int iWidth, int iHeight, int sideMargin, int bottomMargin) {
		Rectangle r = chart.getChartBounds();
		if (position == AnnotationPosition.CENTER) {
			pos[0] = r.x + (r.width - iWidth) / 2;
			pos[1] = r.y + (r.height - iHeight) / 2;
		} else {
			boolean left = position == AnnotationPosition.LEFTTOP || position == AnnotationPosition.LEFTBOTTOM;
			boolean top = position == AnnotationPosition.LEFTTOP || position == AnnotationPosition.RIGHTTOP;
			pos[0] = left ? r.x + sideMargin : r.getRight() - iWidth - sideMargin;
			pos[1] = top ? r.y + bottomMargin : r.getBottom() - iHeight - bottomMargin;
		}
	}

	protected void drawText() {
		if (!getActive() || chart == null || !shape.getVisible())
			return;
		String[] lines = shape.getLines();
		if (lines.length == 0)
			return;
		IGraphics3D g = chart.getGraphics3D();
		g.setFont(shape.getFont());
		int lineHeight = g.getFontHeight();
		int w = 0;
		for (String s : lines)
			w = Math.max(w, g.textWidth(s));
		int iWidth = fixedWidth > 0 ? fixedWidth : w + 2 * MARGIN;
		int iHeight = fixedHeight > 0 ? fixedHeight : lines.length * lineHeight + MARGIN;
		int[] pos = new int[2];
		if (shape.getCustomPosition()) {
			pos[0] = shape.getLeft();
			pos[1] = shape.getTop();
		} else
			calcTempPosition(pos, iWidth, iHeight, 10, 10);
		Rectangle r = new Rectangle(pos[0], pos[1], iWidth, iHeight);
		shape.paint(g, r);
		if (g instanceof Graphics3D)
			drawString((Graphics3D) g, pos[0], pos[1], iWidth, iHeight, lines);
	}

	/** Draws the lines inside the box, aligned as the text alignment says. */
	public void drawString(Graphics3D g, int x, int y, int iWidth, int iHeight, String[] text) {
		g.setFont(shape.getFont());
		g.setTextAlign(textAlign);
		int tx = textAlign == StringAlignment.CENTER ? x + iWidth / 2
				: textAlign == StringAlignment.FAR ? x + iWidth - MARGIN : x + MARGIN;
		int h = g.getFontHeight();
		for (int t = 0; t < text.length; t++)
			g.textOut(tx, y + MARGIN / 2 + t * h, text[t]);
		g.setTextAlign(StringAlignment.NEAR);
	}
}
