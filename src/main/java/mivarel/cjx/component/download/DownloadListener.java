/*
 * Empty type used as the listener parameter of HttpHelper.downloadFile.
 */
package mivarel.cjx.component.download;

public interface DownloadListener {

}
