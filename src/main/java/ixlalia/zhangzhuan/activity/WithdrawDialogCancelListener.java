/*
 * Dismisses WithDrawsActivity's confirm dialog on click, leaving mode and the inputs untouched, so
 * no withdrawal is sent.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class WithdrawDialogCancelListener implements View.OnClickListener
{
	final WithDrawsActivity activity;
	
	WithdrawDialogCancelListener(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.confirmDialog.dismiss();
	}
	
}
