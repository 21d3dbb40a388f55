package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

/**
 * Runs after the re-login. It retries the profile fetch only on success, so a failed login ends
 * silently.
 */
final class MaterialRetryCallback implements LoginCallback {
	
	/**
	 * Instantiates a new material retry callback.
	 *
	 * @param parent the parent
	 */
	MaterialRetryCallback(MaterialResultRunnable parent) {
		this.parent = parent;
	}

	/** The parent. */
	final MaterialResultRunnable parent;
	
	/* (non-Javadoc)
     * @see ixlalia.zhangzhuan.util.LoginCallback#onResult(boolean, java.util.HashMap, int)
     */
    @Override
	public final void onResult(boolean success, HashMap map, int code) {
		if (success)
			this.parent.task.activity.fetchModelInfo();
	}
}
