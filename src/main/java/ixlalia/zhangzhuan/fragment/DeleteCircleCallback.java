/*
 * Runs on the UI thread after DeleteCircleThread's request. It hides the shared progress dialog,
 * then shows a failure toast when there is no result; otherwise it removes the matching post when
 * the result's count is 0 and shows the result's title.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.MessageInfo;

final class DeleteCircleCallback implements Runnable {
	final DeleteCircleThread thread;
	private final MessageInfo result;
	private final long circleIdValue;

	DeleteCircleCallback(DeleteCircleThread deleteThread, MessageInfo info,
			long id) {
		thread = deleteThread;
		result = info;
		circleIdValue = id;
	}

	@Override
	public final void run() {
		if (thread.owner.mainActivity.progressView.isShowing()) {
			thread.owner.mainActivity.progressView.dismiss();
		}
		if (result == null) {
			Toast.makeText(thread.owner.mainActivity,
					thread.owner.mainActivity.getString(R.string.tip_failed),
					Toast.LENGTH_SHORT).show();
		} else {
			// A count of 0 removes the post; any other count leaves the list unchanged but still
			// shows the title.
			if (result.getCount() == 0) {
				for (ItemGroup group : (List<ItemGroup>) thread.owner.circleList) {
					if (group.getTimestamp() == circleIdValue) {
						thread.owner.circleList.remove(group);
						break;
					}
				}
				thread.owner.adapter.notifyDataSetChanged();
			}
			Toast.makeText(thread.owner.mainActivity, result.getTitle(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
