/*
 * Runs on the UI thread to draw the owner's current voice-playing frame. It uses the outgoing
 * image set when the message is from the current user and the incoming set otherwise.
 */
package ixlalia.zhangzhuan.adapter;

import ixlalia.zhangzhuan.R;

final class FrameRenderTask implements Runnable {

	final FrameTimerTask owner;
	
	FrameRenderTask(FrameTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Frames 0 and 1 pick the first two images; any other value, which in practice is 2, picks
		// the third.
		if (owner.frame == 0) {
			owner.imageView.setImageResource(owner.sameAsCurrent ? 
					R.drawable.chatto_voice_playing_f1 : R.drawable.chatfrom_voice_playing_f1);
		} else if (owner.frame == 1) {
			owner.imageView.setImageResource(owner.sameAsCurrent ?
					R.drawable.chatto_voice_playing_f2 : R.drawable.chatfrom_voice_playing_f2);
		} else {
			owner.imageView.setImageResource(owner.sameAsCurrent ? 
					R.drawable.chatto_voice_playing_f3 : R.drawable.chatfrom_voice_playing_f3);
		}
	}
	
}
