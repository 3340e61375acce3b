/*
 * Shows a quote panel for one stock, inflated from a layout, with a default section and with
 * fenshi and kline sections that replace it on request. initViews must run first, because every
 * other method reads the views it looks up. setCodeInfo binds the stock, shows its code and hides
 * the amount or average-price rows for some code types. setPressData switches sections based on a
 * Message and fills them from its Bundle. pushEnabled is cleared while the fenshi section is shown
 * and set again when the default section returns.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.ui.ActionClickListener;

import app.market.CodeInfo;

import view.ToastHandler;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.LanberelStock;

import java.util.ArrayList;
import java.util.Locale;

import app.quote.SessionRequest;

import app.util.AppUtils;

import app.config.AppEnvironment;

import app.quote.PriceFormat;
import app.trade.ui.OwnerClickListener;

public class QuoteObjectStockView extends LinearLayout {
    public LinearLayout fenshiLayout;
    public LinearLayout klineLayout;
    /**
     * Gets the stock's CodeInfo added on each setCodeInfo call; nothing in this class removes
     * entries.
     */
    public ArrayList codeInfos;
    public TextView timeView;
    public TextView stockNameView;
    public TextView stockCodeView;
    public TextView newPriceView;
    public TextView upDownPercentView;
    /**
     * Starts empty and is copied back to timeView only when non-empty, so an empty value leaves
     * the shown time as it is.
     */
    public String defaultTime;
    public View defaultLayout;
    public boolean dataPending;
    /**
     * Cleared by message 987 and set again by 9998 or any unrecognised message; 9997 leaves it
     * unchanged.
     */
    public boolean pushEnabled;
    public ToastHandler dataModel;
    public LanberelStock stock;
    public ImageView refreshView;
    public TextView fenshiPriceView;
    public TextView fenshiUpDownPercentView;
    public TextView fenshiAmountView;
    public TextView fenshiAveragePriceView;
    public TextView fenshiTimeView;
    public TextView klineOpenView;
    public TextView klineHighView;
    public TextView klineLowView;
    public TextView klineCloseView;
    public TextView klineUpDownPercentView;
    public TextView klineTimeView;

    public QuoteObjectStockView(Context context) {
        this(context, null);
    }

    public QuoteObjectStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataPending = false;
        this.pushEnabled = true;
        this.defaultTime = "";
        this.dataModel = new ToastHandler();
        this.initViews();
    }

    public ImageView getRefreshView() {
        return this.refreshView != null ? this.refreshView : null;
    }

    /**
     * Inflating with this view as the root attaches the layout's views as children, so the
     * findViewById calls below search inside them. The default section and the close button get
     * their click listeners here.
     */
    public final void initViews() {
        this.codeInfos = new ArrayList();
        inflate(this.getContext(), R.layout.stock_object_view, this);
        this.defaultLayout = this.findViewById(R.id.default_layout);
        this.refreshView = this.findViewById(R.id.refresh_iv);
        this.defaultLayout.setOnClickListener(new ActionClickListener(7));
        this.klineLayout = this.findViewById(R.id.kline_foucus_layout);
        this.stockNameView = this.findViewById(R.id.stock_name);
        this.stockCodeView = this.findViewById(R.id.stock_code);
        this.newPriceView = this.findViewById(R.id.new_price);
        this.upDownPercentView = this.findViewById(R.id.up_down_persent);
        this.timeView = this.findViewById(R.id.time);
        TextView tradeStatusView = this.findViewById(R.id.trade_status_tv);
        Button closeButton = this.findViewById(R.id.close);
        this.klineOpenView = this.findViewById(R.id.kline_open);
        this.klineHighView = this.findViewById(R.id.kline_high);
        this.klineLowView = this.findViewById(R.id.kline_low);
        this.klineCloseView = this.findViewById(R.id.kline_close);
        this.klineUpDownPercentView = this.findViewById(R.id.kline_up_down_persent);
        this.klineTimeView = this.findViewById(R.id.kline_time);
        this.fenshiLayout = this.findViewById(R.id.fenshi_foucus_layout);
        this.fenshiPriceView = this.findViewById(R.id.fenshi_price);
        this.fenshiUpDownPercentView = this.findViewById(R.id.fenshi_up_down_persent);
        this.fenshiAmountView = this.findViewById(R.id.fenshi_amount);
        this.fenshiAveragePriceView = this.findViewById(R.id.fenshi_average_price);
        this.fenshiTimeView = this.findViewById(R.id.fenshi_time);
        closeButton.setOnClickListener(new OwnerClickListener(this, 23));
    }

    public void setAutoPushData(SessionRequest req) {
        if (this.dataPending && this.pushEnabled) {
            this.stock.getCodeInfo();
            throw null;
        }

    }

    /**
     * stock must be non-null. Its code is shown in parentheses, for example "(123)".
     */
    public void setCodeInfo(LanberelStock stock) {
        this.stock = stock;
        this.stockCodeView.setText("(" + stock.getCode() + ")");
        PriceFormat.getFormat(stock.getCodeInfo());
        this.codeInfos.add(this.stock.getCodeInfo());
        // For command codes, both the amount label and its value are hidden.
        if (AppUtils.isCommandCode(stock.getCodeType())) {
            this.findViewById(R.id.fenshi_amount_label).setVisibility(View.GONE);
            this.fenshiAmountView.setVisibility(View.GONE);
        }

        TextView averagePriceTv = this.findViewById(R.id.fenshi_average_price_tv);
        CodeInfo codeInfo = stock.getCodeInfo();
        // composite_index is a comma-separated list of type-code entries. A stock that matches any
        // entry gets a fixed label on the average-price title, and the method returns without
        // applying the hiding rules further down.
        String compositeIndex = AppEnvironment.getInstance().getParamConfig().getConfigValue("composite_index");
        if (null != compositeIndex) {
            String[] codeTypeArray = compositeIndex.split(",");
            if (null != codeTypeArray && codeTypeArray.length > 0) {
                int count = codeTypeArray.length;

                for(int index = 0; index < count; ++index) {
                    String codeTypeStr = codeTypeArray[index];
                    CodeInfo info = new CodeInfo();
                    if (null != codeTypeStr) {
                        // An entry without a '-' leaves info at its defaults, and anything after a
                        // second '-' is dropped.
                        String[] typeSplit = codeTypeStr.split("-");
                        if (null != typeSplit && typeSplit.length >= 2) {
                            info.code = typeSplit[1];
                            String kk = typeSplit[0];
                            // The type falls back to 4353 when it is blank, when it is a bare
                            // "0x", or when parsing fails. A "0x" prefix, matched in either case,
                            // means hex. For example, "0X1A-ABC" gives type 26 and code "ABC", and
                            // "26-ABC" gives the same result.
                            int k = 4353;
                            if (null != kk && kk.trim().length() != 0) {
                                String tk = kk.trim().toLowerCase(Locale.US);
                                if (tk.length() == 0 || tk.equals("0x")) {
                                    tk = "4353";
                                }

                                try {
                                    if (tk.startsWith("0x")) {
                                        tk = tk.substring(2);
                                        k = Integer.parseInt(tk, 16);
                                    } else {
                                        k = Integer.parseInt(tk);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Only the low 16 bits are kept, so a parsed value of 65562 becomes
                            // 26.
                            info.codeType = 65535 & k;
                        }
                    }

                    // A match needs the stock code to end with the entry code and the types to be
                    // equal, so entry code "ABC" matches any stock code ending in "ABC".
                    if (codeInfo.getCode().endsWith(info.getCode()) && codeInfo.getCodeType() == info.getCodeType()) {
                        ((TextView)this.findViewById(R.id.fenshi_average_price_tv)).setText("领先");
                        return;
                    }
                }
            }
        }

        int ct = stock.getCodeInfo().getCodeType();
        // 61440 is 0xF000, so exCode holds the top four bits of a 16-bit type, and ct & 255 below
        // is its low byte.
        int exCode = 61440 & ct;
        // The average price is hidden in these cases: a 0x1000- or 0x3000-based type with a zero
        // low byte; a type from 20736 to 21247 (0x5100 to 0x52FF); a 0x2000-based type with a zero
        // low byte other than 8704 (0x2200); or a command code. For example, 4096 hides the row
        // and 8704 keeps it. 4097 is not caught by the first clause, because its low byte is 1.
        if ((4096 == exCode && (ct & 255) == 0) || (12288 == exCode && (ct & 255) == 0) || (ct >= 20736 && ct <= 21247)
                || (8704 != ct && 8192 == exCode && (ct & 255) == 0)
                || AppUtils.isCommandCode(stock.getCodeInfo().getCodeType())) {
            averagePriceTv.setVisibility(View.GONE);
            this.fenshiAveragePriceView.setVisibility(View.GONE);
        }

    }

    /**
     * Switches sections by msg.what: 987 shows fenshi and 9997 shows kline. 9998 hides kline and
     * any other value hides fenshi, and both of these return to the default section.
     * Message.getData creates an empty Bundle when none was attached, so a missing key gives null
     * text and colour 0, which is transparent.
     */
    public void setPressData(Message msg) {
        int id = msg.what;
        if (id == 987) {
            this.pushEnabled = false;
            this.fenshiLayout.setVisibility(View.VISIBLE);
            this.defaultLayout.setVisibility(View.GONE);
            BaseBundle fb = msg.getData();
            this.fenshiPriceView.setText(fb.getString("fenshi_price"));
            this.fenshiPriceView.setTextColor(fb.getInt("fenshi_price_color"));
            this.fenshiUpDownPercentView.setText(fb.getString("fenshi_up_down_persent"));
            this.fenshiUpDownPercentView.setTextColor(fb.getInt("fenshi_up_down_persent_color"));
            this.fenshiAmountView.setText(fb.getString("fenshi_amount"));
            this.fenshiAveragePriceView.setText(fb.getString("fenshi_average_price"));
            this.fenshiAveragePriceView.setTextColor(fb.getInt("fenshi_average_price_color"));
            this.fenshiTimeView.setText(fb.getString("fenshi_time"));
        } else if (id == 9997) {
            BaseBundle kb = msg.getData();
            this.klineOpenView.setText(kb.getString("openPrice"));
            this.klineOpenView.setTextColor(kb.getInt("openPriceColor"));
            this.klineHighView.setText(kb.getString("maxPrice"));
            this.klineHighView.setTextColor(kb.getInt("maxPriceColor"));
            this.klineLowView.setText(kb.getString("minPrice"));
            this.klineLowView.setTextColor(kb.getInt("minPriceColor"));
            this.klineCloseView.setText("" + kb.getString("closePrice"));
            this.klineCloseView.setTextColor(kb.getInt("closePriceColor"));
            this.klineUpDownPercentView.setText(kb.getString("range"));
            this.klineUpDownPercentView.setTextColor(kb.getInt("rangeColor"));
            String dateTimeStr = kb.getString("time");
            // Only a time of exactly 8 characters is reformatted; an empty value or any other
            // length is shown unchanged.
            if (!TextUtils.isEmpty(dateTimeStr) && dateTimeStr.length() == 8) {
                // yyyyMMdd -> yyyy-MM-dd
                dateTimeStr = "" + dateTimeStr.substring(0, 4) + "-" + dateTimeStr.substring(4, 6) + "-" + dateTimeStr.substring(6, 8);
            }

            this.klineTimeView.setText(dateTimeStr);
            this.defaultLayout.setVisibility(View.GONE);
            this.klineLayout.setVisibility(View.VISIBLE);
        } else {
            // Both return paths put back the saved default time only when one has been stored.
            String dayTime = this.defaultTime;
            if (id == 9998) {
                this.klineLayout.setVisibility(View.GONE);
                this.defaultLayout.setVisibility(View.VISIBLE);
                this.pushEnabled = true;
                if (!TextUtils.isEmpty(dayTime)) {
                    this.timeView.setText(dayTime);
                }
            } else {
                this.fenshiLayout.setVisibility(View.GONE);
                this.defaultLayout.setVisibility(View.VISIBLE);
                this.pushEnabled = true;
                if (!TextUtils.isEmpty(dayTime)) {
                    this.timeView.setText(dayTime);
                }
            }
        }

    }

}
