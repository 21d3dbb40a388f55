/*
 * Captures the current image matrix of cropView, then queues a CropOverlayTask on the activity's
 * handler, which reads that matrix when it later builds the overlay.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Matrix;

/**
 * 获取剪切图片矩阵后投递叠加任务
 *
 * @name CropImageMatrixTask
 */
final class CropImageMatrixTask implements Runnable {
    final CropImageActivity activity;
    Matrix imageMatrix;

    CropImageMatrixTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        imageMatrix = activity.cropView.getImageMatrix();
        activity.handler.post(new CropOverlayTask(this));
    }
}
