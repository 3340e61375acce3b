/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.DateTime;
import com.steema.teechart.TextShape;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.languages.Language;

import java.text.DecimalFormat;

/** An axis' labels: format, angle, custom items, and the measuring of their texts. */
public class AxisLabels extends TextShape {

	private static final long serialVersionUID = 1L;

	public transient Axis axis;
	public int position;
	public int iSeparation = 10;
	public AxisLabelStyle iStyle = AxisLabelStyle.AUTO;
	public boolean bExponent;
	public boolean bOnAxis = true;

	private int angle;
	private int customSize;
	private boolean alternate;
	private boolean exactDateTime = true;
	private boolean roundFirstLabel = true;
	private String valueFormat = Language.getString("DefValueFormat");
	private String dateTimeFormat = "";
	private AxisLabelAlign align = AxisLabelAlign.DEFAULT;
	private final AxisLabelsItems items = new AxisLabelsItems(this);

	public AxisLabels(Axis axis) {
		super(axis.getChart());
		this.axis = axis;
		setTransparent(true);
	}

	public int getAngle() { return angle; }
	public void setAngle(int value) { angle = setIntegerProperty(angle, value); }
	public int getCustomSize() { return customSize; }
	public void setCustomSize(int value) { customSize = setIntegerProperty(customSize, value); }
	public boolean getAlternate() { return alternate; }
	public boolean getExactDateTime() { return exactDateTime; }
	public boolean getRoundFirstLabel() { return roundFirstLabel; }
	public boolean getExponent() { return bExponent; }
	public boolean getOnAxis() { return bOnAxis; }
	public AxisLabelAlign getAlign() { return align; }
	public AxisLabelStyle getStyle() { return iStyle; }
	public void setStyle(AxisLabelStyle value) { iStyle = value; invalidate(); }
	public String getValueFormat() { return valueFormat; }
	public void setValueFormat(String value) { valueFormat = setStringProperty(valueFormat, value); }
	public String getDateTimeFormat() { return dateTimeFormat; }
	public void setDateTimeFormat(String value) { dateTimeFormat = setStringProperty(dateTimeFormat, value); }
	public AxisLabelsItems getItems() { return items; }

	/** The text of a value on this axis. */
	public String labelValue(double value) {
		if (axis.iAxisDateTime) {
			DateTime d = new DateTime(value);
			return dateTimeFormat.length() == 0 ? d.toString(axis.dateTimeDefaultFormat(axis.getRange()))
					: d.toString(dateTimeFormat);
		}
		return new DecimalFormat(valueFormat).format(value);
	}

	private int[] measure(double value) {
		IGraphics3D g = chart.getGraphics3D();
		ChartFont f = getFont();
		String s = labelValue(value);
		return new int[] { g.textWidth(f, s), g.textHeight(f, s) };
	}

	public int labelWidth(double value) {
		int[] m = measure(value);
		return (angle == 90 || angle == 270) ? m[1] : m[0];
	}

	public int labelHeight(double value) {
		int[] m = measure(value);
		return (angle == 90 || angle == 270) ? m[0] : m[1];
	}
}
