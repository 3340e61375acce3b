package app.trade.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
				frag.parentActivity.proceed();
				break;
			}
			case 1:
			{
				final com.google.android.material.datepicker.w_2 dialog = (com.google.android.material.datepicker.w_2) target;

				// Button only enabled if there is a selection
				dialog.A.setEnabled(dialog.g().isSelectionComplete());
				dialog.y.toggle();
				dialog.n = (dialog.n == 1) ? 0 : 1;
				dialog.k(dialog.y);
				dialog.j();
				break;
			}
			case 2:
			{
				final com.google.android.material.textfield.c_2 parent = (com.google.android.material.textfield.c_2) target;

				EditText editText = parent.i;

				if (editText != null)
				{
					Editable editable = editText.getText();
					if (editable != null)
					{
						editable.clear();
					}
					parent.p();
				}
				break;
			}
			case 3:
			{
				final com.google.android.material.textfield.h_2 parent = (com.google.android.material.textfield.h_2) target;
				parent.t();
				break;
			}
			default:
			{
				final com.google.android.material.textfield.r_2 parent = (com.google.android.material.textfield.r_2) target;

				TextView editText = parent.f;

				if (editText != null)
				{
					int selectionStart = editText.getSelectionEnd();
					if (parent.f != null
							&& parent.f.getTransformationMethod() instanceof PasswordTransformationMethod)
					{
						parent.f.setTransformationMethod(null);
					} else
					{
						parent.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					// Restore the cursor position
					if (selectionStart >= 0)
					{
						parent.f.setSelection(selectionStart);
					}
					parent.p();
				}
				break;
			}
		}
	}
}
