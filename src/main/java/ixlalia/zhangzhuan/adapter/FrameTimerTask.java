/*
 * A timer task that animates a voice message icon. Each run advances a frame counter through 0, 1
 * and 2, then posts a FrameRenderTask to the activity's UI thread to draw it. Drawing stops as
 * soon as the image view's tag is no longer the adapter's playing message.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.widget.ImageView;

import java.util.TimerTask;

import ixlalia.zhangzhuan.model.ChatMessage;

final class FrameTimerTask extends TimerTask {
	
	final ChatAdapter owner;
	/**
	 * Starts at -1 so that the first run shows frame 0.
	 */
	int frame = -1;
	ImageView imageView;
	boolean sameAsCurrent = false;
	
	public FrameTimerTask(ChatAdapter owner, ChatMessage item) {
		this.owner = owner;
		if (item.getSummary().equals(owner.currentUser.getUsername())) {
			sameAsCurrent = true;
		}
	}
	
	public final ImageView getImageView() {
		return imageView;
	}
	
	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		// only animate while this view still shows the message being played
		ChatMessage tag = (ChatMessage) imageView.getTag();
		if (owner.playingMessage == null || tag != owner.playingMessage) {
			return;
		}
		frame = frame + 1;
		if (frame == 3) {
			frame = 0;
		}
		((Activity) owner.context).runOnUiThread(new FrameRenderTask(this));
	}

}
