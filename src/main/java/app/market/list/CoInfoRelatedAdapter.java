/*
 * Shows related entries as rows of six cells, three from an item's leftItems and three from its
 * rightItems. The adapter itself is the click listener for every cell, and a tap acts on the
 * tapped cell's text. With layoutType 0 that text is passed to the wrapper's setAccountCode. With
 * any other type it opens the market detail screen for that code.
 */
package app.market.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.settings.AppUtils;
import app.wrapper.WrapperRegistry;
import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.fragment.CNActionBarFragment;
import app.util.PriceFormatter;
import app.order.ProductSelection;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One listener instance serves all cells of all rows, so onClick knows nothing about the row and
 * relies only on the tapped view's text and on layoutType.
 */
public final class CoInfoRelatedAdapter extends BaseListAdapter implements View.OnClickListener {
	
	public final int layoutType;

	public CoInfoRelatedAdapter(int layoutType,List items) {
		super(items);
		this.layoutType = layoutType;
	}

	@Override
	public final View createView(ViewGroup parent, int position){
		// Case 0 and every other layoutType inflate different row layouts, and both must provide
		// the six col ids that bindView looks up.
		switch (layoutType){
			case 0:
				return inflate(parent, R.layout.list_item_coinfo_related);
			default:
				return inflate(parent, R.layout.list_item_cn_coinfo_related);
		}
	}

	@Override
	public final void bindView(final int position, final ViewHolder holder, final Object item){
		final CoInfoRelatedItem oItem = (CoInfoRelatedItem)item;
		String str = "";

		switch (layoutType){
			case 0:
				// Even positions are highlighted here, the reverse of the grid sheet adapter, so
				// row 0 is highlighted.
				if(position % 2 == 0){
					holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
				}else{
					holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
				}
				// leftItems and rightItems must each hold at least three entries, or indexing
				// throws. A null entry is shown as an empty cell.
				str = oItem.leftItems[0];
				DecimalFormat formatter = PriceFormatter.groupingFormat;
				((TextView)holder.findView(R.id.col00_textview)).setText(str == null ? "" : str);
				str = oItem.leftItems[1];
				((TextView)holder.findView(R.id.col01_textview)).setText(str == null ? "" : str);
				str = oItem.leftItems[2];
				((TextView)holder.findView(R.id.col02_textview)).setText(str == null ? "" : str);
				str = oItem.rightItems[0];
				((TextView)holder.findView(R.id.col10_textview)).setText(str == null ? "" : str);
				str = oItem.rightItems[1];
				((TextView)holder.findView(R.id.col11_textview)).setText(str == null ? "" : str);
				str = oItem.rightItems[2];
				((TextView)holder.findView(R.id.col12_textview)).setText(str == null ? "" : str);
				((TextView)holder.findView(R.id.col00_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col01_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col02_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col10_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col11_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col12_textview)).setOnClickListener(this);
				break;
			default:
				if(position % 2 == 0){
					holder.getRootView().setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_market_company_highlight_bg_color));
				}else{
					holder.getRootView().setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity,R.attr.cn_news_bg_color));
				}
				str = oItem.leftItems[0];
				formatter = PriceFormatter.groupingFormat;
				((TextView)holder.findView(R.id.col00_textview)).setText(str == null ? "" : str);
				str = oItem.leftItems[1];
				((TextView)holder.findView(R.id.col01_textview)).setText(str == null ? "" : str);
				str = oItem.leftItems[2];
				((TextView)holder.findView(R.id.col02_textview)).setText(str == null ? "" : str);
				str = oItem.rightItems[0];
				((TextView)holder.findView(R.id.col10_textview)).setText(str == null ? "" : str);
				str = oItem.rightItems[1];
				((TextView)holder.findView(R.id.col11_textview)).setText(str == null ? "" : str);
				str = oItem.rightItems[2];
				((TextView)holder.findView(R.id.col12_textview)).setText(str == null ? "" : str);
				((TextView)holder.findView(R.id.col00_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col01_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col02_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col10_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col11_textview)).setOnClickListener(this);
				((TextView)holder.findView(R.id.col12_textview)).setOnClickListener(this);
				break;
		}
	}

	/**
	 * Empty text is ignored in both branches, so tapping a blank cell does nothing.
	 */
	@Override
	public final void onClick(View v) {
		switch (layoutType){
			case 0:
				String stk_code = (String)((TextView)v).getText();
				if(stk_code != null && !stk_code.equals("")) {
					WrapperRegistry.getWrapperInstance().setAccountCode(stk_code);
				}
				break;
			default:
				stk_code = (String)((TextView)v).getText();
				if(stk_code != null && !stk_code.equals("")) {
					// If the foreground activity is already a detail screen, its back button is
					// pressed first, so that screen handles its own closing before the new one
					// starts.
					Activity activity = ExtendedApplication.topActivity;
					ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
					if (activity.getClass().getName().contains("CNMarketDetailActivity")) {
						backImageButton.callOnClick();
					}

					Intent intent = new Intent(activity, CNMarketDetailActivity.class);
					intent.putExtra(CNActionBarFragment.backImageButtonVisibleKey, true);
					intent.putExtra(CNActionBarFragment.portfolioRefreshVisibleKey, true);
					intent.putExtra(CNActionBarFragment.leftDrawerVisibleKey, false);
					intent.putExtra("fromSearch", true);
					// The selection is reset before the code and the exchange are set, which
					// clears earlier fields. All of this happens before startActivity, so the new
					// screen can read the selection.
					ProductSelection.getInstance().reset();
					ProductSelection.getInstance().setProduct_code(stk_code);
					ProductSelection.getInstance().setExchange_code("HKEX");
					activity.startActivity(intent);
				}
				break;
		}
	}
}
