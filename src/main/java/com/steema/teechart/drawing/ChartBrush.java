/*
 * Holds a chart area's fill settings and turns them into an Android Paint: color, visibility,
 * hatch style, image and an optional gradient. getPaint picks a fill in order of priority: a
 * visible gradient first, then (rectangle overload only) a mirrored bitmap shader over the image,
 * otherwise the plain color. The polygon overloads first fit a bounding rectangle into a reused
 * field. A single Paint is created lazily and reconfigured on every call, so all callers share and
 * overwrite it. Setters report changes to the owning chart through invalidate or setNullHandle,
 * and the transient images are serialized by hand after the default fields.
 */
package com.steema.teechart.drawing;

import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.ImageMode;
import com.steema.teechart.PointDouble;
import com.steema.teechart.Rectangle;
import com.steema.teechart.TeeBase;
import com.steema.teechart.misc.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

public final class ChartBrush extends TeeBase {

	public ChartBrush(IBaseChart aChart, boolean visible) {
		this(aChart, Color.WHITE, visible);
	}

	/**
	 * Builds a shader from two colors, or three when getUseMiddle is true, passing no stops so the
	 * colors are spaced evenly; CLAMP repeats the end colors outside the bounds. Horizontal and
	 * vertical ramps vary along one axis only. Any direction not matched earlier falls to the last
	 * branch, a ramp from (0, bottom) to (right, top).
	 */
	private Shader getGradientShader(Rectangle bounds){
		GradientDirection dir = gradient.getDirection();

		int[] colors = gradient.getUseMiddle() ?
				new int[]{ gradient.getStartColor().getRGB(),
						gradient.getMiddleColor().getRGB(),
						gradient.getEndColor().getRGB() }
		: new int[]{ gradient.getStartColor().getRGB(),
				gradient.getEndColor().getRGB() };

		Shader result;
		float rx, ry;

		if (dir==GradientDirection.HORIZONTAL)
			result = new LinearGradient(bounds.x, 0f,
					bounds.getRight(), 0f,
					colors, null, Shader.TileMode.CLAMP);

			else
				if (dir==GradientDirection.VERTICAL)
					result = new LinearGradient(0f, bounds.y,
							0f, bounds.getBottom(),
							colors, null, Shader.TileMode.CLAMP);

				else
					if (dir==GradientDirection.RADIAL)
					{
						// The radius is the full diagonal, so a 30×40 rectangle gives 50 while its
						// corners lie 25 from the center, about halfway along the color ramp.
						float radius = (float)Math.hypot(bounds.width, bounds.height);

						Point center = bounds.center();

						rx = gradient.getRadialX();
						ry = gradient.getRadialY();

						// RadialX and RadialY shift the gradient's center away from the
						// rectangle's center.
						result=new RadialGradient(center.x + rx, center.y + ry,
								radius,
								colors,
								null, Shader.TileMode.CLAMP);
					}
					else
						if (dir==GradientDirection.BACKDIAGONAL)
							result=new LinearGradient(bounds.x, 0f,
									bounds.getRight(),
									bounds.getBottom(),
									colors,
									null, Shader.TileMode.CLAMP);
						else
							result=new LinearGradient(0, bounds.getBottom(),
									bounds.getRight(), bounds.y,
									colors,
									null, Shader.TileMode.CLAMP);

		double ang = gradient.getAngle();

		// Matrix.setRotate takes degrees and, with no pivot given, rotates the shader about its
		// local origin rather than the rectangle's center.
		if (ang!=0)
		{
			Matrix m = new Matrix();
			m.setRotate((float)ang);
			result.setLocalMatrix(m);
		}

		return result;
	}

	/**
	 * Starts the box as a zero-size rectangle at the first point and grows it as points lie
	 * outside. When a point lies left of or above the box, the origin moves and the shift is added
	 * to width or height, so the far edge keeps its place. For example, starting at x=5, a point
	 * at x=2 sets x=2 and width 3. An empty array yields 0,0,0,0. The shared polyBounds field is
	 * returned, so the next call overwrites it.
	 */
	private Rectangle polygonBounds(final Point[] points) {
		polyBounds.width = 0;
		polyBounds.height = 0;

		int t = points.length;

		if (t==0)
		{
			polyBounds.x = 0;
			polyBounds.y = 0;
		}
		else 
		{
			polyBounds.x = points[0].x;
			polyBounds.y = points[0].y;

			for (int tmp=1; tmp<t; tmp++) {
				int x = points[tmp].x;
				int y = points[tmp].y;

				if (x < polyBounds.x) {
					polyBounds.width += polyBounds.x - x;
					polyBounds.x = x;
				}
				else
					if (x > polyBounds.getRight())
						polyBounds.setRight(x);

				if (y < polyBounds.y) {
					polyBounds.height += polyBounds.y - y;
					polyBounds.y = y;
				}
				else
					if (y > polyBounds.getBottom())
						polyBounds.setBottom(y);
			}
		}


		return polyBounds;
	}

	/**
	 * Same fitting as the Point version, but coordinates are truncated toward zero by the int
	 * cast, e.g. 2.9 becomes 2 and -0.5 becomes 0.
	 */
	private Rectangle polygonBounds(final PointDouble[] points) {
		polyBounds.width = 0;
		polyBounds.height = 0;

		int t = points.length;

		if (t==0)
		{
			polyBounds.x = 0;
			polyBounds.y = 0;
		}
		else 
		{
			polyBounds.x = (int) points[0].x;
			polyBounds.y = (int) points[0].y;

			for (int tmp=1; tmp<t; tmp++) {
				int x = (int) points[tmp].x;
				int y = (int) points[tmp].y;

				if (x < polyBounds.x) {
					polyBounds.width += polyBounds.x - x;
					polyBounds.x = x;
				}
				else
					if (x > polyBounds.getRight())
						polyBounds.setRight(x);

				if (y < polyBounds.y) {
					polyBounds.height += polyBounds.y - y;
					polyBounds.y = y;
				}
				else
					if (y > polyBounds.getBottom())
						polyBounds.setBottom(y);
			}
		}


		return polyBounds;
	}
	
	/**
	 * The Paint is built once with anti-aliasing and bitmap filtering; later calls only reset
	 * style, color and shader. Any Paint handed out earlier therefore changes too. Dithering is
	 * switched on only for shader fills.
	 */
	private Paint preparePaint(Shader shader)
	{
		if (paint==null)
		{
			paint=new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
		}
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color.getRGB());
		paint.setShader(shader);
		paint.setDither(shader != null ? true : false);		
		return paint;
	}

	
	// Returns a Paint depending on current Gradient and Image properties
	public Paint getPaint(Rectangle bounds) {
		// A visible gradient wins over an image. The image ignores bounds and is tiled with
		// mirroring on both axes. Hatch style, solid, wrapTile and imageMode are not consulted
		// here.
		if (getGradientVisible())
			return preparePaint(getGradientShader(bounds));
		else
			if (image!=null)
				return preparePaint(new BitmapShader(image.bitmap,MITILE_MODE,MITILE_MODE));
			else
				return preparePaint(null);
	}

	/**
	 * Unlike the rectangle overload, the polygon overloads have no image branch, so without a
	 * visible gradient they return the plain color.
	 */
	public Paint getPaint(PointDouble[] points) {
		if (getGradientVisible())
			return preparePaint(getGradientShader(polygonBounds(points)));
		else
			return preparePaint(null);
	}

	public Paint getPaint(Point[] points) {
		if (getGradientVisible())
			return preparePaint(getGradientShader(polygonBounds(points)));
		else
			return preparePaint(null);
	}
	
	public ChartBrush(IBaseChart aChart) {
		this(aChart, Color.WHITE, true);
	}

	public ChartBrush(IBaseChart aChart, Color aColor) {
		this(aChart, aColor, true);
	}

	/**
	 * The starting color and visibility are also recorded as the defaults that setDefaultColor and
	 * setDefaultVisible later overwrite.
	 */
	public ChartBrush(IBaseChart aChart, Color aColor, boolean onOff) {
		super(aChart);

		color = aColor;
		defaultColor = color;

		visible = onOff;
		defaultVisible = visible;
	}
	
	public void applyDark(Color aColor, int depth) {
		color = aColor;
		applyDark(depth);
	}

	public void applyDark(int depth) {
		color = color.applyDark(depth);
		setNullHandle();
	}

	/**
	 * Colors and the image are shared by reference. The gradient is copied into this brush's own
	 * Gradient, which is created if needed, so the two brushes never share one. Defaults and the
	 * cached hatch image are not copied.
	 */
	public void assign(ChartBrush source) {
		foregroundColor = source.foregroundColor;
		color = source.color;
		visible = source.visible;
		style = source.style;
		image = source.image;
		imageTransparent = source.imageTransparent;
		solid = source.solid;
		wrapTile = source.wrapTile;
		imageMode = source.imageMode;

		if (source.gradient == null)
			gradient = null;
		else
			getGradient().assign(source.gradient);

		setNullHandle();
	}


	public void clearImage() {
		setImage(null);
	}

	public Color getColor() {
		return color;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Created on first access. Calling this makes the gradient non-null, but getGradientVisible
	 * still depends on the gradient's own visible flag.
	 */
	public Gradient getGradient() {
		if (gradient == null)
			gradient = new Gradient(chart);

		return gradient;
	}

	public boolean getGradientVisible() {
		return (gradient != null) && gradient.visible;
	}

	public Image getImage() {
		return image;
	}

	public ImageMode getImageMode () {
		return imageMode;
	}

	public Rectangle getImageRect() {
		if (image!=null)
			return new Rectangle(0, 0, image.getWidth(null), image.getHeight(null));
		else
			return null;
	}

	public boolean getImageTransparent() {
		return imageTransparent;
	}

	/**
	 * Uses a zero-size rectangle, so a visible gradient here gets degenerate bounds.
	 */
	public Paint getPaint() {
		return getPaint(zeroRect);
	}

	public boolean getSolid() {
		return solid;
	}

	public HatchStyle getStyle() {
		return style;
	}

	public int getTransparency() {
		return Color.transparencyOf(color);
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean getWrapTile() {
		return wrapTile;
	}

	/**
	 * The chart is notified before the base class invalidates.
	 */
	@Override
	public void invalidate() {
		// Nulls Handle
		setNullHandle();
		super.invalidate();
	}

	/**
	 * clearImage first sets solid to true and notifies; setImage then stores whatever the loader
	 * returns, null included.
	 */
	public void loadImage(String url) {
		clearImage();
		setImage(ImageUtils.getImage(url));
	}

	public void loadImage(URL url) {
		clearImage();
		// Only the URL's file part (path plus query) is passed on, so protocol and host are
		// ignored.
		setImage(ImageUtils.getImage(url.getFile()));
	}

	/**
	 * A null stream leaves the brush cleared.
	 */
	public void loadImage(InputStream stream) {
		clearImage();
		if (stream != null) {
			Image img = ImageUtils.getImage(stream);
			setImage(img);
		}
	}
	/**
	 * Must read in the same order writeObject writes: image, then hatchImage. A null result keeps
	 * the field's current value.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

		in.defaultReadObject();

		Image temp = ImageUtils.getImage(in);
		if (temp!=null)	image=temp;

		temp = ImageUtils.getImage(in);
		if (temp!=null)	hatchImage=temp;

	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		ImageUtils.writeImage(out, image);
		ImageUtils.writeImage(out, hatchImage);
	}
	/**
	 * Does nothing until a chart is attached.
	 */
	private void setNullHandle() {
		if (chart != null)
			chart.doChangedBrush(this);
	}

	/**
	 * Goes through the setters so each step notifies. Transparency is applied after the color
	 * because it rewrites the color's alpha.
	 */
	public void reset() {
		setColor(Color.WHITE);
		setSolid(true);
		setTransparency(0);

		setForegroundColor(Color.SILVER);
		setStyle(HatchStyle.BACKWARDDIAGONAL);
	}

	@Override
	public void setChart(IBaseChart aChart) {
		super.setChart(aChart);
		if (gradient != null)
			gradient.setChart(chart);
	}

	public void setColor(Color value) {
		color = setColorProperty(color, value);
	}

	/**
	 * Assigns directly, bypassing setColorProperty.
	 */
	public void setDefaultColor(Color value) {
		defaultColor = value;
		color = defaultColor;
	}

	public void setDefaultVisible(boolean defVisible) {
		defaultVisible = defVisible;
		visible = defaultVisible;
	}

	public void setForegroundColor(Color value) {
		foregroundColor = setColorProperty(foregroundColor, value);
	}

	public void setGradient(Gradient value) {
		if (value == null)
			gradient = null;
		else
			getGradient().assign(value);
	}

	/**
	 * Solid always follows image presence: true without an image, false with one.
	 */
	public void setImage(Image value) {
		image = value;
		solid = (image==null);
		invalidate();
	}
	
	public void setImageMode (ImageMode value) {
		if (imageMode!=value) {
			imageMode=value;
			invalidate();
		}
	}

	public void setImageTransparent(boolean value) {
		imageTransparent = setBooleanProperty(imageTransparent, value);
	}

	public void setSolid(boolean value) {
		solid = setBooleanProperty(solid, value);
	}

	/**
	 * Choosing a different hatch turns solid off and drops the cached hatch image so it is
	 * rebuilt.
	 */
	public void setStyle(HatchStyle value) {
		if (style!=value) {
			style=value;
			solid=false;
			hatchImage=null;
			invalidate();
		}
	}

	/**
	 * Rewrites the color's alpha and forwards the value to an existing gradient, without notifying
	 * the chart.
	 */
	public void setTransparency(int value) {
		color = Graphics3D.transparentColor(value, color);
		if (gradient != null)
			gradient.setTransparency(value);
	}

	public void setVisible(boolean value) {
		visible = setBooleanProperty(visible, value);
	}

	public void setWrapTile(boolean value) {
		if (wrapTile!=value) {
			wrapTile=value;
			invalidate();
		}
	}
	
	// Properties
	protected boolean visible	= true;
	protected Color color		= Color.WHITE;
	private Color foregroundColor = Color.SILVER;
	private ImageMode imageMode = ImageMode.STRETCH;
	private HatchStyle style	= HatchStyle.BACKWARDDIAGONAL;
	private transient Image image;
	private boolean imageTransparent;
	private boolean solid		= true;
	private boolean wrapTile	= true;

	private Gradient gradient;

	// Vars
	private transient Image hatchImage;

	protected transient Color defaultColor;
	protected transient boolean defaultVisible;

	/**
	 * Mirror tiling used for both axes of image fills.
	 */
	private final transient Shader.TileMode MITILE_MODE = Shader.TileMode.MIRROR;
	private transient Paint paint;
	
	// Used for Paint
	private final Rectangle zeroRect=new Rectangle(0,0,0,0);
	/**
	 * Scratch rectangle reused by both polygonBounds overloads.
	 */
	private final transient Rectangle polyBounds=new Rectangle(0,0,0,0);
}
