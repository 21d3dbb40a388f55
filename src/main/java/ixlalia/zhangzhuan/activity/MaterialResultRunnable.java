/*
 * Handles the material fetch result on the UI thread and does nothing once the activity is
 * finishing. It hides the load panel, then branches: a null result shows the network-failure
 * toast. Count 2 runs a LoginTask whose MaterialRetryCallback calls fetchModelInfo again after a
 * successful login. Count 0 binds the model, and any other count shows the server's title as a
 * toast.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginCallback;
import ixlalia.zhangzhuan.util.LoginTask;

final class MaterialResultRunnable implements Runnable {

	/**
	 * Instantiates a new material result runnable.
	 *
	 * @param fetchThread the material fetch thread
	 * @param messageInfo the message info
	 */
	MaterialResultRunnable(MaterialFetchThread fetchThread, MessageInfo messageInfo) {
		this.task = fetchThread;
		this.result = messageInfo;
	}

	/** The material fetch thread. */
	final MaterialFetchThread task;
	
	/** The message info. */
	private final MessageInfo result;

	/* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
	public final void run() {
        if (!this.task.activity.isFinishing()) {
            this.task.activity.findViewById(R.id.load_panel_view).setVisibility(View.GONE);
            if (this.result == null) {
                Toast.makeText(this.task.activity, this.task.activity.getString(R.string.network_failed), Toast.LENGTH_SHORT).show();
            } else if (this.result.getCount() == 2) {
				// The retry happens only through the callback, and only when the login reports
				// success.
				LoginCallback loginCallback = new MaterialRetryCallback(this);
				LoginTask loginTask = new LoginTask(loginCallback, task.activity, 58, true, false);
				loginTask.execute(new String[0]);
			} else if (this.result.getCount() == 0)
	        {
	        	// The model was set by MaterialFetchThread before this runnable was posted.
	        	// Binding also waits for backgroundView to exist.
	        	if ((task.activity.model != null) && (task.activity.backgroundView != null))
	        	{
	        		InfoDetailActivity.bindFetchedModel(task.activity, task.activity.model);
	        	}
	        }
	        else
	        {
	        	Toast.makeText(task.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
	        }
        }
    }
}
