/*
 * Shows short-lived image-and-text popups as overlay windows at random screen positions.
 * showImagePopup inflates a new view per call, sizes and loads its image, adds it through the
 * WindowManager with shared layout params, and starts a DismissThread that removes that view 2.5
 * seconds later. One instance is shared, so the imageView field points at the latest popup's
 * image.
 */
package ixlalia.zhangzhuan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageLoader2;

public final class FloatingWindow {

	Context context;
	ImageView imageView;
	WindowManager windowManager;
	LayoutParams layoutParams;
	/**
	 * Lazily creates the shared instance; the context of the first call is the one kept.
	 */
	public static FloatingWindow getInstance(Context context) {

		if (instance == null) {
			instance = new FloatingWindow(context);
		}

		return instance;
	}

	private FloatingWindow(Context context) {

		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	private static FloatingWindow instance;

	public final void showImagePopup(String imageUrl, String content,
			Activity activity) {

		int padding = activity.getResources().getDimensionPixelOffset(
				R.dimen.padding_common);

		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_image_popup, null);
		view.setPadding(padding, padding, padding, padding);

		TextView textView = (TextView) view.findViewById(R.id.textView);
		textView.setBackgroundDrawable(null);
		textView.setText(content);

		imageView = (ImageView) view.findViewById(R.id.imageView);
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		// The image side is a third of the screen width minus both paddings, e.g. 1080 / 3 - 2 *
		// 20 = 320 px.
		int imageSize = ((ModelApplication) activity.getApplication())
				.getScreenWidth(activity) / 3 - padding * 2;
		imageParams.width = imageSize;
		imageParams.height = imageSize;
		imageView.setLayoutParams(imageParams);

		// Only a non-empty URL is tagged and loaded; otherwise the image stays as inflated.
		if (imageUrl != null && imageUrl.length() > 0) {
			imageView.setTag(ImageLoader2.urlTag, imageUrl);
			imageView.setTag(ImageLoader2.widthTag, imageSize);
			imageView.setTag(ImageLoader2.heightTag, imageSize);
			ImageLoader2.getInstance().load(activity, imageView, imageUrl);
		}

		view.setBackgroundResource(R.drawable.popup_bg);

		// Built on the first popup only and then reused, so the size taken from that first screen
		// width stays fixed. The width is 3/7 of the screen width in integer math, e.g. 3 * 1080 /
		// 7 = 462, and the window is square.
		if (layoutParams == null) {
			layoutParams = new LayoutParams();
			layoutParams.type = LayoutParams.TYPE_PHONE;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;

			layoutParams.width = 3
					* ((ModelApplication) activity.getApplication())
							.getScreenWidth(activity) / 7;
			layoutParams.height = layoutParams.width;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		}

		// random position, kept 100px away from the top and bottom edges
		int x = (int) (Math.random() * (((ModelApplication) activity
				.getApplication()).getScreenWidth(activity) - layoutParams.width));
		// x falls in [0, screenWidth - width) and y in [100, screenHeight - height - 100), e.g. y
		// from 100 to 1357 for a 1920 px screen and a 462 px window.
		int y = (int) (Math.random()
				* (((ModelApplication) activity.getApplication())
						.getScreenHeight(activity)
						- layoutParams.height - 200)) + 100;

		// Overwrites the shared params' position before each addView.
		layoutParams.x = x;
		layoutParams.y = y;
		windowManager.addView(view, layoutParams);

		new DismissThread(this, view, activity).start();
	}

}
