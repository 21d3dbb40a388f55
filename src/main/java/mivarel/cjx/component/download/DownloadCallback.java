/*
 * Keeps a reference to the requesting ImageLoader and is passed to HttpHelper.downloadFile as its
 * listener.
 */
package mivarel.cjx.component.download;

final class DownloadCallback implements DownloadListener {
	final ImageLoader imageLoader;

	DownloadCallback(ImageLoader loader) {
		imageLoader = loader;
	}
}
