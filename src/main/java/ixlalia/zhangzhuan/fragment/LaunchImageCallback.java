/*
 * Download listener that LaunchImageThread passes to HttpHelper.downloadFile, holding a reference
 * to that thread.
 */
package ixlalia.zhangzhuan.fragment;

import mivarel.cjx.component.download.DownloadListener;

final class LaunchImageCallback implements DownloadListener {
	final LaunchImageThread loadThread;
	
	LaunchImageCallback(final LaunchImageThread thread) {
		this.loadThread = thread;
	}
}
