package app.trade.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener
{
	public final int action;
	public final Object target;

	public ActionClickListener2(Object target, int action) {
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
