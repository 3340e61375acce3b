/*
 * Computes the BBI line: for each bar, the mean of several simple moving averages of the close,
 * one per entry of the static maPeriods, stored in averages next to the raw closes. Each average
 * keeps a running sum that adds the new close and, once its window is full, subtracts the close
 * that leaves it.
 */
package app.indicator;

import java.util.ArrayList;
import java.util.List;
import trade.period.PriceBar;

public final class BbiIndicator {
	/**
     * BBI 周期数
     */
    public static int[] maPeriods = {3, 6, 12, 24};
    /**
     * PriceBar 列表.
     */
    public List klineData;
    public ArrayList closes;
    public ArrayList averages;

    /**
     * 设置BBI周期
     * @param newParamValue
     */
    public static void setParamValue(int[] newParamValue) {
    	// Arrays with fewer than four periods are ignored; an accepted array is stored as given
    	// and shared by every instance.
    	if (newParamValue != null && newParamValue.length >= 4) {
    		maPeriods = newParamValue;
    	}
    }

    public final void calculate() {
    	if(this.klineData != null){
    		if (closes == null){
    			closes = new ArrayList();
    		}
    		
    		if(averages == null){
    			averages = new ArrayList();
    		}
    		closes.clear();
    		averages.clear();
    		
    		int nDataSize = klineData.size();
    		int len = maPeriods.length;
    		float[] sumClose = new float[len];
    		
    		for (int x = 0; x < nDataSize; x++){
    			closes.add((float) ((PriceBar) this.klineData.get(x)).getClosePrice());
    			// The first bar's BBI is simply its close, and every running sum is seeded with
    			// that close.
    			if(x == 0){
    				averages.add((float) ((PriceBar) this.klineData.get(0)).getClosePrice());
    				for (int v = 0; v < len; v++){
        				sumClose[v] = ((PriceBar) this.klineData.get(x)).getClosePrice();
        			}
    			}else{
    				float[] averages_N = new float[len];
    				for (int i = 0; i < len; i++) {
    					sumClose[i] += ((PriceBar) this.klineData.get(x)).getClosePrice();
    					int offset_pos = maPeriods[i];
    					// Until a window fills, the average runs over the x+1 bars seen so far;
    					// e.g. period 3 at x=3 drops close 0, leaving closes 1 to 3 divided by 3.
    					if(x < offset_pos){
    						averages_N[i] = sumClose[i] / (x + 1);
    					}else{
    						sumClose[i] -= ((PriceBar) this.klineData.get(x - offset_pos)).getClosePrice();
    						averages_N[i] = sumClose[i] / maPeriods[i];
    					}
					}
    				
    				float tmpSum = 0.0f;
    				for (int i = 0; i < len; i++) {
    					tmpSum += averages_N[i];
    				}
    				
    				// The BBI value is the plain mean of the per-period averages, so every period
    				// has equal weight.
    				float avg = tmpSum / len;
    				averages.add(avg);
    			}
    		}
    	}
    }
    
    public int[] getParamValue() {
        return maPeriods;
    }
    
    /**
     * 设置K线数据为 PriceBar 列表.
     *
     * @param vctKLineData PriceBar 列表.
     */
    public void setKlineData(List<PriceBar> vctKLineData) {
    	this.klineData = vctKLineData;
    	calculate();
    }
}
