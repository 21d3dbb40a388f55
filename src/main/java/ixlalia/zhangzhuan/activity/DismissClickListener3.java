package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener
{
	final WithDrawsActivity activity;
	
	DismissClickListener3(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Closes the confirm dialog without sharing, leaving mode unchanged.
	 */
	@Override
	public final void onClick(final View v)
	{
		activity.confirmDialog.dismiss();
	}
	
}
