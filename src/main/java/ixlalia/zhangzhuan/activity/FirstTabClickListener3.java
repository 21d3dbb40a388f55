/*
 * Click listener that moves ApplyActivity's pager to the first page, index 0.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class FirstTabClickListener3 implements View.OnClickListener
{
	final ApplyActivity activity;
	
	FirstTabClickListener3(final ApplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.pager.setCurrentItem(0);
	}
	
}
