package ixlalia.zhangzhuan.util;

import android.widget.ImageView;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageLoader2;

final class DismissRunnable implements Runnable {

	final DismissThread thread;

	DismissRunnable(DismissThread thread2) {

		thread = thread2;
	}

	@Override
	public final void run() {

		thread.owner.windowManager.removeView(thread.view);
		// The image of this popup, not of the newest one that the shared window shows.
		ImageLoader2.recycleImage((ImageView) thread.view.findViewById(R.id.imageView), null);
	}
}
