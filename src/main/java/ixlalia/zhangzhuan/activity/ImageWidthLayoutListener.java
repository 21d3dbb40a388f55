/*
 * Waits for the first layout of VoteDetailActivity's header image. It then fixes the image's
 * layout width to its measured width and starts ImageLoader2 loading the given URL with that width
 * and size mode 10012.
 */
package ixlalia.zhangzhuan.activity;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;

import mivarel.cjx.component.download.ImageLoader2;

final class ImageWidthLayoutListener implements
			OnGlobalLayoutListener {
		/** vote activity */
		final VoteDetailActivity activity;
		private final String url;

		ImageWidthLayoutListener(VoteDetailActivity activity, String url) {
			super();
			this.activity = activity;
			this.url = url;
		}

		@Override
		@SuppressWarnings("deprecation")
		public final void onGlobalLayout() {
			// Removing itself first makes the work run once. Otherwise every later layout pass,
			// including the one requested by setLayoutParams below, would call it again.
			activity.headerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int width = activity.headerImage.getWidth();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.headerImage.getLayoutParams();
			params.width = width;
			activity.headerImage.setLayoutParams(params);
			activity.headerImage.setTag(ImageLoader2.urlTag, url);
			activity.headerImage.setTag(ImageLoader2.sizeModeTag, 10012);
			activity.headerImage.setTag(ImageLoader2.widthTag, width);
			ImageLoader2.getInstance().load(activity, activity.headerImage, url);
		}
	}
