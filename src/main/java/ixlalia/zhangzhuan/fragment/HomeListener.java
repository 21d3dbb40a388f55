/*
 * Implementation of HomeCallback that holds a reference to its HomeFragment.
 */
package ixlalia.zhangzhuan.fragment;

final class HomeListener implements HomeCallback {
	final HomeFragment homeFragment;
	
	HomeListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}
}
