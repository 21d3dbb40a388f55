/*
 * Background thread that reads the card number, amount and name from WithDrawsActivity, and the
 * issuing bank when its field is visible. It posts them to withdrawal.php and passes the reply to
 * WithdrawResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class WithdrawThread extends Thread
{
	final WithDrawsActivity activity;
	
	WithdrawThread(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		String issuingBank = null;
		// A hidden bank field leaves the issuing_bank parameter out entirely, while a visible but
		// empty field sends an empty string.
		if (activity.bankInput.getVisibility() == View.VISIBLE)
		{
			issuingBank = activity.bankInput.getText().toString();
		}
		
		MessageInfo result;
		if (issuingBank == null)
		{
			result = ApiClient.request("withdrawal.php?", "bank_cards", 
					activity.numberInput.getText().toString(), 
					"cash", activity.amountInput.getText().toString(), 
					"name", activity.nameInput.getText().toString());
		}
		else
		{
			result = ApiClient.request("withdrawal.php?", "bank_cards", 
					activity.numberInput.getText().toString(), 
					"cash", activity.amountInput.getText().toString(), 
					"name", activity.nameInput.getText().toString(), 
					"issuing_bank", issuingBank);
		}
		
		activity.runOnUiThread(new WithdrawResultRunnable(this, result));
	}
}
