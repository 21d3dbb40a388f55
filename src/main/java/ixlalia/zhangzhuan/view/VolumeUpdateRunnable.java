package ixlalia.zhangzhuan.view;

/**
 * Shows the recorder's loudness on the volume view, every 100 ms while recording.
 */
final class VolumeUpdateRunnable implements Runnable {
	final RecordButton button;

	VolumeUpdateRunnable(RecordButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		if (button.updateVolume())
			button.handler.postDelayed(this, 100);
	}
}
