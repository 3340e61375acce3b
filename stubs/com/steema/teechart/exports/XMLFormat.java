/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.exports;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.styles.Series;

/** Exports the chart's series values as xml rows, one a point. */
public class XMLFormat extends DataExportFormat {

	public XMLFormat(IBaseChart c) {
		super(c);
		fileExtension = "xml";
	}

	private String cell(String value) {
		return "<value>" + value + "</value>";
	}

	public String pointToString(int valueIndex) {
		StringBuilder b = new StringBuilder();
		if (getIncludeIndex())
			b.append(cell(Integer.toString(valueIndex))).append("");
		for (int t = 0; t < chart.getSeriesCount(); t++) {
			Series s = getSeries() != null ? getSeries() : chart.getSeries(t);
			if (valueIndex < s.getCount()) {
				if (hasLabels)
					b.append(cell(s.getLabels().getString(valueIndex))).append("");
				b.append(cell(Double.toString(s.getXValues().value[valueIndex]))).append("");
				b.append(cell(Double.toString(s.getYValues().value[valueIndex])));
			}
			if (getSeries() != null)
				break;
			if (t < chart.getSeriesCount() - 1)
				b.append("");
		}
		return b.toString();
	}
}
