/*
 * Clickable span for the terms-of-use link on SecureLoginFragment. It is drawn bold in colorF with
 * no underline. A tap opens the web view activity on the terms document, with the back buttons
 * shown and the left drawer button hidden.
 */
package app.trade.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

public final class TermsClickableSpan
    extends ClickableSpan {

    public final SecureLoginFragment fragment;

    public TermsClickableSpan(SecureLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(fragment.getResources().getColor(R.color.colorF));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setUnderlineText(false);
    }

    /**
     * fragment.getActivity() must be non-null here, so the span only works while the fragment is
     * attached.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UOBOWebViewActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra(UOBOWebViewActivity.contentUrlKey, "https://docs.example/client/terms_of_use.pdf");
        fragment.getActivity().startActivity(intent);
    }
}
