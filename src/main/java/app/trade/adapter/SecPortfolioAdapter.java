package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.portfolio_response_product;
import l8.NumberFormatter;
import app.settings.ViewInflaterHolder;

public final class SecPortfolioAdapter extends PortfolioAdapter {
    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        PortfolioViewHolder obj;
        if (this.portfolioItems == null || i >= this.portfolioItems.size()) {
            return null;
        }
        if (view == null) {
            view = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(getCellLayoutID(), parent, false);
            obj = new PortfolioViewHolder();
            view.setTag(obj);
            obj.nameText = (TextView) view.findViewById(R.id.productNameTextView);
            obj.codeText = (TextView) view.findViewById(R.id.qtyTextView);
            obj.quantityText = (TextView) view.findViewById(R.id.refPriceTextView);
            obj.costText = (TextView) view.findViewById(R.id.mvTextView);
            obj.marketValueText = (TextView) view.findViewById(R.id.ccyTextView);
        } else {
            obj = (PortfolioViewHolder) view.getTag();
        }
        obj.product = (portfolio_response_product) this.portfolioItems.get(i);
        String name = "";
        obj.nameText.setText(name);
        obj.codeText.setText(name);
        obj.quantityText.setText(name);
        obj.costText.setText(name);
        obj.marketValueText.setText(name);
        String product_name = obj.product.product_name;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(obj.product.exchange_code);
        stringBuilder.append(" ");
        stringBuilder.append(obj.product.product_code);
        stringBuilder.append("\r\n");
        stringBuilder.append(product_name);
        name = stringBuilder.toString();
        product_name = obj.product.getProductNameInCurrentLanguage();
        if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.pchk.trade")) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(obj.product.exchange_code);
            stringBuilder2.append(" ");
            stringBuilder2.append(obj.product.product_code);
            stringBuilder2.append("\r\n");
            stringBuilder2.append(product_name);
            name = stringBuilder2.toString();
        }
        obj.nameText.setText(name);
        obj.codeText.setText(NumberFormatter.formatNumber(obj.product.qty));
        String price = obj.product.price != null ? obj.product.price : obj.product.delay_price != null ? obj.product.delay_price : obj.product.prev_close != null ? obj.product.prev_close : "0";
        double priceValue = NumberFormatter.parseDouble(price);
        double quantityValue = NumberFormatter.parseDouble(obj.product.qty);
        String mv = obj.product.mv != null ? obj.product.mv : String.format("%s", new Object[]{Double.valueOf(priceValue * quantityValue)});
        if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.posang.trade")) {
            obj.quantityText.setText(price);
        } else if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.sungrow.trade")) {
            obj.quantityText.setText(price + "/\n" + mv);
        } else if (ExtendedApplication.topActivity.getPackageName().contains("hk.com.lanberel.ajsec.trade")) {
            obj.quantityText.setText(price);
        } else {
            obj.quantityText.setText(new StringBuilder().append(price).append("/\n").append(obj.product.avg_cost).toString());
        }
        obj.marketValueText.setText(obj.product.ccy);
        obj.costText.setText(NumberFormatter.formatThreeDecimals(mv));
        if (ExtendedApplication.instance.isPackageVariant("igbsc")) {
            obj.costText.setText(String.format("%s\n%s", new Object[]{obj.costText.getText(), obj.product.ccy}));
            obj.quantityText.setText(NumberFormatter.formatThreeDecimals(price) + "/\n" + NumberFormatter.formatThreeDecimals(obj.product.avg_cost));
        }
        if (i % 2 == 0) {
            view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
        } else {
            view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
        }
        return view;
    }

    public int getCellLayoutID() {
        return R.layout.cell_sec_account_portfolio;
    }
}
