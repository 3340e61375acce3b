/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** 2D or 3D view and its angles; this stand-in draws 2D (depth 0) when view3D is off. */
public class Aspect extends TeeBase {

	private static final long serialVersionUID = 1L;

	private boolean view3D = true;
	private boolean orthogonal = true;
	private int orthoAngle = 45;
	private int rotation = 345;
	private int elevation = 345;
	private int tilt;
	private int perspective = 15;
	private int zoom = 100;
	private boolean zoomText = true;
	private int fontZoom = 100;
	private int chart3DPercent = 15;
	private int horizOffset;
	private int vertOffset;
	private boolean clipPoints = true;
	private boolean applyZOrder = true;
	private boolean smoothingMode = true;
	private boolean textSmooth = true;

	public Aspect(IBaseChart c) {
		super(c);
	}

	public boolean getView3D() { return view3D; }
	public void setView3D(boolean value) { view3D = setBooleanProperty(view3D, value); }
	public boolean getOrthogonal() { return orthogonal && view3D; }
	public void setOrthogonal(boolean value) { orthogonal = setBooleanProperty(orthogonal, value); }
	public int getOrthoAngle() { return orthoAngle; }
	public int getRotation() { return rotation; }
	public int getElevation() { return elevation; }
	public void setElevation(int value) { elevation = setIntegerProperty(elevation, value); }
	public int getTilt() { return tilt; }
	public int getPerspective() { return perspective; }
	public int getZoom() { return zoom; }
	public void setZoom(int value) { zoom = setIntegerProperty(zoom, value); }
	public boolean getZoomText() { return zoomText; }
	public int getFontZoom() { return fontZoom; }
	public int getChart3DPercent() { return chart3DPercent; }
	public void setChart3DPercent(int value) { chart3DPercent = setIntegerProperty(chart3DPercent, value); }
	public int getHorizOffset() { return horizOffset; }
	public int getVertOffset() { return vertOffset; }
	public void setVertOffset(int value) { vertOffset = setIntegerProperty(vertOffset, value); }
	public boolean getClipPoints() { return clipPoints; }
	public void setClipPoints(boolean value) { clipPoints = setBooleanProperty(clipPoints, value); }
	public boolean getApplyZOrder() { return applyZOrder; }
	public boolean getSmoothingMode() { return smoothingMode; }
	public void setSmoothingMode(boolean value) { smoothingMode = value; }
	public boolean getTextSmooth() { return textSmooth; }
	public void setTextSmooth(boolean value) { textSmooth = value; }

	/** Depth of the chart in pixels: none when drawn 2D. */
	public int getWidth3D() {
		if (!view3D || chart == null)
			return 0;
		Rectangle r = chart.getChartRect();
		return (int) Math.round(Math.min(r.width, r.height) * chart3DPercent * 0.01);
	}
}
