package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class ReportResultRunnable implements Runnable {

	/**
	 * Instantiates a new report result runnable.
	 *
	 * @param reportThread the model report thread
	 * @param messageInfo the message info
	 */
	ReportResultRunnable(ModelReportThread reportThread, MessageInfo messageInfo) {
		this.task = reportThread;
		this.result = messageInfo;
	}

	/** The model report thread. */
	final ModelReportThread task;
	
	/** The message info. */
	private final MessageInfo result;

	/* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
	@Override
	public final void run() {
		// Skipped if the activity is finishing or destroyed.
		if(!task.activity.isFinishing() && task.activity.loadingDialog != null)
		{
	        // The loading dialog is dismissed before any toast, whatever the result.
	        if (this.task.activity.loadingDialog.isShowing())
	            this.task.activity.loadingDialog.dismiss();
	        // Null means no reply; otherwise the server's title is shown for success and error
	        // alike.
	        if (this.result == null){
	            Toast.makeText(this.task.activity, this.task.activity.getString(R.string.network_failed), Toast.LENGTH_SHORT).show();
	        }
	        else
	            Toast.makeText(this.task.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
		}
    }

}
