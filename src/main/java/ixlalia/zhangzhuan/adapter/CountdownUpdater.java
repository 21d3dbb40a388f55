/*
 * Runs on the UI thread after CountdownTask posts it. It rewrites one countdown view as the amount
 * held in its plain tag minus the adapter's elapsedSeconds, read at the moment it runs.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.TextView;

import ixlalia.zhangzhuan.util.MediaUtils;

/** 时间更新器 */
final class CountdownUpdater implements Runnable {

		/**
		 * Creates time updater with countdown view
		 *
		 * @param timeView time view
		 */
		public CountdownUpdater(CountdownListAdapter adapter, TextView timeView) {

			this.adapter = adapter;
			
			this.timeView = timeView;
		}

		@Override
		public void run() {
			
			timeView.setText(MediaUtils.formatRemainingTime(((Long) timeView.getTag()) - adapter.elapsedSeconds));
		}

		final CountdownListAdapter adapter;
		
		TextView timeView;
}
