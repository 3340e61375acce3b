/*
 * Writes chart drawing calls as PDF page-content operators, as text, into the memory stream taken
 * from the PDFData, flipping chart y (downward) into PDF y (upward) with iHeight, which initWindow
 * sets and every drawing call relies on. Before each path, pen and brush are turned into stroke
 * colour, width, dash and fill-colour operators. Fonts and images are not named inline: at each
 * reference point a segment is added holding the byte count since prevSegmentEnd, the font or
 * image index plus one, and the name's length, and then prevSegmentEnd moves to the stream's
 * current count. moveTo only stores fX and fY, which the next lineTo strokes from. Many overrides
 * here emit nothing.
 */
package com.steema.teechart.drawing;

import com.steema.teechart.Aspect;
import com.steema.teechart.Dimension;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.exports.PDFData;
import com.steema.teechart.exports.PDFFonts;
import com.steema.teechart.misc.MemoryOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class Graphics3DPDF extends Graphics3DVectorial {
	/**
	 * These four are taken from the PDFData in the constructor, so output and segment bookkeeping
	 * go into that shared object.
	 */
	private PDFData.PDFImages images;
	private PDFFonts fonts;
	private PDFData.PDFSegmentList segments;
	private MemoryOutputStream iStream;

	/**
	 * Scratch buffer shared by most methods; pdfColor and pointToStr overwrite it, so a caller's
	 * partial string survives only because it is read before those calls.
	 */
	private String m_String;
	/**
	 * Chart height used to flip y; it stays 0 until initWindow calls theBounds.
	 */
	private int iHeight;
	/**
	 * Stream count at the last recorded segment; each new segment stores its distance from here.
	 */
	private int prevSegmentEnd = 0;
	/**
	 * Current pen position in chart coordinates, set by moveTo and advanced by lineTo and line.
	 */
	private int fX;
	private int fY;

	private DecimalFormat format = new DecimalFormat("0.00");
	private static DecimalFormat format3 = new DecimalFormat("0.000");

	// Bezier control point factor used to approximate a quarter ellipse.
	static final double BEZ = 0.5519999861717224;

	// Degrees to radians, with the sign inverted for the PDF vertical axis.
	private static final double PIDIV180 = -0.017453292519943295;

	/**
	 * Turns off buffering in the base class and binds to the stream, fonts, images and segment
	 * list of the given PDFData.
	 */
	public Graphics3DPDF(PDFData pdf, IBaseChart p) {
		super(p);

		setUseBuffer(false);
		iStream = pdf.getStream();
		fonts = pdf.getFonts();
		images = pdf.getImages();
		segments = pdf.getSegments();
	}

	// a PDF arc is splitted in max PI/2 arc angles
	// this method draws each PDF segment.
	private void arcSegment(double x, double y, double wHalf, double hHalf, double iniAngle, double arcAngle,
			int iniLine, double anticlock) {
		// iniAngle is the middle of this piece and arcAngle is half its span, so the piece is
		// built symmetric about the x axis, from -a to +a, then rotated by iniAngle and moved to
		// the centre.
		double arcAngleWork = Math.abs(arcAngle);
		double cosi = Math.cos(arcAngleWork);
		double sini = Math.sin(arcAngleWork);

		// Uses the larger radius because internalArc has already set a cm scale that squeezes the
		// other axis into the ellipse.
		double r1 = (wHalf < hHalf) ? hHalf : wHalf;

		Point.Double firstP = rotate(r1 * cosi, -anticlock * r1 * sini, iniAngle);
		firstP.x += x;
		firstP.y += y;

		// iniLine 1 starts a new subpath with m, 0 draws a line from the current point (a pie's
		// centre) with l, and any other value continues the path from the previous piece's end.
		if (iniLine == 1) // 1 means 'm'
			m_String = format3.format(firstP.x) + " " + format3.format(firstP.y) + " m\n";
		else if (iniLine == 0) // 0 means 'l'
			m_String = format3.format(firstP.x) + " " + format3.format(firstP.y) + " l\n";
		else
			m_String = "";

		// r carries the direction sign, so with anticlock -1 the control and end points are
		// mirrored and the curve sweeps the other way.
		double r = r1 * anticlock;
		// Control points of a cubic Bezier for a circular arc from -a to +a: x = (4 - cos a) r/3
		// and y = ±(3 - cos a)(1 - cos a) r/(3 sin a). For a = π/4 this gives x ≈ 1.098 r and y ≈
		// 0.317 r. The sin test avoids dividing by zero when the span is zero.
		double bez1y = (sini == 0.0) ? 0.0 : (cosi - 3.0) * ((1.0 - cosi) * r) / (3.0 * sini);
		double bez2y = -bez1y;

		double revy = r * sini;
		double revx = (4.0 - cosi) * r1 / 3.0;

		Point.Double p1 = rotate(revx, bez1y, iniAngle);
		Point.Double p2 = rotate(revx, bez2y, iniAngle);
		Point.Double p3 = rotate(r1 * cosi, revy, iniAngle);

		m_String += internalBezCurve(x + p1.x, y + p1.y, x + p2.x, y + p2.y, x + p3.x, y + p3.y);
		m_String = fixSeparator(m_String);

		writeToStream(iStream, m_String);
	}

	// Converts a color to a PDF color.
	private String pdfColor(Color cr) {
		// Each 0–255 channel becomes a 0–1 fraction with two decimals; for example, 128 gives
		// 0.50.
		double pdfDoubleR = cr.getRed() / 255f;
		double pdfDoubleG = cr.getGreen() / 255f;
		double pdfDoubleB = cr.getBlue() / 255f;

		m_String = format.format(pdfDoubleR) + " ";
		m_String += format.format(pdfDoubleG) + " ";
		m_String += format.format(pdfDoubleB);

		return fixSeparator(m_String);
	}

	// Dots instead of commas
	private static String fixSeparator(String s) {
		// DecimalFormat follows the default locale, which may use a comma as the decimal mark,
		// while PDF numbers need a dot. The patterns have no grouping, so only the decimal mark is
		// affected.
		return s.replace(',', '.');
	}

	private String brushProperties(ChartBrush brush) {
		// rg sets the fill colour.
		return pdfColor(brush.getColor()).concat(" rg");
	}

	private String penProperties(ChartPen pen) {
		// RG sets the stroke colour, w the line width and d the dash pattern.
		return pdfColor(pen.getColor()).concat(" RG ") + Integer.toString(pen.getWidth()) + " w "
				+ penStyle(pen.getStyle());
	}

	// method for doing arcs and pies
	private void internalArc(ChartBrush brush, ChartPen pen, int left, int top, int right, int bottom, double iniAng,
			double arcAng, int iniLine, boolean doClose) {
		double hRad;
		double vRad;
		double x;
		double y;

		// Nothing is written when both pen and brush are hidden.
		if (brush.getVisible() || pen.getVisible()) {
			m_String = penProperties(pen) + " ";
			// The fill colour is set only for closed shapes (pies), since an open arc is stroked
			// only.
			m_String += (doClose && brush.getVisible()) ? brushProperties(brush) + "\n" : "";

			writeToStream(iStream, m_String);

			x = 0.5 * (left + right);
			y = 0.5 * (top + bottom);
			hRad = 0.5 * (right - left);
			vRad = 0.5 * (bottom - top);

			// For an ellipse, q saves the state and cm scales the shorter axis by vRad/hRad or
			// hRad/vRad. The translation (1 - scale) × centre keeps the centre fixed: with scale
			// 0.5 and a PDF centre y of 300, y' = 0.5y + 150, which maps 300 to 300.
			if (hRad != vRad) {
				writeToStream(iStream, "q\n");

				if (hRad > vRad) {
					double scale = vRad / hRad;

					m_String = "1 0 0 ";
					m_String += format3.format(scale) + " 0 ";
					m_String += format3.format((1.0 - scale) * trVertCoord(y));
				} else {
					double scale = hRad / vRad;

					m_String = format3.format(scale) + " 0 0 1 ";
					m_String += format3.format((1.0 - scale) * x) + " 0";
				}

				m_String = fixSeparator(m_String);
				m_String += " cm\n";

				writeToStream(iStream, m_String);
			}

			// Degrees become radians with the sign flipped for PDF's upward y, then wrap into [0,
			// 2π); for example, 90° gives -π/2, which becomes 3π/2.
			double iniAng2 = iniAng * PIDIV180;
			if (iniAng2 < 0.0)
				iniAng2 += 2 * Math.PI;
			double arcAng2 = PIDIV180 * arcAng;
			double endAng = iniAng2 + arcAng2;
			if (endAng < 0.0)
				endAng += 2 * Math.PI;

			// pointToStr flips y itself, so the centre is written before y is flipped on the next
			// line; flipping first would flip it twice.
			if (doClose)
				writeToStream(iStream, pointToStr(x, y) + " m\n");

			y = trVertCoord(y);
			double anticlock;
			// The direction sign is -1 when the wrapped end angle falls below the wrapped start,
			// and 1 otherwise.
			if (endAng < iniAng2)
				anticlock = -1;
			else
				anticlock = 1;

			// The sweep is split into equal pieces of at most π/2 so each Bezier stays close to
			// the arc. For example, 200° (about 3.49 rad) needs 3 pieces of about 1.16 rad.
			int arcs = 1;
			while (Math.abs(arcAng2) / arcs > Math.PI / 2)
				++arcs;
			arcAng2 /= arcs;
			// Each arcSegment call takes the middle angle and half-span of its piece, so angle
			// starts half a piece in and then advances one whole piece per loop.
			double angle = iniAng2 + arcAng2 * 0.5;
			for (int i = 0; i < arcs; ++i) {
				if (i == 0)
					arcSegment(x, y, hRad, vRad, angle, arcAng2 * .5, iniLine, anticlock);
				else
					arcSegment(x, y, hRad, vRad, angle, arcAng2 * .5, -1, anticlock);
				angle += arcAng2;
			}

			// B fills and strokes, f only fills, s closes and strokes, and S strokes an open path;
			// h first closes a pie back to its centre.
			if (brush.getVisible() && doClose) {
				if (pen.getVisible())
					writeToStream(iStream, " h B\n");
				else
					writeToStream(iStream, " h f\n");
			} else {
				if (doClose)
					writeToStream(iStream, " s\n");
				else if (!doClose)
					writeToStream(iStream, " S \n");
			}

			// Q restores the state saved by the matching q, removing the ellipse scale.
			if (hRad != vRad)
				writeToStream(iStream, "Q\n");
		}
	}

	private static String internalBezCurve(double x1, double y1, double x2, double y2, double x3, double y3) {
		return format3.format(x1) + " " + format3.format(y1) + " " + format3.format(x2) + " " + format3.format(y2)
				+ " " + format3.format(x3) + " " + format3.format(y3) + " c\n";
	}

	/**
	 * doVisible lets a visible pen alone cause drawing when the brush is hidden.
	 */
	private void internalRect(ChartBrush brush, Rectangle rect, boolean doVisible) {
		if (brush.getVisible() || (doVisible && getPen().getVisible())) {
			// PDF's re takes the lower-left corner, which is the flipped bottom edge; for example,
			// height 400 and bottom 120 give y 280.
			int r = trVertCoord(rect.getBottom());

			m_String = penProperties(getPen()) + " ";
			m_String += brushProperties(brush) + " ";
			m_String += format.format(rect.getLeft()) + " ";
			m_String += format.format(r) + " ";
			m_String += format.format(rect.width) + " ";
			m_String += format.format(rect.height) + " re";

			m_String = fixSeparator(m_String);
			writeToStream(iStream, m_String);

			if (brush.getVisible()) {
				if (getPen().getVisible())
					writeToStream(iStream, " B\n");
				else
					writeToStream(iStream, " f\n");
			} else
				writeToStream(iStream, " S\n");
		}
	}

	// What kind of dash style is compatible with this pen ?
	private static String penStyle(DashStyle style) {
		// Any style not listed here gets the empty dash array, which gives a solid line.
		if (style == DashStyle.DASH)
			return "[3 3] 0 d";

		if (style == DashStyle.DOT)
			return "[2] 1 d";

		if (style == DashStyle.DASHDOT)
			return "[3 2] 2 d";

		if (style == DashStyle.DASHDOTDOT)
			return "[3 2 2 2 2] 2 d";

		return "[ ] 0 d";
	}

	/**
	 * Rotates the point counterclockwise by angle radians about the origin.
	 */
	private static Point.Double rotate(double revx, double revy, double angle) {
		double csAngle = Math.cos(angle);
		double snAngle = Math.sin(angle);

		return new Point.Double(csAngle * revx - snAngle * revy, csAngle * revy + snAngle * revx);
	}

	// Escapes backslashes and parentheses for a PDF string.
	private static String textToPDFText(String text) {
		return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
	}

	private void theBounds() {
		iHeight = getChart().getHeight();
	}

	private double trVertCoord(double y) {
		return iHeight - y;
	}

	// Write String into a stream
	private static void writeToStream(OutputStream stream, String s) {
		// Uses the platform default charset; an IOException from the stream is swallowed.
		byte[] byteBuffer = s.getBytes();
		try {
			stream.write(byteBuffer);
		} catch (IOException e) {

		}
	}

	@Override
	public void arc(int left, int top, int right, int bottom, int startX, int startY, int endX, int endY) {

	}

	// Draws an arc within the given bounds, from a start angle through a
	// sweep angle.
	@Override
	public void arc(int left, int top, int right, int bottom, double iniAng, double arcAng) {
		// Draws an open arc: iniLine 1 starts it with m, and doClose false makes it stroked only.
		internalArc(getBrush(), getPen(), left, top, right, bottom, iniAng, arcAng, 1, false);
	}

	@Override
	public void changed(Object sender) {

	}

	@Override
	public void clipEllipse(Rectangle rect) {

	}

	@Override
	public void clipPolygon(Point[] p) {

	}

	// Clip the rectangle.
	@Override
	public void clipRectangle(Rectangle rect) {

	}

	@Override
	public void cone(boolean cylinder, int centerX, int bottomY, int centerZ, int radiusX, int radiusZ, int topZ,
			boolean doubleCone, int pieSlices) {

	}

	@Override
	public void donut(int left, int top, int right, int bottom, double iniAngle, double endAngle, int z) {

	}

	@Override
	public void drawBeziers(Point[] p) {

	}

	// Draw bitmap at the place with given width and height.
	public void draw(Rectangle rect, Image im) {
		// Images are placed by their lower-left corner in PDF space, so the y passed on is the
		// flipped bottom edge.
		internalDraw(rect.width, rect.height, rect.x, iHeight - rect.getBottom(), im);
	}

	@Override
	public void draw(int x, int y, Image im) {
		// Like the Rectangle overload, but uses the image's own size and places its lower-left
		// corner at the flipped y + height.
		internalDraw(im.getWidth(null), im.getHeight(null), x, iHeight - y - im.getHeight(null), im);
	}

	@Override
	public void draw(Rectangle rect, Image im, boolean smooth) {

	}

	private void internalDraw(double w, double h, double r, double u, Image im) {
		// The cm matrix maps the unit square onto the image rectangle; Do then paints the image
		// XObject inside a q/Q pair, so the matrix does not leak.
		int iImRef = images.findImage(im);

		writeToStream(iStream, "q ");

		m_String = format3.format(w) + " 0 0 ";
		m_String += format3.format(h) + " ";
		m_String += format3.format(r) + " ";
		m_String += format3.format(u);

		m_String = fixSeparator(m_String);
		m_String += " cm ";
		writeToStream(iStream, m_String);

		// Marks where the image's resource name belongs, before Do: the bytes written since the
		// last mark, the image index plus one, and the name's length.
		segments.add(iStream.getCount() - prevSegmentEnd, iImRef + 1, images.get(iImRef).getImageName().length());
		prevSegmentEnd = iStream.getCount();

		m_String = " Do Q\n";

		writeToStream(iStream, m_String);
	}

	@Override
	public void drawString(int x, int y, String text, ChartBrush ab) {
		doText(x, y, text, 0.0, ab.getColor());
	}

	@Override
	public void ellipse(int left, int top, int right, int bottom, boolean doPie) {

	}

	// Ellipse.
	@Override
	public void ellipse(int left, int top, int right, int bottom) {

		// Draws four cubic Bezier quarters scaled by BEZ, starting at the rightmost point and
		// going up first in PDF space. The fill colour is written here even when the brush is
		// hidden.
		ChartBrush brush = getBrush();
		ChartPen pen = getPen();
		double cx;
		double cy;
		double hRad;
		double vRad;
		double ctrlX;
		double ctrlY;

		if (brush.getVisible() || pen.getVisible()) {
			m_String = penProperties(pen) + " ";
			m_String += brushProperties(brush) + " ";

			writeToStream(iStream, m_String);

			hRad = (right - left) * 0.5f;
			vRad = (bottom - top) * 0.5f;
			cx = (left + right) * 0.5f;
			cy = trVertCoord((top + bottom) * 0.5f);
			ctrlX = BEZ * hRad;
			ctrlY = BEZ * vRad;

			m_String = format3.format(cx + hRad) + " " + format3.format(cy) + " m ";
			m_String += internalBezCurve(cx + hRad, cy + ctrlY, cx + ctrlX, cy + vRad, cx, cy + vRad);
			m_String += internalBezCurve(cx - ctrlX, cy + vRad, cx - hRad, cy + ctrlY, cx - hRad, cy);
			m_String += internalBezCurve(cx - hRad, cy - ctrlY, cx - ctrlX, cy - vRad, cx, cy - vRad);

			m_String += internalBezCurve(cx + ctrlX, cy - vRad, cx + hRad, cy - ctrlY, cx + hRad, cy);

			m_String = fixSeparator(m_String);
			writeToStream(iStream, m_String);

			if (brush.getVisible()) {
				if (pen.getVisible())
					writeToStream(iStream, " B\n");
				else
					writeToStream(iStream, " f\n");
			} else
				writeToStream(iStream, " S\n");
		}
	}

	@Override
	public void eraseBackground(int width, int height, int color, int index) {

	}

	@Override
	public boolean fillPieSegment(int x, int y, int width, int height, int angleStart, int angleEnd, int zCenter) {

		return false;
	}

	@Override
	public void fillRectangle(ChartBrush brush, int left, int top, int right, int bottom) {

	}

	public void gradientFill(int left, int top, int right, int bottom, Color startColor, Color endColor, GradientDirection direction) {
		
	}

	@Override
	public void horizontalLine(int x0, int x1, int y) {
		moveTo(x0, y);
		lineTo(x1, y);
	}

	@Override
	public void initWindow(Aspect ts, Rectangle rect, int pagesCount) {
		// iHeight must be read after the base class has set up the window, since every later
		// coordinate flip uses it.
		super.initWindow(ts, rect, pagesCount);
		theBounds();
	}

	@Override
	public void line(int x0, int y0, int x1, int y1) {
		moveTo(x0, y0);
		lineTo(x1, y1);
	}

	private String pointToStr(int rX, int rY) {
		return pointToStr((double) rX, (double) rY);
	}

	// Formats a point with the vertical axis flipped to PDF coordinates.
	@Override
	public String pointToStr(double rX, double rY) {
		double q;
		q = trVertCoord(rY);

		m_String = format.format(rX) + " ";
		m_String += format.format(q);

		m_String = fixSeparator(m_String);
		return m_String;
	}

	@Override
	public void line(ChartPen pn, Point p0, Point p1) {
		// Strokes from p0 to p1 with the given pen rather than the current one, and leaves p1 as
		// the current position.
		moveTo(p0.x, p0.y);

		m_String = penProperties(pn) + " ";
		m_String += pointToStr(fX, fY) + " m ";
		m_String += pointToStr(p1.x, p1.y) + " l S\n";

		writeToStream(iStream, m_String);

		fX = p1.x;
		fY = p1.y;
	}

	@Override
	public void lineTo(int x1, int y1) {
		// Each call writes a self-contained m…l S path with full pen state, so connected lines
		// become separate strokes. Java evaluates the left side of += before calling pointToStr,
		// so the pen prefix in m_String is kept even though pointToStr overwrites m_String.
		m_String = penProperties(getPen()) + " ";
		m_String += pointToStr(fX, fY) + " m ";
		m_String += pointToStr(x1, y1) + " l S\n";

		writeToStream(iStream, m_String);

		fX = x1;
		fY = y1;
	}

	@Override
	public void measureString(Dimension out, ChartFont font, String text) {
		double dpi = fontDPI();

		// Both measured dimensions are multiplied by fontDPI, 0.75; for example, 20 becomes 15.
		super.measureString(out, font, text);

		out.setSize(out.getHeight() * dpi, out.getWidth() * dpi);
	}

	@Override
	public void moveTo(int x, int y) {
		fX = x;
		fY = y;
	}

	@Override
	public void pie(int left, int top, int right, int bottom, double angle, double totalAngle) {
		// totalAngle is an end angle, so the sweep is totalAngle - angle. iniLine 0 draws the edge
		// from the centre to the arc start, and doClose closes back to the centre.
		internalArc(getBrush(), getPen(), left, top, right, bottom, angle, totalAngle - angle, 0, true);
	}

	@Override
	public void pixel(int x, int y, int z, Color col) {
		// Sets the current pen's colour, which stays set for later drawing, then draws a
		// zero-length line at the 3D-projected position.
		getPen().setColor(col);
		Point mp = calc3DPos(x, y, z);
		moveTo(mp);
		lineTo(mp);
	}

	@Override
	public void polyLine(Point[] points) {
		internalPolygon(getBrush(), getPen(), true, points);
	}

	@Override
	public void polygon(ChartBrush brush, Point[] rectan) {

	}

	@Override
	public void polygon(PointDouble[] points) {

	}

	@Override
	public void polygon(Point[] points) {
		internalPolygon(getBrush(), getPen(), false, points);
	}

	@Override
	public void prepareDrawImage() {

	}

	// Rectangle.
	@Override
	public void rectangle(ChartBrush brush, Rectangle rect) {

	}

	@Override
	public void rectangle(Rectangle rect) {
		internalRect(getBrush(), rect, true);
	}

	@Override
	public void resetState() {
		reset();
	}

	@Override
	public void resetTransform() {

	}

	// Rotated label.
	@Override
	public void rotateLabel(int rx, int ry, String text, double angle) {
		// Converts degrees to radians. The shadow is drawn first, offset by its width and height,
		// so the main text lands on top.
		final double fPI = 0.01745329;
		ChartFont font = getFont();
		if (font.shouldDrawShadow())
			doText(rx + font.getShadow().getWidth(), ry + font.getShadow().getHeight(), text, angle * fPI, font
					.getShadow().getColor());

		doText(rx, ry, text, angle * fPI, font.getColor());

	}

	@Override
	public void rotateTransform(Point p, double angle) {

	}

	// internal use code
	private int trVertCoord(int y) {
		return iHeight - y;
	}

	@Override
	public void roundRectangle(Rectangle r, int width, int height) {
		internalRect(getBrush(), r, true);
	}

	@Override
	public void setPixel(int x, int y, int z, Color pixelColor) {

	}

	@Override
	public void showImage() {
		// Records a final segment with index -1 and length 0 covering the bytes written since the
		// last font or image mark.
		segments.add(iStream.getCount() - prevSegmentEnd, -1, 0);
	}

	@Override
	public void sphere(int x, int y, int z, int radius) {

	}

	// Sphere.
	@Override
	public void sphere(int x, int y, int zCenter, int radius, boolean dark) {

	}

	@Override
	public void transparentEllipse(int left, int top, int right, int bottom) {

	}

	@Override
	public void unClip() {

	}

	@Override
	public void verticalLine(int x0, int y0, int y1) {
		moveTo(x0, y0);
		lineTo(x0, y1);
	}

	private void doText(double rx, double ry, String text, double angle, Color color) {
		double r;
		double u;
		double cosa = Math.cos(angle);
		double sina = Math.sin(angle);

		// Sets the fill colour used for the glyphs, then opens a text object that ET closes.
		writeToStream(iStream, pdfColor(color) + " rg ");

		writeToStream(iStream, "BT ");

		// font is the base class's current font. Its resource name is marked like an image's: the
		// bytes since the last mark, the font index plus one, and the name length.
		int iFontRef = fonts.findFont(font);
		segments.add(iStream.getCount() - prevSegmentEnd, iFontRef + 1, fonts.get(iFontRef).getDictFontName().length());
		prevSegmentEnd = iStream.getCount();

		// write font size
		writeToStream(iStream, " " + Integer.toString(font.getSize()) + " Tf ");

		// apply translations
		if (getTextAlign() == StringAlignment.CENTER)
			u = 0.5f * textWidth(text);
		else if (getTextAlign() == StringAlignment.FAR)
			u = textWidth(text);
		else
			u = 0;

		// For example, with textHeight 12, r = 12 / 0.75 = 16; with iHeight 400, ry 100 and angle
		// 0, ry becomes 400 - 92 - 16 = 292.
		r = textHeight(text) / fontDPI();

		// get top of line:
		ry = trVertCoord(ry - 0.5f * r);

		// Moves the origin back by the alignment offset and down by r, both rotated by angle so
		// they follow the text direction.
		rx -= u * cosa - r * sina;
		ry -= r * cosa + u * sina;

		// The Tm matrix [cos sin -sin cos rx ry] rotates the text counterclockwise by angle about
		// its origin.
		m_String = format3.format(cosa);
		m_String += " " + format3.format(sina);
		m_String += " " + format3.format(-1.0 * sina);
		m_String += " " + format3.format(cosa);
		m_String = m_String + " " + format3.format(rx);
		m_String += " " + format3.format(ry);
		m_String += " Tm ";

		m_String = fixSeparator(m_String);

		writeToStream(iStream, m_String);

		// write text.
		writeToStream(iStream, "(" + textToPDFText(text) + ") Tj ");
		writeToStream(iStream, "ET \n");
	}

	private void internalPolygon(ChartBrush brush, ChartPen pen, boolean doClose, Point[] rectan) {
		// The first point is read directly, so an empty array throws
		// ArrayIndexOutOfBoundsException.
		if (brush.getVisible() || pen.getVisible()) {

			if (getPen().getVisible())
				writeToStream(iStream, penProperties(pen) + " ");

			if (brush.getVisible() && !doClose)
				writeToStream(iStream, brushProperties(brush) + " ");

			writeToStream(iStream, pointToStr(rectan[0].x, rectan[0].y) + " m\n");

			for (int i = 1; i < rectan.length; i++)
				writeToStream(iStream, pointToStr(rectan[i].x, rectan[i].y) + " l\n");

			// With doClose false the path is closed with h and filled (B or f) if the brush is
			// visible; with doClose true, or with a hidden brush, it is only stroked with S.
			if (!doClose)
				writeToStream(iStream, "h ");

			if (brush.getVisible() && !doClose) {
				if (pen.getVisible())
					writeToStream(iStream, " B\n");
				else
					writeToStream(iStream, " f\n");
			} else
				writeToStream(iStream, " S\n");
		}
	}

	private static double fontDPI() {
		// Fixed 0.75 factor that measureString multiplies by and doText divides text height by.
		return (0.75f);
	}

}
