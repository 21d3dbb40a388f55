/*
 * Requests the profile for activity.username from material.php off the UI thread. A response with
 * count 0 is parsed into activity.model; a null response or any other count sets the model to
 * null. The raw MessageInfo, which may be null, is then posted to MaterialResultRunnable on the UI
 * thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class MaterialFetchThread extends Thread {

	/**
	 * Instantiates a new material fetch thread.
	 *
	 * @param activity the info detail activity
	 */
	MaterialFetchThread(InfoDetailActivity activity) {
        super();
		this.activity = activity;
	}
	
	/** The info detail activity. */
	final InfoDetailActivity activity;

	
	/* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
	public final void run() {
		MessageInfo messageInfo = ApiClient.request("material.php?",
                new Object[] { "username", this.activity.username });
        if ((messageInfo == null) || (messageInfo.getCount() != 0))
        {
            this.activity.model = null;
        } else {
            this.activity.model = JsonParser.parseProfile(messageInfo.getContent());
        }
        this.activity.runOnUiThread(new MaterialResultRunnable(this, messageInfo));
    }
}
