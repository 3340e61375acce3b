/*
 * Binds portfolio holdings into cell_cn_trade_info rows, showing name, currency, quantity, code,
 * prices and a market value computed as the shown price times quantity. Rows are reused through a
 * CnTradeInfoHolder kept in each row's tag. Tapping a row hands the holding to a
 * GenericClickListener with code 11. The igbsc package variant shows the code in a code.exchange
 * form and puts current and cost price on one line instead of in separate fields.
 */
package app.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.portfolio_response_product;
import l8.NumberFormatter;
import app.click.GenericClickListener;

import java.util.ArrayList;

public final class CnTradeInfoAdapter extends BaseAdapter {
    /**
     * Null until setDataObject runs; getCount then reports zero rows.
     */
    public ArrayList<portfolio_response_product> dataObject;

    @Override
    public int getCount() {
        if (this.dataObject == null) {
            return 0;
        }
        return this.dataObject.size();
    }

    public ArrayList<portfolio_response_product> getDataObject() {
        return this.dataObject;
    }

    @Override
    public final Object getItem(int position) {
        return this.dataObject.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // No view is returned when there is no list or the index is past its end.
        if (this.dataObject == null) {
            return null;
        }
        if (i >= this.dataObject.size()) {
            return null;
        }
        CnTradeInfoHolder obj;
        portfolio_response_product item = this.dataObject.get(i);
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_info, parent, false);
            obj = new CnTradeInfoHolder();
            view.setTag(obj);
            obj.productName = (TextView) view.findViewById(R.id.productName);
            obj.ccy = (TextView) view.findViewById(R.id.ccyTitle);
            obj.marketValue = (TextView) view.findViewById(R.id.marketValueTitle);
            TextView profitAmount = (TextView) view.findViewById(R.id.profitAmount);
            TextView profitRatio = (TextView) view.findViewById(R.id.profitRatio);
            obj.position = (TextView) view.findViewById(R.id.position);
            obj.costPrice = (TextView) view.findViewById(R.id.costPrice);
            obj.currentPrice = (TextView) view.findViewById(R.id.currentPrice);
            obj.productCode = (TextView) view.findViewById(R.id.productCode);
        } else {
            obj = (CnTradeInfoHolder) view.getTag();
        }
        obj.productName.setText(item.product_name);
        obj.ccy.setText(item.ccy);
        String mv = "";
        // Takes the first non-null of price, delay_price and prev_close, falling back to the empty
        // string. For example, a null price and a delay_price of "4.20" give "4.20".
        mv = item.price != null ? item.price : item.delay_price != null ? item.delay_price : item.prev_close != null ? item.prev_close : mv;
        obj.position.setText(NumberFormatter.formatNumber(3, item.qty));
        // In the igbsc variant the code reads product_code.exchange_code, and the current price
        // field holds the shown price and avg_cost, each passed through formatThreeDecimals and
        // joined by a slash. Other variants show the code, cost and price as received.
        if (ExtendedApplication.instance.isPackageVariant("igbsc")) {
            TextView textView = obj.productCode;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(item.product_code);
            stringBuilder.append(".");
            stringBuilder.append(item.exchange_code);
            textView.setText(stringBuilder.toString());
            obj.currentPrice.setText(NumberFormatter.formatThreeDecimals(mv) + "/" + NumberFormatter.formatThreeDecimals(item.avg_cost));
        } else {
            obj.productCode.setText(item.product_code);
            obj.costPrice.setText(item.avg_cost);
            obj.currentPrice.setText(mv);
        }
        // Market value is the shown price times the quantity. For example, "10.5" and "200" give
        // 2100.0, which String.format turns into "2100.0" before formatNumber. A missing, empty or
        // non-numeric value throws, which leaves the field blank.
        try {
            double d = Double.parseDouble(mv);
            double qtyValue = Double.parseDouble(item.qty);
            obj.marketValue.setText(NumberFormatter.formatNumber(3, String.format("%s", new Object[]{Double.valueOf(d * qtyValue)})));
        } catch (Exception e) {
            obj.marketValue.setText("");
            e.printStackTrace();
        }
        if (ExtendedApplication.loggedIn) {
        }
        // A new listener carrying this row's holding is attached on every bind, so a recycled row
        // never keeps the previous record's click target.
        view.setOnClickListener(new GenericClickListener(item, 11));
        return view;
    }

    public void setDataObject(ArrayList<portfolio_response_product> dataObject) {
        this.dataObject = dataObject;
    }
}
