/*
 * Static entry points that forward an int array of indicator parameters to the static setter of
 * the matching indicator class, one method per indicator name. The array is passed on unchanged,
 * with no null or length check here, so the receiving class decides what a missing or short array
 * does. The class is abstract and the setters are static, so callers use them without an instance.
 */
package app.quote;

import indicator.SarIndicator;
import app.indicator.BbiIndicator;
import app.indicator.BiasIndicator;
import indicator.BollIndicator;
import indicator.CciIndicator;
import indicator.PsyIndicator;
import indicator.RsiIndicator;
import indicator.VrIndicator;
import indicator.TrixIndicator;
import indicator.VolhsIndicator;
import indicator.KdjIndicator;
import indicator.DmaIndicator;
import indicator.DmiIndicator;
import indicator.MacdIndicator;
import indicator.WrIndicator;

public abstract class IndicatorParams extends QuoteRequest{

    /**
     * Passes 0 and 0, so any subclass gets a QuoteRequest with category 0 and request head type 0.
     */
    protected IndicatorParams() {
        super(0,0);
    }

    public static void setParam_ATR(int[] params) {

    }
    public static void setParam_BIAS(int[] params){
        BiasIndicator.setParam(params);
    }
    public static void setParam_DMI(int[] params){
        DmiIndicator.setParam(params);
    }
    public static void setParam_TRIX(int[] params){
        // TRIX, like BBI below, goes through setParamValue rather than setParam, so a renamed
        // setter has to be matched per indicator class.
        TrixIndicator.setParamValue(params);
    }
    public static void setParam_EXPMA(int[] params){

    }
    public static void setParam_DMA(int[] params){
        DmaIndicator.setParam(params);
    }
    public static void setParam_BBI(int[] params){
        BbiIndicator.setParamValue(params);
    }
    public static void setParam_SAR(int[] params) {
        SarIndicator.setParam(params);
    }
    public static void setParam_BOLL(int[] params) {
        BollIndicator.setParam(params);
    }
    public static void setParam_WR(int[] params) {
        WrIndicator.setParam(params);
    }
    public static void setParam_MACD(int[] params) {
        MacdIndicator.setParam(params);
    }
    public static void setParam_RSI(int[] params) {
        RsiIndicator.setParam(params);
    }

    public static void setParam_MA(int[] params) {

    }
    public static void setParam_KDJ(int[] params) {
        KdjIndicator.setParam(params);
    }
    public static void setParam_PSY(int[] params) {
        PsyIndicator.setParam(params);
    }
    public static void setParam_VOLHS(int[] params) {
        VolhsIndicator.setParam(params);
    }
    public static void setParam_CCI(int[] params){
        CciIndicator.setParam(params);
    }
    public static void setParam_VR(int[] params){
        VrIndicator.setParam(params);
    }
}
