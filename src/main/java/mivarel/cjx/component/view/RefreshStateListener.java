package mivarel.cjx.component.view;

/**
 * 刷新状态监听器
 *
 */
public interface RefreshStateListener {
	
	/**
	 * 空闲状态
	 */
	public void onIdle();
	
	/**
	 * 下拉状态
	 */
	public void onPulled();
	
	/**
	 * 刷新状态
	 */
	public void onRefreshing();
}
