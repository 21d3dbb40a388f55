/*
 * Mirrors the amount typed into a field onto the activity's balanceView after every edit, scaling
 * a whole number by 100. Only afterTextChanged does any work.
 */
package ixlalia.zhangzhuan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;

final class AmountTextWatcher implements TextWatcher
{
	final WithDrawsActivity activity;
	
	AmountTextWatcher(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Input "5" shows "500.00". Text that is not a plain integer clears the display.
	 */
	@Override
	public final void afterTextChanged(Editable s)
	{
		// Empty text clears the display without trying to parse.
		if (s.length() > 0)
		{
			try
			{
				BigInteger dollar = new BigInteger(s.toString());
				// BigInteger keeps large inputs exact, and a sign is accepted: "-3" shows
				// "-300.00", while "1.5" throws and falls to the catch.
				activity.balanceView.setText("" + dollar.multiply(BigInteger.valueOf(100)) + ".00");
			}
			catch (NumberFormatException e)
			{
				activity.balanceView.setText("");
			}
		}
		else
		{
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
