package ixlalia.zhangzhuan.fragment;

final class HomeRefreshCallback implements Refreshable {
	final HomeFragment2 fragment;
	
	HomeRefreshCallback(final HomeFragment2 _fragment) {
		fragment = _fragment;
	}

	@Override
	public final void refresh() {
		fragment.showRandomAd();
	}
}
