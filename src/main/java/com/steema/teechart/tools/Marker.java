/*
 * An annotation used as a text label. The constructors set up its shape: Arial font, no pen or
 * shadow, and the given colours, alignment and corner. textWidth estimates the width of text that
 * may span several lines, and calcTempPosition turns a host rectangle plus margins into a top-left
 * point.
 */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.StringAlignment;

public class Marker extends Annotation {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from the shape's own visibility, and setVisible keeps the two in step.
     */
    private boolean visible = true;
    public Rectangle iRectangle;
    /**
     * Holds the text while the marker is hidden, because setVisible(false) clears the shown text.
     */
    private String textAuxiliar;
    private boolean usePalette;
    private boolean centered;
    /**
     * Width factors applied to rendered glyphs. barfontSpace scales a comma's width for '.' and
     * ',' characters, and textWidth scales the width of "W" for every other character.
     */
    private double barfontSpace = 0.4D;
    private double dotfontSpace = 0.3333333333333333D;
    private double textWidth = 0.8D;

    public Marker(String text, int size, int leftMargin, int topMargin, StringAlignment align, Color textColor, Color brushColor) {
        this(null, text, size, AnnotationPosition.LEFTTOP, align, textColor, brushColor);
    }

    public Marker(String text, int size, AnnotationPosition position, StringAlignment align, Color textColor, Color brushColor) {
        this(null, text, size, position, align, textColor, brushColor);
    }

    public Marker() {
        this(null, "", 11, AnnotationPosition.LEFTBOTTOM, StringAlignment.CENTER, Color.BLACK, Color.WHITE);
    }

    /**
     * Splits the text on '\n' and returns the widest line, so "ab\ncde" gives the larger of the
     * widths of "ab" and "cde". A line break at index 0 stops the splitting, and the rest is then
     * measured as one line.
     */
    private int multiLineTextWidth(IGraphics3D g, String text, int maxLines) {
        int i2 = text.indexOf(10);
        int size = 0;
        while (i2 > 0) {
            size = Math.max(size, textWidth(g, text.substring(0, i2)));
            size = Math.round(Math.max(size, textWidth(g, text.substring(0, i2))));
            text = (String) text.subSequence(i2 + 1, text.length());
            i2 = text.indexOf(10);
        }
        if (text != "") {
            size = Math.round(Math.max(size, textWidth(g, text)));
        }
        return size;
    }

    /**
     * Estimates width by counting characters instead of measuring the string. If "W" is 10 px wide
     * and "," is 5 px, each letter costs round(8.0)=8 and each '.' or ',' costs round(2.0)=2, so
     * "1,5" comes to 18.
     */
    private int textWidth(IGraphics3D g, String text) {
        int w = (int) Math.round(g.textWidth("W") * this.textWidth);
        int w2 = (int) Math.round(g.textWidth(",") * this.barfontSpace);
        int OneLetterSpace = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '.' || text.charAt(i) == ',') {
                OneLetterSpace += w2;
            } else {
                OneLetterSpace += w;
            }
        }
        return OneLetterSpace;
    }

    /**
     * Writes x into pos[0] and y into pos[1]. Side margins are doubled and bottom margins
     * quadrupled, and the right and bottom placements subtract the marker's width or height from
     * the rectangle's far edges.
     */
    public void calcTempPosition(int[] pos, int iWidth, int iHeight, int sideMarginPercent, int bottomMarginPercent) {
        int iLeft = (this.iRectangle.getRight() - iWidth) - (sideMarginPercent * 2);
        int iRight = (this.iRectangle.getBottom() - iHeight) - (bottomMarginPercent * 4);
        // Centred mode also resizes the marker to the rectangle's width minus one doubled margin
        // and centres it vertically: left 0, width 200 and margin 5 give width 190 at x=10.
        if (this.centered) {
            int iLeft2 = sideMarginPercent * 2;
            setHeight(iHeight);
            setWidth(this.iRectangle.width - iLeft2);
            pos[0] = this.iRectangle.getLeft() + iLeft2;
            pos[1] = this.iRectangle.getTop() + ((int) Math.round((this.iRectangle.getHeight() - iHeight) / 2.0D));
        } else if (getPosition().equals(AnnotationPosition.LEFTTOP)) {
            pos[0] = this.iRectangle.getLeft() + (sideMarginPercent * 2);
            pos[1] = this.iRectangle.getTop() + (bottomMarginPercent * 4);
        } else if (getPosition().equals(AnnotationPosition.LEFTBOTTOM)) {
            pos[0] = this.iRectangle.getLeft() + (sideMarginPercent * 2);
            pos[1] = iRight;
        } else if (getPosition().equals(AnnotationPosition.RIGHTTOP)) {
            pos[0] = iLeft;
            pos[1] = this.iRectangle.getTop() + (bottomMarginPercent * 4);
        } else {
            pos[0] = iLeft;
            pos[1] = iRight;
        }
    }

    public void drawString(Graphics3D g, int x, int y, int iWidth, int iHeight, String[] text) {
        super.drawString(g, x, y, iWidth, iHeight, text);
    }

    public boolean getCentered() {
        return this.centered;
    }

    public boolean getUsePalette() {
        return this.usePalette;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setCenter(boolean value) {
        this.centered = value;
    }

    public void setCentered(boolean value) {
        this.centered = value;
    }

    public void setUsePalette(boolean value) {
        this.usePalette = value;
    }

    public void setVisible(boolean value) {
        this.visible = value;
        if (!value) {
            getShape().setVisible(false);
            this.textAuxiliar = getText();
            setText("");
        } else if (value) {
            getShape().setVisible(true);
            setText(this.textAuxiliar);
        }
    }

    public int textWidth() {
        return multiLineTextWidth(getChart().getGraphics3D(), getText(), 0);
    }

    /**
     * The delegated constructor turns usePalette on, and this one then switches it back off.
     */
    public Marker(IBaseChart c) {
        this(c, "", 11, AnnotationPosition.LEFTBOTTOM, StringAlignment.CENTER, Color.BLACK, Color.WHITE);
        this.usePalette = false;
    }

    public Marker(IBaseChart c, String text, int size, AnnotationPosition position, StringAlignment align, Color textColor, Color brushColor) {
        super(c);
        this.usePalette = true;
        this.centered = false;
        getShape().getFont().setName("Arial");
        setTextAlign(align);
        setText(text);
        getShape().getFont().setSize(size);
        getShape().getPen().setVisible(false);
        getShape().getFont().setColor(textColor);
        getShape().setColor(brushColor);
        getShape().getShadow().setVisible(false);
        setPosition(position);
        // Choosing CENTER makes calcTempPosition take its centred branch.
        if (getPosition() == AnnotationPosition.CENTER) {
            this.centered = true;
        }
    }
}
