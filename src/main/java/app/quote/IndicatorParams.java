package app.quote;

import indicator.AppSettings;
import app.indicator.BbiIndicator;
import app.indicator.BiasIndicator;
import indicator.BollIndicator;
import indicator.CciIndicator;
import indicator.CodeRequest;
import indicator.CoInfoBalancesFragment;
import indicator.CoInfoDividendsFragment;
import indicator.CoInfoProfileFragment;
import indicator.CoInfoRelatesFragment;
import indicator.DialogCallback;
import indicator.DmaIndicator;
import indicator.DmiIndicator;
import indicator.HeartbeatRequest;
import indicator.ToastUtil;

public abstract class IndicatorParams extends QuoteRequest{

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
        CoInfoProfileFragment.setParamValue(params);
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
        AppSettings.setParam(params);
    }
    public static void setParam_BOLL(int[] params) {
        BollIndicator.setParam(params);
    }
    public static void setParam_WR(int[] params) {
        ToastUtil.setParam(params);
    }
    public static void setParam_MACD(int[] params) {
        HeartbeatRequest.setParam(params);
    }
    public static void setParam_RSI(int[] params) {
        CoInfoBalancesFragment.setParam(params);
    }

    public static void setParam_MA(int[] params) {

    }
    public static void setParam_KDJ(int[] params) {
        DialogCallback.setParam(params);
    }
    public static void setParam_PSY(int[] params) {
        CodeRequest.setParam(params);
    }
    public static void setParam_VOLHS(int[] params) {
        CoInfoRelatesFragment.setParam(params);
    }
    public static void setParam_CCI(int[] params){
        CciIndicator.setParam(params);
    }
    public static void setParam_VR(int[] params){
        CoInfoDividendsFragment.setParam(params);
    }
}
