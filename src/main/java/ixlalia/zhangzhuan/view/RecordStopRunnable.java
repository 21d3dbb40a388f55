package ixlalia.zhangzhuan.view;

/**
 * Ends the recording and sends it: on release, or when it reaches the maximum length.
 */
final class RecordStopRunnable implements Runnable {
	final RecordButton button;

	RecordStopRunnable(RecordButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.finishRecording();
	}
}
