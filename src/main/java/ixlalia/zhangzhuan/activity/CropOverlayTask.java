/*
 * Builds the crop overlay over the loaded bitmap and enables it. The crop box is centred and sized
 * from the shorter side, and when startX and startY are both nonzero one side shrinks to their
 * ratio. The overlay is then read back from cropView into cropRect.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Rect;
import android.graphics.RectF;

import ixlalia.zhangzhuan.view.CropOverlay;

/**
 * 剪切图片叠加的线程任务
 *
 * @name CropOverlayTask
 */
final class CropOverlayTask implements Runnable {
    final CropImageMatrixTask task;

    CropOverlayTask(CropImageMatrixTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.sourceBitmap != null) {
            final CropOverlay overlay = new CropOverlay(task.activity.cropView);
            final int width = task.activity.sourceBitmap.getWidth();
            final int height = task.activity.sourceBitmap.getHeight();
            final Rect bounds = new Rect(0, 0, width, height);
            // 剪切框取短边的4/5，有宽高比时按比例缩小一边
            int cropWidth = Math.min(width, height) * 4 / 5;

            @SuppressWarnings("SuspiciousNameCombination")
            int cropHeight = cropWidth;

            // Example with a 1000x800 bitmap, width 640: a 16:9 ratio makes the height
            // 640*9/16=360, and a 3:4 ratio makes the width 640*3/4=480.
            if (task.activity.startX != 0 && task.activity.startY != 0) {
                if (task.activity.startX > task.activity.startY) {
                    cropHeight = cropWidth * task.activity.startY / task.activity.startX;
                } else {
                    cropWidth = cropHeight * task.activity.startX / task.activity.startY;
                }
            }
            // Centring: a 640x360 box on a 1000x800 bitmap gets left=180 and top=220.
            final int left = (width - cropWidth) / 2;
            final int top = (height - cropHeight) / 2;
            final RectF crop = new RectF(left, top, left + cropWidth, top + cropHeight);
            overlay.init(task.imageMatrix, bounds, crop, task.activity.circleCrop, task.activity.startX != 0 && task.activity.startY != 0 ? true : false);

            task.activity.cropView.setOverlay(overlay);
        }

        // This read happens even when no bitmap was loaded; enable is called only if cropView
        // returns an overlay.
        task.activity.cropRect = task.activity.cropView.getCropOverlay();

        if (task.activity.cropRect != null) {
            task.activity.cropRect.enable();
        }
    }
}
