/*
 * Watches a trade-input text field and recomputes the owner's quantity estimate after each edit.
 * The beforeTextChanged and onTextChanged hooks do nothing in either mode. In afterTextChanged,
 * mode 0 only recalculates, while any other mode first clears the owner's amountOption. In both
 * modes, a quantity text that does not parse as a number stops the update.
 */
package app.trade.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class AmountTextWatcher implements TextWatcher
{
    public final TradeInputFragment owner;
	public final int mode;

    private void onTextPlaceholderA (CharSequence s, int start, int before, int count) {}

	private void onTextPlaceholderB (CharSequence s, int start, int before, int count) {}

    private void onTextPlaceholderD (CharSequence s, int start, int before, int count) {}

    private void onTextPlaceholderC (CharSequence s, int start, int before, int count) {}

    @Override
	public void  beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Both branches are empty, so mode has no effect before a change.
		switch (mode)
		{
			default:
			{
				break;
			}
			case 1:
			{
				break;
			}
		}
	}

	@Override
	public void onTextChanged (CharSequence s, int start, int before, int count)
	{
		switch (mode)
		{
			default:
			{
                break;
            }
			case 1:
			{
                break;
            }
		}
	}

	@Override
	public void afterTextChanged (Editable s)
	{
		switch (mode)
		{
			case 0:
			{
				String priceString = TradeInputFragment.stripCommas (owner.priceInput.getText().toString());

				String amountString = owner.quantityInput.getText().toString();
				try
				{
					// Parsed only as a check: an empty or non-numeric quantity such as "" or "12a"
					// throws, and the estimate is left unchanged.
					Double.parseDouble(amountString);
				}
				catch (NumberFormatException e)
				{
					return;
				}

				TradeInputFragment.updateQuantityEstimate(owner, owner.quantityInput.getText().toString(), priceString);

				break;
			}
			default:
			{
				// Cleared before the quantity check, so the option is dropped even when the
				// estimate is not recomputed.
				owner.amountOption = null;
				String priceString = TradeInputFragment.stripCommas (owner.priceInput.getText().toString());

				String amountString = owner.quantityInput.getText().toString();
				try
				{
					Double.parseDouble(amountString);
				}
				catch (NumberFormatException e)
				{
					return;
				}

				TradeInputFragment.updateQuantityEstimate(owner, owner.quantityInput.getText().toString(), priceString);
			}
		}
	}

    // --- CONSTRUCTOR ---

	public AmountTextWatcher(TradeInputFragment instance, int modeToUse)
	{
		super();
		// The mode is fixed for the watcher's life; a field needing other behaviour needs a
		// separate watcher.
		mode = modeToUse;
		owner = instance;
	}
}
