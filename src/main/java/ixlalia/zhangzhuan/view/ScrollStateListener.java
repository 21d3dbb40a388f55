/*
 * Single callback that receives a ScrollState whenever its caller reports a change.
 */
package ixlalia.zhangzhuan.view;

public interface ScrollStateListener {

	public void onScrollStateChanged(ScrollState state);
}
