/*
 * Callback RefreshScrollView calls when it enters the refreshing state.
 */
package mivarel.cjx.component.view;

public interface OnRefreshListener {
	public void onRefresh();
}
