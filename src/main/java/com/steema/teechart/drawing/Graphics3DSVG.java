/*
 * Renders chart drawing calls as SVG markup, writing each element to the output stream through
 * addToStream as it is drawn. The constructor writes the XML declaration, initWindow writes the
 * doctype and opens the svg root sized to the chart bounds, the shape and text methods append
 * elements, and showImage closes the root. Private helpers build attribute fragments for fill,
 * stroke, colour, points, rectangles and ellipses from the current brush, pen and font. The
 * helpers share one scratch string field. Clipping opens a group that stays open until unClip
 * closes it, so clip and unclip calls must be paired.
 */
package com.steema.teechart.drawing;

import util.StringUtils;

import com.steema.teechart.Aspect;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.misc.Utils;

import java.io.OutputStream;

public class Graphics3DSVG extends Graphics3DVectorial {
    private static final long serialVersionUID = 1;
    /**
     * Scratch buffer that most helpers overwrite and return, so a caller that is building a string
     * must read its own partial value before calling the next helper; the compound assignments
     * here rely on Java evaluating the left operand of += before the right side.
     */
    private String m_String;
    /**
     * Current pen position set by moveTo and advanced by lineTo; it is the start point of the next
     * line element.
     */
    private int fx;
    private int fy;
    /**
     * Running total of clip regions, used to give each clipPath a unique id such as Clip1, Clip2.
     */
    private int iClipCount;
    /**
     * Number of clip groups still open; unClip closes one group per call and writes nothing once
     * this reaches zero.
     */
    private int iClipStack;
    private int iGradientCount;

    /**
     * Written by initWindow rather than the constructor, so a caller can replace it between
     * construction and initWindow.
     */
    public String docType;

    public boolean antiAliasing;

    /**
     * Only the XML declaration is written here; the svg root is opened later by initWindow, which
     * must run before any drawing call.
     */
    public Graphics3DSVG(OutputStream Stream, IBaseChart Chart) {
        super(Stream, Chart);

        addToStream("<?xml version=\"1.0\" standalone=\"no\"?>");
        this.docType = "<!DOCTYPE svg PUBLIC \" -//W3C//DTD SVG 1.1//EN\" \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">";

        this.antiAliasing = true;
    }

    private String SVGBrushPen(boolean UsePen) {
        return SVGBrushPen(this.getBrush(), UsePen);
    }

    /**
     * Builds fill attributes from the brush and optionally appends stroke attributes. Transparency
     * is a percentage turned into opacity, e.g. transparency 50 gives Tr 0.5 and fill-opacity
     * "0.5"; zero transparency emits no opacity attribute. A hidden brush yields fill none.
     */
    private String SVGBrushPen(ChartBrush Brush, boolean UsePen) {
        float Tr;
        String Opa;

        if (Brush.getVisible()) {
            this.m_String = " fill=" + this.SVGColor(Brush.getColor());

            Tr = (float) (Brush.getTransparency() * 0.01F);
            if (Tr > 0) {
                // The replace makes sure the decimal separator in the attribute is a dot.
                Opa = Float.toString(1 - Tr).replace(',', '.');
                this.m_String += " fill-opacity=\"" + Opa + "\"";
            }
        } else {
            this.m_String = " fill=\"none\"";
        }

        if (UsePen) {
            this.m_String += this.SVGPen(false);
        }

        return this.m_String;
    }

    /**
     * Opens a clip-path group and the defs and clipPath elements; the caller writes the clip shape
     * and then calls SVGEndClip, which closes the defs but leaves the group open for the clipped
     * drawing.
     */
    private void SVGClip() {
        String Name;

        this.iClipStack += 1;
        this.iClipCount++;
        Name = "Clip" + Integer.toString(this.iClipCount);
        addToStream("<g clip-path=\"url(#" + Name + ")\">");
        addToStream("<defs>");
        addToStream("<clipPath id=\"" + Name + "\" style=\"clip-rule:nonzero\">");
    }

    /**
     * Named colours are matched by reference identity against the Color constants, so only those
     * exact instances get a keyword; any other colour, even with the same components, is written
     * as rgb(r,g,b), e.g. rgb(10,20,30). The result includes its surrounding quotes.
     */
    private String SVGColor(Color Col) {
        m_String = "";
        if (Col == Color.black) {
            m_String = "\"black\"";
        } else if (Col == Color.SILVER) {
            m_String = "\"silver\"";
        } else if (Col == Color.GRAY) {
            m_String = "\"gray\"";
        } else if (Col == Color.white) {
            m_String = "\"white\"";
        } else if (Col == Color.MAROON) {
            m_String = "\"maroon\"";
        } else if (Col == Color.red) {
            m_String = "\"red\"";
        } else if (Col == Color.PURPLE) {
            m_String = "\"purple\"";
        } else if (Col == Color.FUCHSIA) {
            m_String = "\"fuchsia\"";
        } else if (Col == Color.green) {
            m_String = "\"green\"";
        } else if (Col == Color.LIME) {
            m_String = "\"lime\"";
        } else if (Col == Color.OLIVE) {
            m_String = "\"olive\"";
        } else if (Col == Color.yellow) {
            m_String = "\"yellow\"";
        } else if (Col == Color.NAVY) {
            m_String = "\"navy\"";
        } else if (Col == Color.BLUE) {
            m_String = "\"blue\"";
        } else if (Col == Color.TEAL) {
            m_String = "\"teal\"";
        } else if (Col == Color.AQUA) {
            m_String = "\"aqua\"";
        } else {
            m_String += "\"rgb(" + Integer.toString(Col.getRed()) + ",";
            m_String += Integer.toString(Col.getGreen()) + ",";
            m_String += Integer.toString(Col.getBlue()) + ")\"";
        }

        return m_String;
    }

    /**
     * Converts a bounding box to centre and radii with integer division, e.g. (10,20)-(50,40)
     * gives cx 30, cy 30, rx 20, ry 10; odd widths lose half a pixel.
     */
    private String SVGEllipse(int X0, int Y0, int X1, int Y1) {
        int CX;
        int CY;
        int RX;
        int RY;

        CX = (X0 + X1) / 2;
        CY = (Y0 + Y1) / 2;
        RX = (X1 - X0) / 2;
        RY = (Y1 - Y0) / 2;
        this.m_String = "cx=\"" + Integer.toString(CX) + "\" cy=\"" + Integer.toString(CY);
        this.m_String = this.m_String + "\" rx=\"" + Integer.toString(RX);
        this.m_String = this.m_String + "\" ry=\"" + Integer.toString(RY) + "\"";

        return this.m_String;
    }

    private void SVGEndClip() {
        addToStream("</clipPath>");
        addToStream("</defs>");
    }

    /**
     * NoFill adds fill none for open shapes such as lines and arcs, while filled shapes pass false
     * so the brush fill set earlier is kept. Stroke width is written only above 1, leaving width 1
     * to the SVG default of 1.
     */
    private String SVGPen(boolean NoFill) {
        if (this.getPen().getVisible()) {
            if (NoFill) {
                this.m_String = " fill=\"none\"";
            } else {
                this.m_String = "";
            }
            this.m_String += " stroke=" + this.SVGColor(this.getPen().getColor());
            if (this.getPen().getWidth() > 1) {
                this.m_String += " stroke-width=\"" + Integer.toString(this.getPen().getWidth()) + "\"";
            }

            if (this.getPen().getStyle() != DashStyle.SOLID) {
                this.m_String = this.m_String + " stroke-dasharray=\"" + penStyle(this.getPen()) + "\" ";
            }

            // Only BEVEL and MITER end caps produce a linecap attribute; any other cap leaves the
            // SVG default.
            if (this.getPen().getEndCap() == LineCap.BEVEL) {
                this.m_String += " stroke-linecap=\"square\"";
            } else {
                if (this.getPen().getEndCap() == LineCap.MITER) {
                    this.m_String += " stroke-linecap=\"flat\"";
                }
            }

        } else {
            this.m_String = " stroke=\"none\"";
        }

        return this.m_String;
    }

    /**
     * Produces a space-separated list such as points="1,2 3,4 " for polygon and polyline elements.
     */
    private String SVGPoints(Point[] Points) {
        int t;

        this.m_String = "points=\"";
        for (t = 0; t < Points.length; t++) {
            this.m_String += pointToStr(Points[t].x, Points[t].y) + " ";
        }

        this.m_String = this.m_String + "\"";
        return this.m_String;
    }

    /**
     * Pixel and transform calls produce no SVG output.
     */
    @Override
    public void setPixel(int x, int y, int z, Color color) {

    }

    @Override
    public void resetTransform() {

    }

    @Override
    public void rotateTransform(Point point, double d) {

    }

    @Override
    public void pixel(int x, int y, int z, Color color) {

    }

    private String SVGPoints(PointDouble[] Points) {
        int t;

        this.m_String = "points=\"";
        for (t = 0; t < Points.length; t++) {
            this.m_String += pointToStr(Points[t].x, Points[t].y) + " ";
        }

        this.m_String += "\"";
        return this.m_String;
    }

    private String SVGRect(Rectangle Rect) {
        int W;
        int H;

        W = Rect.width;
        H = Rect.height;
        this.m_String = "x=\"" + Integer.toString(Rect.getLeft()) + "\" y=\"" + Integer.toString(Rect.getTop()) + "\" ";
        this.m_String = this.m_String + " width=\"" + Integer.toString(W) + "\" height=\"" + Integer.toString(H) + "\"";
        return this.m_String;
    }

    /**
     * Letters and digits pass through unchanged, the five XML special characters become named
     * entities, and every other character becomes a numeric reference, e.g. a space becomes &#32;.
     * A surrogate pair is combined into one code point, so U+1F600 becomes &#128512;.
     */
    private String SVGText(String Ts) {
        String result = "";
        char c;
        char high = 0;

        for (char char0 : Ts.toCharArray()) {
            c = char0;

            if (Character.isLetterOrDigit(c)) {
                result += c;
            } else {
                switch (c) {
                    case '<':
                        result += "&lt;";
                        break;

                    case '>':
                        result += "&gt;";
                        break;

                    case '&':
                        result += "&amp;";
                        break;

                    case '\'':
                        result += "&apos;";
                        break;

                    case '"':
                        result += "&quot;";
                        break;

                    default:
                        // The high half is held until the following low half arrives; a low
                        // surrogate with no pending high half is written as its own number.
                        if (Character.isHighSurrogate(c)) {
                            high = c;
                        } else if (Character.isLowSurrogate(c) && high != 0) {
                            result += "&#" + Character.toCodePoint(high, c) + ";";
                            high = 0;
                        } else {
                            result += "&#" + (int) c + ";";
                        }
                        break;
                }
            }
        }

        return result;
    }

    private void addEnd(String s) {
        addToStream(s + "/>");
    }

    /**
     * For a non-zero angle the text is drawn at the origin inside a group that is translated to
     * the point and rotated by the negated angle, e.g. 90 becomes rotate(-90). That group is
     * closed after the text. Alignment maps CENTER to middle, FAR to end and anything else to
     * start.
     */
    private void doText(int x, int y, String s, double Angle, Color Color) {
        // y position adjusted for the font size
        int sy = StringUtils.scaledOffset(this.font.getSize(), 1.25, y);

        if (Angle != 0) {
            Angle *= -1;

            int iAngle = Utils.round(Angle);
            this.m_String = "<g transform=\"translate(" + Integer.toString(x) + "," + Integer.toString(sy) + ") ";
            this.m_String += "rotate(" + Integer.toString(iAngle) + ")\">";
            addToStream(this.m_String);

            this.m_String = "<text x=\"0\" y=\"0\" ";
        } else {
            this.m_String = "<text x=\"" + Integer.toString(x) + "\" y=\"" + Integer.toString(sy) + "\" ";
        }

        this.m_String += fontProperties(this.font);
        if (this.getTextAlign() == StringAlignment.CENTER) {
            this.m_String += " text-anchor=\"middle\"";
        } else {
            if (this.getTextAlign() == StringAlignment.FAR) {
                this.m_String += " text-anchor=\"end\"";
            } else {
                this.m_String += " text-anchor=\"start\"";
            }
        }

        this.m_String += " fill=" + SVGColor(Color) + ">";
        addToStream(this.m_String);
        addToStream(SVGText(s));
        addToStream("</text>");

        if (Angle != 0) {
            addToStream("</g>");
        }
    }

    /**
     * Font size is written in points. Underline and strikeout share one text-decoration attribute
     * when both are set; strikeout alone gets its own attribute.
     */
    private String fontProperties(ChartFont Font) {
        String result;

        result = "font-family=\"" + Font.getName().toString() + "\" font-size=\"" + Integer.toString(Font.getSize()) + "pt\" ";

        if (Font.getBold()) {
            result += " font-weight=\"bold\"";
        }
        if (Font.getItalic()) {
            result += " font-style=\"italic\"";
        }
        if (Font.getUnderline()) {
            result += " text-decoration=\"underline" + (Font.getStrikeout() ? " line-through" : "") + "\"";
        }
        if (Font.getStrikeout() && !Font.getUnderline()) {
            result += " text-decoration=\"line-through\"";
        }

        return result;
    }

    /**
     * Nothing is written when the brush is hidden and the pen is either unused or hidden. A
     * rounded rectangle always uses a corner radius of 5.
     */
    private void internalRect(ChartBrush Brush, Rectangle Rect, boolean DoUsePen, boolean Rounded) {
        if (Brush.getVisible() || (DoUsePen && this.getPen().getVisible())) {
            this.m_String = "<rect " + SVGRect(Rect);
            this.m_String += SVGBrushPen(Brush, DoUsePen);

            if (Rounded) {
                this.m_String += " rx=\"5\"";
            }

            addEnd(this.m_String);
        }
    }

    /**
     * Maps dash styles to SVG dash arrays; a style not listed here returns an empty string. SVGPen
     * does not call this for SOLID.
     */
    private String penStyle(ChartPen Pen) {
        String result = "";

        if (Pen.getStyle() == DashStyle.DOT) {
            result = "2, 2";
        } else {
            if (Pen.getStyle() == DashStyle.DASH) {
                result = "4, 2";
            } else {
                if (Pen.getStyle() == DashStyle.DASHDOT) {
                    result = "4, 2, 2, 2";
                } else {
                    if (Pen.getStyle() == DashStyle.DASHDOTDOT) {
                        result = "4, 2, 2, 2, 2, 2";
                    }
                }
            }
        }

        return result;
    }

    private String pointToStr(int X, int Y) {
        this.m_String = Integer.toString(X) + "," + Integer.toString(Y);
        return this.m_String;
    }

    /**
     * Writes the opening of a polygon with fill and stroke; the caller completes the element with
     * its points through addEnd.
     */
    private void prepareShape() {
        addToStream("<polygon" + SVGBrushPen(true));
    }

    @Override
    public void rectangle(Rectangle Rect) {
        internalRect(this.getBrush(), Rect, true, false);
    }

    @Override
    public void rectangle(ChartBrush Brush, Rectangle Rect) {
        internalRect(Brush, Rect, true, false);
    }

    private void drawBrushImage(Rectangle Rect) {

    }

    @Override
    public void resetState() {
        this.reset();
    }

    /**
     * The shadow copy, when enabled, is drawn first and offset by the shadow size so that the main
     * text is painted over it.
     */
    @Override
    public void rotateLabel(int x, int y, String s, double Angle) {

        ChartFont cFont = this.getFont();

        if (cFont.shouldDrawShadow()) {
            doText(x + cFont.getShadow().getWidth(), y + cFont.getShadow().getHeight(), s, Angle, cFont.getShadow().getColor());
        }

        doText(x, y, s, Angle, cFont.getColor());
    }

    @Override
    public void roundRectangle(Rectangle r, int l1, int l2) {
        // The corner sizes l1 and l2 are not used; internalRect applies its fixed radius.
        internalRect(this.getBrush(), r, true, true);
    }

    @Override
    public void showImage() {
        addToStream("</svg>");
    }

    @Override
    public void sphere(int X0, int Y0, int Width, int Height) {

    }

    /**
     * Closes the group opened by the most recent clip call, if one is still open.
     */
    @Override
    public void unClip() {

        if (this.iClipStack > 0) {
            this.iClipStack -= 1;
            addToStream("</g>");
        }
    }

    @Override
    public void verticalLine(int x, int y2, int y1) {
        moveTo(x, y1);
        lineTo(x, y2);
    }

    @Override
    public void draw(int x, int y, Image bmp) {

    }

    @Override
    public void draw(Rectangle r, Image bmp, boolean stretch) {

    }

    @Override
    public void polygon(PointDouble[] points) {

        if (this.getBrush().getVisible() || this.getPen().getVisible()) {
            prepareShape();
            addEnd(SVGPoints(points));
        }
    }

    @Override
    public void sphere(int X0, int Y0, int Width, int Height, boolean HasBrush) {

    }

    @Override
    public void cone(boolean Inverted, int ConeHeight, int x, int y, int Width, int Height, int Depth, boolean Rotated, int Divs) {

    }

    @Override
    public void drawBeziers(Point[] points) {

    }

    /**
     * Each clip method follows the same order: open the clip, write the clip shape as a
     * self-closed element, then close defs. The clipped group stays open until unClip is called.
     */
    @Override
    public void clipEllipse(Rectangle Rect) {
        SVGClip();
        addEnd("<ellipse " + SVGEllipse(Rect.x, Rect.y, Rect.getRight(), Rect.getBottom()));
        SVGEndClip();
    }

    @Override
    public void clipPolygon(Point[] points) {
        SVGClip();
        addEnd("<polygon " + SVGPoints(points));
        SVGEndClip();
    }

    @Override
    public void clipRectangle(Rectangle r) {
        SVGClip();
        addEnd("<rect " + SVGRect(r));
        SVGEndClip();
    }

    @Override
    public void donut(int x0, int y0, int xRadius, int yRadius, double angle, double rotangle, int numFunnels) {

    }

    public void gradientFill(int x, int y, int h, int w, Color startColor, Color endColor, GradientDirection gd) {

    }

    @Override
    public void eraseBackground(int x, int y, int w, int h) {

    }

    /**
     * Returns false and produces no output.
     */
    @Override
    public boolean fillPieSegment(int x, int y, int xRadius, int yRadius, int angleStart, int angleEnd, int z) {
        return false;
    }

    @Override
    public void fillRectangle(ChartBrush Brush, int x, int y, int w, int h) {

    }

    @Override
    public void drawString(int x, int y, String s, ChartBrush backgroundBrush) {
        // The text is filled with the background brush colour.
        doText(x, y, s, 0, backgroundBrush.getColor());
    }

    @Override
    public void ellipse(int X0, int Y0, int X1, int Y1) {
        if (this.getBrush().getVisible() || this.getPen().getVisible()) {
            this.m_String = "<ellipse " + SVGEllipse(X0, Y0,
                    X1, Y1);
            addEnd(this.m_String + SVGBrushPen(true));
        }
    }

    @Override
    public void prepareDrawImage() {

    }

    /**
     * Draws only the stroke, as a path that moves to the start point and arcs to an end point at
     * angle 360 - sweepAngle + angleStart. Radii are half the box size, with large-arc flag 0 and
     * sweep flag 1.
     */
    @Override
    public void arc(int X0, int Y0, int X1, int Y1, double angleStart, double sweepAngle) {
        if (this.getPen().getVisible()) {
            Rectangle Rect = Utils.fromLTRB(X0, Y0, X1, Y1);

            PointDouble Point0 = pointFromEllipse(Rect, angleStart, 0);
            PointDouble Point = pointFromEllipse(Rect, 360 - sweepAngle + angleStart, 0);
            this.m_String = "<path" + SVGPen(true);
            this.m_String += " d=\"M" + pointToStr(Point0) + " A";
            this.m_String += pointToStr(Rect.width / 2d, Rect.height / 2d) + " 0 0, 1 ";
            this.m_String += pointToStr(Point) + "\"";
            addEnd(this.m_String);
        }
    }

    @Override
    public void arc(int X0, int Y0, int X1, int Y1, int X2, int Y2, int X, int Y) {
        if (this.getPen().getVisible()) {
            // calcArcAngles fills this array with the start and sweep angles that the angle-based
            // arc overload expects.
            double[] angles = {0, 0};
            calcArcAngles(X0, Y0, X1, Y1, X2, Y2, X, Y, angles);
            arc(X0, Y0, X1, Y1, angles[0], angles[1]);
        }
    }

    @Override
    public void horizontalLine(int x0, int xe, int y) {
        moveTo(x0, y);
        lineTo(xe, y);
    }

    /**
     * The base class is set up first so that chart bounds are ready when theBounds reads them. The
     * doctype and the opening svg tag follow the XML declaration that the constructor wrote.
     */
    @Override
    public void initWindow(Aspect $left, Rectangle $right, int $up) {
        super.initWindow($left, $right, $up);

        addToStream(this.docType);
        this.m_String = "<svg xmlns=\"http://www.w3.org/2000/svg\" " + theBounds();
        if (this.antiAliasing)
            this.m_String += " style=\"text-antialiasing:true\"";

        addToStream(this.m_String + ">");
    }

    @Override
    public void line(ChartPen Pen, Point p0, Point p1) {
        moveTo(p0);
        lineTo(p1);
    }

    @Override
    public void line(int x0, int y, int x1, int y1) {
        moveTo(x0, y);
        lineTo(x1, y1);
    }

    /**
     * Each call writes a separate line element from the stored position and then moves that
     * position to the end point, so consecutive calls form a connected path.
     */
    @Override
    public void lineTo(int x, int y) {
        this.m_String = "<line x1=\"" + Integer.toString(this.fx) + "\" y1=\"" + Integer.toString(this.fy) + "\" ";
        this.m_String = this.m_String + "x2=\"" + Integer.toString(x) + "\" y2=\"" + Integer.toString(y) + "\"";

        this.m_String += SVGPen(true);
        addEnd(this.m_String);
        this.fx = x;
        this.fy = y;
    }

    @Override
    public void moveTo(int x, int y) {
        this.fx = x;
        this.fy = y;
    }

    @Override
    public void ellipse(int x0, int y0, int x1, int y1, boolean HasBrush) {

        ellipse(x0, y0, x1, y1);

    }

    /**
     * dw and dh are used as right and bottom coordinates. Points are built with y subtracted
     * because SVG y grows downward. E.g. box (0,0)-(100,60) with sx 0 and sy 90 gives centre
     * (50,30), radii 50 and 30, start (100,30) and end (50,0), with one vertex for each whole
     * degree in between.
     */
    @Override
    public void pie(int dx, int dy, int dw, int dh, double sx, double sy) {

        if (getBrush().getVisible() || getPen().getVisible()) {

            int CenX = (dw + dx) / 2;
            int CenY = (dh + dy) / 2;

            int RX = (dw - dx) / 2;
            int RY = (dh - dy) / 2;

            double a1 = sx * Math.PI / 180.0;
            double a2 = Math.PI * sy / 180.0;

            int X1 = CenX + Utils.round(RX * Math.cos(a1));
            int Y1 = CenY - Utils.round(RY * Math.sin(a1));

            int X2 = CenX + Utils.round(RX * Math.cos(a2));
            int Y2 = CenY - Utils.round(RY * Math.sin(a2));

            prepareShape();

            this.m_String = " points=\"" + pointToStr(CenX, CenY) + " ";
            this.m_String = this.m_String + pointToStr(X1, Y1) + " ";
            // When sy is no more than sx + 1, no intermediate vertices are added and the wedge is
            // a triangle.
            for (double a = sx + 1; a < sy; a++) {
                double r = a * Math.PI / 180.0;
                this.m_String = this.m_String + pointToStr(CenX + Utils.round(RX * Math.cos(r)), CenY - Utils.round(RY * Math.sin(r))) + " ";
            }
            this.m_String = this.m_String + pointToStr(X2, Y2) + "\"";

            addEnd(this.m_String);
        }
    }

    @Override
    public void polyLine(Point[] points) {
        if (this.getBrush().getVisible() || this.getPen().getVisible()) {
            // A polyline gets fill none from SVGPen(true), so the brush only decides whether
            // anything is drawn and never fills it.
            addToStream("<polyline " + SVGPen(true));
            addEnd(SVGPoints(points));
        }
    }

    @Override
    public void polygon(ChartBrush Brush, Point[] points) {

    }

    @Override
    public void polygon(Point[] points) {
        if (this.getBrush().getVisible() || this.getPen().getVisible()) {
            prepareShape();
            addEnd(SVGPoints(points));
        }
    }

    /**
     * Sizes the svg root in pixels from the chart bounds width and height.
     */
    private String theBounds() {
        this.m_String = "width=\"";
        this.m_String = this.m_String + this.chart.getChartBounds().width + "px\" ";
        this.m_String = this.m_String + "height=\"";
        this.m_String = this.m_String + this.chart.getChartBounds().height + "px\"";

        return this.m_String;
    }

    @Override
    public void transparentEllipse(int x0, int y0, int x1, int y1) {

    }
}
