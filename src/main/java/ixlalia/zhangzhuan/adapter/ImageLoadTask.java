/*
 * Loads a chat attachment for one message, then hands the view updates to the UI thread. In mode 0
 * it downloads the audio file into the attachment folder derived from the message summary, then
 * stores the duration as the subtitle and the local path as the title. In other modes it decodes a
 * local image sized to the view. Afterwards it marks the message selected, posts a ViewUpdateTask
 * and removes its entry from the adapter's task manager by sender.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.util.MediaUtils;
import mivarel.cjx.component.download.HttpHelper;
import mivarel.cjx.component.download.ImageLoader;

final class ImageLoadTask implements Runnable {
	
	final ChatAdapter owner;
	View view;
	View placeholderView;
	ChatMessage item;
	int mode;
	
	public ImageLoadTask(ChatAdapter owner, View view, View placeholderView, ChatMessage item, int mode) {
		this.owner = owner;
		this.view = view;
		this.placeholderView = placeholderView;
		this.item = item;
		this.mode = mode;
	}
	
	/**
	 * Lets the task target the current views when a row is rebound while the load is still
	 * pending.
	 */
	public final void setViews(View view, View placeholderView) {
		this.view = view;
		this.placeholderView = placeholderView;
	}

	@Override
	public final void run() {
		Bitmap bm = null;
		String duration = null;
		String path = null;
		if (mode == 0) {
			path = MediaUtils.getUpAttachmentDir(owner.context, item.getSummary(), 1);
			StringBuilder builder = new StringBuilder(String.valueOf(path)).append(MediaUtils.getFileName(item.getTitle()));
			path = builder.toString();
			HttpHelper.downloadFile(item.getTitle(), path, null);
			duration = MediaUtils.getAudioDuration(owner.context, path);
			item.setSubtitle(duration);
			item.setTitle(path);
		} else {
			path = owner.imageLoader.getLocalPath(owner.context, item.getTitle());
			if (path != null) {
				// The bitmap is decoded at the view's measured size. When no local path is found,
				// bm stays null and the title is set to null.
				bm = ImageLoader.loadBitmap(item.getTitle(), path, view.getMeasuredWidth(), view.getMeasuredHeight(), true);
			}
			item.setTitle(path);
		}
		item.setSelected(true);
		((Activity) owner.context).runOnUiThread(new ViewUpdateTask(this, duration, bm));
		owner.taskManager.remove(item.getSender());
	}

}
