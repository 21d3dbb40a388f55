package ixlalia.zhangzhuan.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher
{
	final WithDrawsActivity activity;
	
	AmountTextWatcher(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Input "5" shows "500.00". Integer.parseInt throws on text that is not a plain integer.
	 */
	@Override
	public final void afterTextChanged(Editable s)
	{
		if (s.length() > 0)
		{
			int dollar = Integer.parseInt(s.toString());
			activity.balanceView.setText("" + dollar * 100 + ".00");
		}
		else
		{
			// Empty input clears the display.
			activity.balanceView.setText("");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Not implemented.
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Not implemented.
	}

}
