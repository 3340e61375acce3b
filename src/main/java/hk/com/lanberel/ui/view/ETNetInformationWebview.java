/*
 * A WebView subclass that only passes its two layout-inflation constructors through, so it can be
 * named as a tag in XML layouts.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 直接继承WebView类，此类不添加其他实现方法
 *
 */
public class ETNetInformationWebview extends WebView {
    public ETNetInformationWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ETNetInformationWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
