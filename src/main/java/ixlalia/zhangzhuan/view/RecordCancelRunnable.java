/*
 * Cancels a recording on a RecordButton. It deletes the file at saveDir joined directly with
 * fileName, stops recording and removes the pending stopRunnable from the button's handler.
 */
package ixlalia.zhangzhuan.view;

import java.io.File;

final class RecordCancelRunnable implements Runnable {
    final RecordButton button;

    RecordCancelRunnable(RecordButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        new File(button.saveDir + button.fileName).delete();
        button.stopRecording();
        button.handler.removeCallbacks(button.stopRunnable);
    }
}
