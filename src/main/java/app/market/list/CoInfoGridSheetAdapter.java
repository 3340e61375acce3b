/*
 * Fills rows of a three-column grid from items that carry three texts and three text colours. Rows
 * alternate background by position parity, and layoutType selects fixed quote colours (0) or
 * colours from the foreground activity's theme (any other value).
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.AppUtils;
import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.List;

public final class CoInfoGridSheetAdapter extends BaseListAdapter {

    public final int layoutType;

    public CoInfoGridSheetAdapter(final int layoutType,List items) {
        super(items);
        this.layoutType = layoutType;
    }

    @Override
    public final View createView(ViewGroup parent, int position){
        // Both branches inflate the same layout, so layoutType affects only the colouring in
        // bindView.
        switch (layoutType){
            case 0:
                return inflate(parent, R.layout.list_item_coinfo_gridsheet);
            default:
                return inflate(parent, R.layout.list_item_coinfo_gridsheet);

        }
    }

    @Override
    public final void bindView(final int position, final ViewHolder holder, final Object item){
        CoInfoGridSheetItem oItem = (CoInfoGridSheetItem)item;

        // Odd positions get the highlight colour, so row 0 is plain, row 1 highlighted, row 2
        // plain again. Case 0 takes each column's text colour from the item.
        switch (layoutType){
            case 0:
                if(position % 2 == 1){
                    holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
                }else{
                    holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
                }
                ((TextView)holder.findView(R.id.col0_textview)).setText(oItem.getCol0_Text());
                ((TextView)holder.findView(R.id.col1_textview)).setText(oItem.getCol1_Text());
                ((TextView)holder.findView(R.id.col2_textview)).setText(oItem.getCol2_Text());
                ((TextView)holder.findView(R.id.col0_textview)).setTextColor(oItem.col0_TextColor);
                ((TextView)holder.findView(R.id.col1_textview)).setTextColor(oItem.col1_TextColor);
                ((TextView)holder.findView(R.id.col2_textview)).setTextColor(oItem.col2_TextColor);
                break;
            // Reads theme attributes through ExtendedApplication.topActivity on every bind, so it
            // needs a foreground activity. All three columns get the same theme text colour, and
            // the item's own column colours are not read in this branch.
            default:
                if(position % 2 == 1) {
                    holder.getRootView().setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_market_company_highlight_bg_color));
                } else {
                    holder.getRootView().setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_news_bg_color));
                }
                ((TextView) holder.findView(R.id.col0_textview)).setText(oItem.getCol0_Text());
                ((TextView) holder.findView(R.id.col1_textview)).setText(oItem.getCol1_Text());
                ((TextView) holder.findView(R.id.col2_textview)).setText(oItem.getCol2_Text());
                ((TextView) holder.findView(R.id.col0_textview)).setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_co_info_earning_table_text_color));
                ((TextView) holder.findView(R.id.col1_textview)).setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_co_info_earning_table_text_color));
                ((TextView) holder.findView(R.id.col2_textview)).setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_co_info_earning_table_text_color));
        }
    }
}
