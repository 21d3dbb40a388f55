/*
 * Switches the requirement manager's pager to its second page, index 1, when the second tab is
 * tapped.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class SecondTabClickListener2 implements View.OnClickListener {
	SecondTabClickListener2(final RequirementManagerActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.pager.setCurrentItem(1);
	}
	
	final RequirementManagerActivity activity;
}
