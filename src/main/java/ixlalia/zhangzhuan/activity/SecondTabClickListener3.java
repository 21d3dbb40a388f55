/*
 * Click listener that moves ApplyActivity's pager to its second page, index 1.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class SecondTabClickListener3 implements View.OnClickListener
{
	final ApplyActivity activity;
	
	SecondTabClickListener3(final ApplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.pager.setCurrentItem(1);
	}
	
}
