package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * Sends the report content for activity.username in the background and always posts the reply,
 * which may be null, to the UI thread.
 */
final class ModelReportThread extends Thread {

	/**
	 * Instantiates a new model report thread.
	 *
	 * @param detailActivity the info detail activity
	 * @param content the content
	 */
	ModelReportThread(InfoDetailActivity detailActivity, String content) {
        super();
		this.activity = detailActivity;
		this.content = content;
	}
	
	/** The info detail activity. */
	final InfoDetailActivity activity;
	

	/** The content. */
	private final String content;

	/* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
	public final void run() {
		MessageInfo messageInfo = ApiClient.request("report.php?",
				new Object[] { "username", activity.username, "content", content });
		activity.runOnUiThread(new ReportResultRunnable(this, messageInfo));
    }
}
