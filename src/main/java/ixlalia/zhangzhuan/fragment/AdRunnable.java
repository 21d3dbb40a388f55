/*
 * Runs on the UI thread after LoadListThread parses ads, and shows a random first-page ad unless
 * the ad header has been closed.
 */
package ixlalia.zhangzhuan.fragment;

final class AdRunnable implements Runnable {
	private final LoadListThread loadThread;
	
	AdRunnable(final LoadListThread thread) {
		super();
		this.loadThread = thread;
	}
	
	@Override
	public void run() {
		if (loadThread.homeFragment.firstAdLayout != null) {
			loadThread.homeFragment.showRandomAd(true);
		}
	}
}
