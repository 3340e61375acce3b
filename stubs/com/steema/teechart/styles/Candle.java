/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;

/** Candlesticks: a wick from low to high and a body from open to close, coloured up or down. */
public class Candle extends OHLC {

	private static final long serialVersionUID = 1L;

	private int candleWidth = 6;
	private Color upCloseColor = Color.WHITE;
	private Color downCloseColor = Color.RED;
	private final ChartPen pen;

	public Candle() {
		this(null);
	}

	public Candle(IBaseChart c) {
		super(c);
		pen = new ChartPen(chart, Color.BLACK);
		getPointer().setDefaultVisible(false);
	}

	public ChartPen getPen() { return pen; }
	public int getCandleWidth() { return candleWidth; }
	public void setCandleWidth(int value) { candleWidth = setIntegerProperty(candleWidth, value); }
	public Color getUpCloseColor() { return upCloseColor; }
	public void setUpCloseColor(Color value) { upCloseColor = setColorProperty(upCloseColor, value); }
	public Color getDownCloseColor() { return downCloseColor; }
	public void setDownCloseColor(Color value) { downCloseColor = setColorProperty(downCloseColor, value); }

	public void setChart(IBaseChart value) {
		super.setChart(value);
		if (pen != null)
			pen.setChart(value);
	}

	public void drawValue(int valueIndex) {
		if (isNull(valueIndex))
			return;
		IGraphics3D g = chart.getGraphics3D();
		int x = calcXPos(valueIndex);
		int yOpen = calcYPosValue(vOpen.value[valueIndex]);
		int yClose = calcYPosValue(getYValues().value[valueIndex]);
		int yHigh = calcYPosValue(vHigh.value[valueIndex]);
		int yLow = calcYPosValue(vLow.value[valueIndex]);
		boolean up = getYValues().value[valueIndex] >= vOpen.value[valueIndex];

		g.setPen(pen);
		g.verticalLine(x, yHigh, yLow);

		int half = Math.max(1, candleWidth / 2);
		Rectangle body = Rectangle.fromLTRB(x - half, Math.min(yOpen, yClose), x + half, Math.max(yOpen, yClose) + 1);
		g.setBrush(getBrush());
		g.getBrush().setColor(up ? upCloseColor : downCloseColor);
		g.rectangle(body);
	}
}
