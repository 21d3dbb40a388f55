package ixlalia.zhangzhuan.util;

import mivarel.cjx.component.download.ImageLoader2;

final class DismissRunnable implements Runnable {

	final DismissThread thread;

	DismissRunnable(DismissThread thread2) {

		thread = thread2;
	}

	@Override
	public final void run() {

		thread.owner.windowManager.removeView(thread.view);
		ImageLoader2.recycleImage(thread.owner.imageView, null);
	}
}
