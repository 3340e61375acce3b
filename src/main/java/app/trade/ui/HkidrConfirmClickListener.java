/*
 * Click listener that acts on an action code: code 0 treats the target as a
 * HkidrAgreeSubmittedFragment and calls proceedToNext on its parent activity, and other codes do
 * nothing.
 */
package app.trade.ui;

import android.view.View;

public final class HkidrConfirmClickListener implements View.OnClickListener
{
	public final int action;
	public final Object target;

	public HkidrConfirmClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void onClick(View v)
	{
		switch (action)
		{
			case 0:
			{
				final HkidrAgreeSubmittedFragment frag = (HkidrAgreeSubmittedFragment) target;
				frag.parentActivity.proceedToNext();
				break;
			}
		}
	}
}
