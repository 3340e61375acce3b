package hk.com.lanberel.ui.view;

/** Ex-rights records of a Hong Kong product, for adjusting its K-line (KLineView.setXRHKData takes them). */
public class XRHKData {
}
