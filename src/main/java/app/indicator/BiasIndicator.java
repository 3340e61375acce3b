/*
 * Computes BIAS, the percentage distance of each close from its moving average, as one list per
 * entry of the static biasPeriods, held in biasLists in the same order as the periods.
 * setKlineData recalculates at once; the getters look up a list by its period value and ask
 * RangeExtremes for the extremes over an index range.
 */
package app.indicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import trade.period.PriceBar;
import util.RangeExtremes;

public final class BiasIndicator {
	/** BIAS 周期数 */
	public static int[] biasPeriods = { 6, 12, 24 };
	/** PriceBar 列表. */
	public List klineData;
	public ArrayList biasLists;

	/**
	 * 设置BIAS的周期
	 * 
	 * @param newParamValue
	 */
	public static void setParam(int[] newParamValue) {
		if (newParamValue != null && newParamValue.length >= 3) {
			if (Arrays.equals(newParamValue, biasPeriods))
				return;
			biasPeriods = newParamValue;
		}
	}

	public final void calculate() {
		// 初始化存放bias-list的list
		if (biasLists == null) {
			biasLists = new ArrayList();
		} else {
			// Lists are dropped before the null check, so null kline data leaves biasLists empty.
			biasLists.clear();
		}
		// PriceBar 中， 每个 period 对应的 close 均值为 ： 从每个对应的pos + 1. （包含当前pos）
		if (klineData == null)
			return;

		int nDataSize = klineData.size();

		int perioSize = biasPeriods.length;
		// 初始化bias集合
		for (int i = 0; i < perioSize; i++) {
			List list = new ArrayList(nDataSize);
			biasLists.add(list);
		}

		int[] closes = new int[nDataSize];

		for (int y = 0; y < nDataSize; y++) {
			int close = ((PriceBar) this.klineData.get(y)).getClosePrice();
			closes[y] = close;

			for (int i = 0; i < perioSize; i++) {
				int period = biasPeriods[i];
				List list = (List) biasLists.get(i);

				float tmpAvg = 0;
				float tmpSum = 0.0f;
				float bias = 0;

				if (y >= 0 && y < nDataSize) {
					int from_pos = 0,
					to_pos = y + 1;
					// Early bars use a shorter window, e.g. period 6 at y=2 averages closes 0 to 2
					// over 3; period is a per-iteration local, so this does not change
					// biasPeriods.
					if (to_pos >= period) {
						from_pos = to_pos - period;
					} else
						period = to_pos;

					for (int z = from_pos; z <= y; z++) {
						if (z >= nDataSize)
							break;
						tmpSum += (float) closes[z];
					}

					tmpAvg = tmpSum / (period);
					// Example: close 110 against an average of 100 gives (110-100)*100/100 = 10.
					bias = ((float) closes[y] - tmpAvg) * 100.0f / tmpAvg;
				}
				list.add(y, bias);
			}
		}
	}

	/**
	 * 获取某天的BIAS值
	 * 
	 * @param nPeriod
	 * @param pos
	 * @return
	 */
	public final float getBias(int nPeriod, int pos) {
		List biasList = getBiasList(nPeriod);
		if (biasList == null) {
			return 0.0f;
		}

		// Returns 0 when the period has no list or pos is outside it.
		if (pos >= 0 && pos < biasList.size()) {
			return (Float) biasList.get(pos);
		}

		return 0.0f;
	}

	public final List getBiasList(int nPeriod) {
		if (biasLists == null)
			return null;

		int itemSize = biasPeriods.length;
		for (int i = 0; i < itemSize; i++) {
			// If a period appears twice, the first matching list is returned.
			if (nPeriod == biasPeriods[i]) {
				return (List) biasLists.get(i);
			}
		}
		return null;
	}

	public final float getMaxBias(int nPeriod, int from, int to) {
		if (biasLists == null || biasLists.size() <= 0) {
			// When nothing has been computed, the default range is 100 for the maximum and 0 for
			// the minimum.
			return 100f;
		}

		return RangeExtremes.max(from, to, getBiasList(nPeriod))
				.floatValue();
	}

	public final float getMinBias(int nPeriod, int from, int to) {
		if (biasLists == null || biasLists.size() <= 0) {
			return 0f;
		}

		return RangeExtremes.min(from, to,
				getBiasList(nPeriod)).floatValue();
	}

	/**
	 * 设置K线数据为 PriceBar 列表.
	 * 
	 * @param vctKLineData
	 *            PriceBar 列表.
	 */
	public void setKlineData(List<PriceBar> vctKLineData) {
		klineData = vctKLineData;
		calculate();
	}
}
