/*
 * Lets LeftMenuFragment act as a Refreshable, where a refresh shows a random ad.
 */
package ixlalia.zhangzhuan.fragment;

final class HomeRefreshCallback implements Refreshable {
	final LeftMenuFragment fragment;
	
	HomeRefreshCallback(final LeftMenuFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public final void refresh() {
		fragment.showRandomAd();
	}
}
