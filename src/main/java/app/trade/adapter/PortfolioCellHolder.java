package app.trade.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioCellHolder {
    public TextView productName;
    public TextView qtyText;
    public TextView priceText;
    public TextView changeText;
    public TextView avgCostText;
    public TextView plText;
    public TextView coveredQtyText;
    public ImageView upDownImage;
    public LinearLayout bottomRightLayout;
    public portfolio_response_product product;
}
