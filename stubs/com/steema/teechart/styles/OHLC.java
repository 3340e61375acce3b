/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.languages.Language;

/** Open, high, low and close values at each x; close is the Y list. */
public class OHLC extends Custom {

	private static final long serialVersionUID = 1L;

	protected ValueList vOpen;
	protected ValueList vHigh;
	protected ValueList vLow;

	public OHLC() {
		this(null);
	}

	public OHLC(IBaseChart c) {
		super(c);
		vOpen = new ValueList(this, "Open");
		vHigh = new ValueList(this, "High");
		vLow = new ValueList(this, Language.getString("ValuesLow"));
		getYValues().name = "Close";
	}

	public ValueList getOpenValues() { return vOpen; }
	public ValueList getHighValues() { return vHigh; }
	public ValueList getLowValues() { return vLow; }
	public ValueList getCloseValues() { return getYValues(); }

	public int add(double x, double open, double high, double low, double close) {
		vOpen.tempValue = open;
		vHigh.tempValue = high;
		vLow.tempValue = low;
		return add(x, close);
	}

	public double getMaxYValue() {
		return getCount() == 0 ? 0 : Math.max(vHigh.getMaximum(), Math.max(vOpen.getMaximum(), getYValues().getMaximum()));
	}

	public double getMinYValue() {
		return getCount() == 0 ? 0 : Math.min(vLow.getMinimum(), Math.min(vOpen.getMinimum(), getYValues().getMinimum()));
	}
}
