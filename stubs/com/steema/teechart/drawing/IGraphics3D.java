/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import com.steema.teechart.Point3D;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.Triangle3D;

/** What the chart's parts draw with; Graphics3D implements it. */
public interface IGraphics3D {

	/** An ellipse's bounds with its centre and radii, for pies. */
	public static class PieRect {
		public int left;
		public int top;
		public int width;
		public int height;
		public PointDouble center;
		public double radiusH;
		public double radiusV;
		public Rectangle rect;

		public PieRect(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.width = right - left;
			this.height = bottom - top;
			this.radiusH = width * 0.5;
			this.radiusV = height * 0.5;
			this.center = new PointDouble(left + radiusH, top + radiusV);
			this.rect = new Rectangle(left, top, width, height);
		}
	}

	ChartBrush getBrush();
	ChartPen getPen();
	void setPen(ChartPen pen);
	void setTextAlign(StringAlignment textAlign);
	ChartFont getFont();
	void line(int x1, int y1, int x2, int y2);
	int textWidth(String text);
	void polygon(Point[] points);
	void lineTo(int x, int y, int z);
	void textOut(int x, int y, int z, String text);
	int getFontHeight();
	void setBrush(ChartBrush brush);
	void setFont(ChartFont font);
	void verticalLine(int x, int top, int bottom, int z);
	void lineTo(int x, int y);
	void rectangle(Rectangle rect);
	boolean getSupportsFullRotation();
	void horizontalLine(int left, int right, int y);
	void moveTo(int x, int y, int z);
	void polygon(int z, Point[] points);
	void calc3DPos(Point out, int x, int y, int z);
	StringAlignment getTextAlign();
	void horizontalLine(int minX, int maxX, int y, int z);
	void verticalLine(int x, int y0, int y1);
	void polygon(Point3D[] points);
	int fontTextHeight(ChartFont font);
	int textWidth(ChartFont font, String text);
	void textOut(int x, int y, String text);
	void pyramid(boolean flat, int left, int top, int right, int bottom, int startZ, int endZ, boolean darker);
	void triangle(Point p0, Point p1, Point p2, int z);
	void line(int x1, int y1, int x2, int y2, int z);
	void plane(Point p1, Point p2, Point p3, Point p4, int z);
	void setPixel(int x, int y, int z, Color color);
	void moveTo(Point point, int z);
	void moveTo(int x, int y);
	void planeFour3D(int z0, int z1, Point[] points);
	void moveTo(Point3D p);
	void lineTo(Point3D point);
	void arrow(boolean tri, Point p1, Point p2, int arrowHeight, int arrowWidth, int z);
	void draw(Rectangle rect, Image picture, boolean transparent);
	void unClip();
	void rotateLabel(int x, int y, int z, String text, double angle);
	boolean getSupports3DText();
	void triangle(Triangle3D point);
	int textHeight(String text);
	void cube(int left, int top, int right, int bottom, int startZ, int endZ, boolean hasTransparency);
	void rectangle(int x1, int y1, int x2, int y2, int z);
	void sphere(int left, int top, int right, int bottom);
	void ellipse(int x0, int y0, int x1, int y1, int z);
	void sphere(Rectangle r, int z, boolean highQuality);
	void ellipse(int x1, int y1, int x2, int y2, int z, boolean isEnhanced);
	void rectangle(int x1, int y1, int x2, int y2);
	void ellipse(int x1, int y1, int x2, int y2);
	void sphere(int left, int top, int right, int bottom, boolean highQuality);
	void ellipse(int x1, int y1, int x2, int y2, boolean isEnhanced);
	void moveTo(Point point);
	void lineTo(Point point, int z);
	void line(Point point1, Point point2);
	Point calc3DPoint(Point p, int z);
	void prepareDrawImage();
	Rectangle calcRect3D(Rectangle r, int z);
	void rectangle(Rectangle r, int z);
	Rectangle orientRectangle(Rectangle r);

	int getXCenter();
	Point calculate2DPosition(int x, int y, int z);
	Color getDefaultColor(int index);
	void save();
	void clipCube(Rectangle rect, int z0, int z1);
	void roundRectangle(Rectangle rect, int dx, int dy);
	Color[] getColorPalette();
	Rectangle rectFromRectZ(Rectangle r, int z);
	int textHeight(ChartFont font, String text);
	Point calc3DPoint(Point3D p);
	void line(int x1, int y1, int z1, int x2, int y2, int z2);
	void line(Point point1, Point point2, int z);
	void textOut(Point point, String text);
	void restore();
	void setColorPalette(Color[] value);
	void clipRectangle(Rectangle rectangle);
	void setGraphics(Object graphics);
	void draw(int x, int y, Image image);
	void transparentEllipse(int x0, int y0, int x1, int y1, int z);
	Point calc3DPos(Point p, int z);
	Point calc3DPos(int x, int y, int z);
	Object getGraphics();
}
