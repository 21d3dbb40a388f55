/*
 * Background thread that downloads a launch image URL, passed in by LoadListThread, into the app
 * cache directory as launcher.jpeg and reports to a LaunchImageCallback.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.util.MediaUtils;

import mivarel.cjx.component.download.HttpHelper;

final class LaunchImageThread extends Thread {
	final HomeFragment homeFragment;
	private final String launchImageUrl;
	
	LaunchImageThread(final HomeFragment fragment, final String url) {
		super();
		this.homeFragment = fragment;
		this.launchImageUrl = url;
	}
	
	@Override
	public void run() {
		HttpHelper.downloadFile(launchImageUrl, MediaUtils.getCacheDir(homeFragment.activity) + "launcher.jpeg", new LaunchImageCallback(this));
	}
}
