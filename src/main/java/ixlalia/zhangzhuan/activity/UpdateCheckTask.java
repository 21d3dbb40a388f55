package ixlalia.zhangzhuan.activity;

/**
 * Keeps the splash up for a minimum time. If CacheCleanThread is already done, the splash closes
 * here; otherwise updateTaskDone is set and CacheCleanThread closes it when it ends.
 */
final class UpdateCheckTask extends Thread {

	/** Minimum time the splash stays on screen, in ms. */
	private static final long MIN_SPLASH_TIME = 2000;

	final LaunchActivity activity;

	UpdateCheckTask(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(MIN_SPLASH_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.cacheTaskDone) {
			activity.cacheTaskDone = false;
			activity.finish();
		} else {
			activity.updateTaskDone = true;
		}
	}
}
