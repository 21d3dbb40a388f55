/*
 * Starts recording on a RecordButton and schedules its volumeUpdater on the button's handler 300
 * ms later.
 */
package ixlalia.zhangzhuan.view;

final class RecordStartRunnable implements Runnable {
    final RecordButton button;

    RecordStartRunnable(RecordButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.startRecording();
        button.handler.postDelayed(button.volumeUpdater, 300);
    }
}
