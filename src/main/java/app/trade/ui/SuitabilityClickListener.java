/*
 * Handles clicks in the fund order suitability dialog. Any mode but 0 reads three suitability
 * match results from the fragment's preorder model and shows one of three follow-ups. All three
 * "0" gives a concentration disclaimer confirm, an investment strategy result of "2" gives a
 * high-risk message, and anything else gives a combined mismatch confirm. Mode 0 asks the user to
 * confirm cancelling the order. Every path dismisses the static FundOrderFragment.dialog.
 */
package app.trade.ui;

import android.app.Activity;
import android.view.View;

import app.settings.AppUtils;
import hk.com.lanberel.pchk.trade.R;

public final class SuitabilityClickListener implements View.OnClickListener {
	public final int mode;
	public final FundOrderFragment fragment;
	public final Activity activity;
	
	public SuitabilityClickListener(FundOrderFragment fundOrderFragment,Activity activity, int mode) {
		this.mode = mode;
		this.fragment = fundOrderFragment;
		this.activity = activity;
		
	}

	
	@Override
	public final void onClick(View v) {						
		
		switch (mode) {
			default:
				// The checks run in order. For example, strategy "0", family "1" and market "0"
				// fails this test and, since the strategy is not "2", reaches the mismatch branch.
				if (fragment.preorderModel.getBOCI_reponse_product_suitability_investment_strategy_match_result_lv().equals("0") &&
					fragment.preorderModel.getBOCI_reponse_product_suitability_product_family_experience_match_result_lv().equals("0") &&
					fragment.preorderModel.getBOCI_reponse_product_suitability_market_experience_match_result_lv().equals("0")) {
						
					FundOrderFragment.dialog.dismiss();
					String message = fragment.getString(R.string.BOCI_popup_concentration_disclaimer);
					String positiveButtonTitle = fragment.getString(R.string.BOCI_btn_agree);
					String negativeButtonTitle = fragment.getString(R.string.BOCI_btn_disagree);
					fragment.showConfirmDialog(activity, 6, message, positiveButtonTitle, negativeButtonTitle);
						
				}
				else if (fragment.preorderModel.getBOCI_reponse_product_suitability_investment_strategy_match_result_lv().equals("2"))
				{
					FundOrderFragment.dialog.dismiss();
					AppUtils.showResourceMessageDialog(fragment.getActivity(), R.string.BOCI_popup_high_risk);

				}
				else 
				{						
					FundOrderFragment.dialog.dismiss();
						
					// textBuffer is reset before appendText builds the message, so text from an
					// earlier click is not carried over. The five parts are separated by blank
					// lines, and the last part has no trailing break.
					fragment.textBuffer = "";
					FundOrderFragment.appendText(fragment, fragment.getString(R.string.BOCI_popup_mismatch) + "\n\n");
					FundOrderFragment.appendText(fragment, fragment.getString(R.string.BOCI_popup_is_mismatch_pr) + "\n\n");
					FundOrderFragment.appendText(fragment, fragment.getString(R.string.BOCI_popup_pke_mismatch_pc) + "\n\n");
					FundOrderFragment.appendText(fragment, fragment.getString(R.string.BOCI_popup_me_mismatch_rc) + "\n\n");
					FundOrderFragment.appendText(fragment, fragment.getString(R.string.BOCI_popup_mismatch_agreement));
						
					String message = fragment.textBuffer;
					String positiveButtonTitle = fragment.getString(R.string.BOCI_btn_agree);
					String negativeButtonTitle = fragment.getString(R.string.BOCI_btn_disagree);
					fragment.showConfirmDialog(activity, 4, message, positiveButtonTitle, negativeButtonTitle);
				}
				break;
				case 0: {
					String message = fragment.getString(R.string.BOCI_popup_cancel_order_2);
					String negativeButtonTitle = fragment.getString(R.string.BOCI_btn_no);
					String positiveButtonTitle = fragment.getString(R.string.BOCI_btn_yes);
					// The no label is passed before the yes label, and the suitability dialog is
					// dismissed after the confirm is shown.
					fragment.showConfirmDialog(activity, 9, message, negativeButtonTitle, positiveButtonTitle);
					FundOrderFragment.dialog.dismiss();
				}
				break;
		}
	}
}
