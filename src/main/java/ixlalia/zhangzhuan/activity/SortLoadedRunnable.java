/*
 * Reports the style list result on the UI thread: a null response toasts a network error, count 1
 * toasts the server title, and other counts add no message before the list reaches showStyles.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class SortLoadedRunnable implements Runnable {
	SortLoadedRunnable(final SortLoadThread parent, final MessageInfo messageInfo, final List<HashMap> inList) {
		loader = parent;
		result = messageInfo;
		list = inList;
	}

	@Override
	public final void run() {
		if (result == null) {
			Toast.makeText(loader.activity, loader.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			if (result.getCount() == 1) {
				Toast.makeText(loader.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
		// showStyles is called on every outcome, with null after a failure.
		loader.activity.showStyles(list);
	}
	
	final SortLoadThread loader;
	
	private final MessageInfo result;
	
	private final List<HashMap> list;
}
