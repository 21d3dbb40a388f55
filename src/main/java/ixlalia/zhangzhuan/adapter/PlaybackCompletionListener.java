/*
 * When a voice clip finishes, stops the adapter's animation and timer and restores the static
 * icon.
 */
package ixlalia.zhangzhuan.adapter;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final ChatAdapter adapter;

	PlaybackCompletionListener(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		adapter.stopPlaying();
	}
}
