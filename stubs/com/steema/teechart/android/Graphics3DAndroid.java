/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.android;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.steema.teechart.Dimension;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.DashStyle;
import com.steema.teechart.drawing.Graphics3D;
import com.steema.teechart.drawing.Image;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.drawing.StringAlignment;

/** Draws the chart plainly (2D) on an Android Canvas. */
public class Graphics3DAndroid extends Graphics3D {

	private static final long serialVersionUID = 1L;

	private Canvas canvas;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rectF = new RectF();
	private final Point current = new Point();
	private int clipSaves;

	public Graphics3DAndroid(IBaseChart c) {
		super(c);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	public Object getGraphics() {
		return canvas;
	}

	public void setGraphics(Object graphics) {
		canvas = (Canvas) graphics;
		clipSaves = 0;
	}

	private boolean ready() {
		return canvas != null;
	}

	private static boolean isVisible(Color c) {
		return c != null && !c.isEmpty() && c.getAlpha() != 0;
	}

	private Paint penPaint(ChartPen p) {
		linePaint.setColor(p.getColor().getRGB());
		linePaint.setStrokeWidth(Math.max(1, p.getWidth()));
		float w = Math.max(1, p.getWidth());
		DashStyle s = p.getStyle();
		if (s == DashStyle.DASH)
			linePaint.setPathEffect(new DashPathEffect(new float[] { 6 * w, 3 * w }, 0));
		else if (s == DashStyle.DOT)
			linePaint.setPathEffect(new DashPathEffect(new float[] { w, 2 * w }, 0));
		else if (s == DashStyle.DASHDOT)
			linePaint.setPathEffect(new DashPathEffect(new float[] { 6 * w, 2 * w, w, 2 * w }, 0));
		else if (s == DashStyle.DASHDOTDOT)
			linePaint.setPathEffect(new DashPathEffect(new float[] { 6 * w, 2 * w, w, 2 * w, w, 2 * w }, 0));
		else
			linePaint.setPathEffect(null);
		return linePaint;
	}

	private boolean penOn() {
		return pen.getVisible() && isVisible(pen.getColor());
	}

	private boolean brushOn(ChartBrush b) {
		return b.getVisible() && (isVisible(b.getColor()) || b.getGradientVisible());
	}

	private void fillAndStroke(Path path, Rectangle bounds) {
		if (!ready())
			return;
		if (brushOn(brush))
			canvas.drawPath(path, brush.getPaint(bounds));
		if (penOn())
			canvas.drawPath(path, penPaint(pen));
	}

	private Path path(Point[] points) {
		Path p = new Path();
		for (int t = 0; t < points.length; t++) {
			if (points[t] == null)
				continue;
			if (p.isEmpty())
				p.moveTo(points[t].x, points[t].y);
			else
				p.lineTo(points[t].x, points[t].y);
		}
		p.close();
		return p;
	}

	public void polyLine(Point[] points) {
		for (int t = 1; t < points.length; t++)
			line(points[t - 1].x, points[t - 1].y, points[t].x, points[t].y);
	}

	public void polygon(Point[] points) {
		if (points.length > 0)
			fillAndStroke(path(points), polygonRect(points));
	}

	public void polygon(PointDouble[] points) {
		Point[] p = new Point[points.length];
		for (int t = 0; t < points.length; t++)
			p[t] = new Point((int) Math.round(points[t].x), (int) Math.round(points[t].y));
		polygon(p);
	}

	public void prepareDrawImage() {
	}

	public void rectangle(Rectangle rect) {
		rectangle(brush, rect);
	}

	public void rectangle(ChartBrush b, Rectangle rect) {
		if (!ready())
			return;
		rectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
		if (brushOn(b))
			canvas.drawRect(rectF, b.getPaint(rect));
		if (penOn())
			canvas.drawRect(rectF, penPaint(pen));
	}

	public void fillRectangle(ChartBrush b, int x0, int y0, int x1, int y1) {
		if (!ready() || !brushOn(b))
			return;
		Rectangle r = Rectangle.fromLTRB(x0, y0, x1, y1);
		canvas.drawRect(x0, y0, x1, y1, b.getPaint(r));
	}

	public void eraseBackground(int x0, int y0, int x1, int y1) {
		if (!ready())
			return;
		Paint p = new Paint();
		p.setColor(getBackColor() == null ? 0 : getBackColor().getRGB());
		canvas.drawRect(x0, y0, x1, y1, p);
	}

	public void roundRectangle(Rectangle rect, int dx, int dy) {
		if (!ready())
			return;
		rectF.set(rect.x, rect.y, rect.getRight(), rect.getBottom());
		if (brushOn(brush))
			canvas.drawRoundRect(rectF, dx, dy, brush.getPaint(rect));
		if (penOn())
			canvas.drawRoundRect(rectF, dx, dy, penPaint(pen));
	}

	public void line(int x1, int y1, int x2, int y2) {
		if (ready() && penOn())
			canvas.drawLine(x1, y1, x2, y2, penPaint(pen));
		current.x = x2;
		current.y = y2;
	}

	public void line(ChartPen p, Point p1, Point p2) {
		if (ready() && p.getVisible())
			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, penPaint(p));
	}

	public void moveTo(int x, int y) {
		current.x = x;
		current.y = y;
	}

	public void lineTo(int x, int y) {
		line(current.x, current.y, x, y);
	}

	public void horizontalLine(int left, int right, int y) {
		line(left, y, right, y);
	}

	public void verticalLine(int x, int y0, int y1) {
		line(x, y0, x, y1);
	}

	public void setPixel(int x, int y, int z, Color color) {
		pixel(x, y, z, color);
	}

	public void pixel(int x, int y, int z, Color color) {
		if (!ready())
			return;
		Point p = calc3DPos(x, y, z);
		Paint paint = new Paint();
		paint.setColor(color.getRGB());
		canvas.drawPoint(p.x, p.y, paint);
	}

	public void ellipse(int x1, int y1, int x2, int y2) {
		if (!ready())
			return;
		rectF.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		if (brushOn(brush))
			canvas.drawOval(rectF, brush.getPaint(Rectangle.fromLTRB(x1, y1, x2, y2)));
		if (penOn())
			canvas.drawOval(rectF, penPaint(pen));
	}

	public void ellipseEnh(int x1, int y1, int x2, int y2) {
		ellipse(x1, y1, x2, y2);
	}

	public void sphereEnh(int x1, int y1, int x2, int y2) {
		ellipse(x1, y1, x2, y2);
	}

	public void transparentEllipse(int x1, int y1, int x2, int y2) {
		if (!ready() || !penOn())
			return;
		rectF.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		canvas.drawOval(rectF, penPaint(pen));
	}

	public void pie(int left, int top, int right, int bottom, double startAngle, double sweepAngle) {
		if (!ready())
			return;
		rectF.set(left, top, right, bottom);
		if (brushOn(brush))
			canvas.drawArc(rectF, (float) -startAngle, (float) -sweepAngle, true,
					brush.getPaint(Rectangle.fromLTRB(left, top, right, bottom)));
		if (penOn())
			canvas.drawArc(rectF, (float) -startAngle, (float) -sweepAngle, true, penPaint(pen));
	}

	public boolean fillPieSegment(int centerX, int centerY, int xRadius, int yRadius, int startAngle,
			int endAngle, int z) {
		Point c = calc3DPos(centerX, centerY, z);
		pie(c.x - xRadius, c.y - yRadius, c.x + xRadius, c.y + yRadius, startAngle, endAngle - startAngle);
		return true;
	}

	public void arc(int x0, int y0, int x1, int y1, double startAngle, double sweepAngle) {
		if (!ready() || !penOn())
			return;
		rectF.set(x0, y0, x1, y1);
		canvas.drawArc(rectF, (float) -startAngle, (float) -sweepAngle, false, penPaint(pen));
	}

	public void arc(int x0, int y0, int x1, int y1, int p11, int p12, int p21, int p22) {
		double cx = (x0 + x1) * 0.5;
		double cy = (y0 + y1) * 0.5;
		double a1 = Math.toDegrees(Math.atan2(cy - p12, p11 - cx));
		double a2 = Math.toDegrees(Math.atan2(cy - p22, p21 - cx));
		double sweep = a2 - a1;
		if (sweep < 0)
			sweep += 360;
		arc(x0, y0, x1, y1, a1, sweep);
	}

	public void clipRectangle(Rectangle r) {
		if (!ready())
			return;
		canvas.save();
		clipSaves++;
		canvas.clipRect(r.x, r.y, r.getRight(), r.getBottom());
	}

	public void clipEllipse(Rectangle r) {
		if (!ready())
			return;
		canvas.save();
		clipSaves++;
		Path p = new Path();
		p.addOval(new RectF(r.x, r.y, r.getRight(), r.getBottom()), Path.Direction.CW);
		canvas.clipPath(p);
	}

	public void clipPolygon(Point[] points) {
		if (!ready())
			return;
		canvas.save();
		clipSaves++;
		canvas.clipPath(path(points));
	}

	public void unClip() {
		if (ready() && clipSaves > 0) {
			canvas.restore();
			clipSaves--;
		}
	}

	public void draw(Rectangle rect, Image picture, boolean transparent) {
		if (!ready() || picture == null || picture.bitmap == null)
			return;
		canvas.drawBitmap(picture.bitmap, null, new RectF(rect.x, rect.y, rect.getRight(), rect.getBottom()), null);
	}

	/** Draws a picture at its own size, left-top at x, y. */
	public void draw(int x, int y, Image picture) {
		if (ready() && picture != null && picture.bitmap != null)
			canvas.drawBitmap(picture.bitmap, x, y, null);
	}

	private Paint fontPaint(ChartFont f) {
		textPaint.set(f.getPaint(1f));
		textPaint.setAntiAlias(true);
		textPaint.setShader(null);
		StringAlignment a = getTextAlign();
		textPaint.setTextAlign(a == StringAlignment.CENTER ? Paint.Align.CENTER
				: a == StringAlignment.FAR ? Paint.Align.RIGHT : Paint.Align.LEFT);
		return textPaint;
	}

	/** x, y is the top of the text, aligned as the text alignment says. */
	public void drawString(int x, int y, String text, ChartBrush b) {
		if (!ready() || text == null)
			return;
		Paint p = fontPaint(font);
		p.setColor(b.getColor().getRGB());
		Paint.FontMetrics fm = p.getFontMetrics();
		float baseline = y - fm.ascent;
		String[] lines = text.split("\n");
		float step = fm.descent - fm.ascent;
		for (int t = 0; t < lines.length; t++)
			canvas.drawText(lines[t], x, baseline + t * step, p);
	}

	public void rotateLabel(int x, int y, String text, double angle) {
		if (!ready())
			return;
		canvas.save();
		canvas.rotate((float) -angle, x, y);
		textOut(x, y, text);
		canvas.restore();
	}

	public void measureString(Dimension size, ChartFont f, String text) {
		Paint p = fontPaint(f);
		Paint.FontMetrics fm = p.getFontMetrics();
		String[] lines = (text == null ? "" : text).split("\n");
		float w = 0;
		for (String s : lines)
			w = Math.max(w, p.measureText(s));
		size.width = (int) Math.ceil(w);
		size.height = (int) Math.ceil((fm.descent - fm.ascent) * lines.length);
	}
}
