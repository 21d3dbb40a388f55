/*
 * Switches the requirement manager's pager to its first page, index 0, when the first tab is
 * tapped.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class FirstTabClickListener2 implements View.OnClickListener {
	FirstTabClickListener2(final RequirementManagerActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.pager.setCurrentItem(0);
	}
	
	final RequirementManagerActivity activity;
}
