/*
 * Runnable that captures a bitmap and a recycle flag at construction, then passes both to the crop
 * view's setCropBitmap when run, so the call can happen later.
 */
package ixlalia.zhangzhuan.view;

import android.graphics.Bitmap;

final class BitmapCropRunnable implements Runnable {
    private final Bitmap bitmap;
    final CropImageView cropView;
    private final boolean recycle;

    BitmapCropRunnable(CropImageView cropView, Bitmap bitmap, boolean recycle) {
      this.cropView = cropView;
      this.bitmap = bitmap;
      this.recycle = recycle;
    }

    @Override
    public final void run() {
      this.cropView.setCropBitmap(this.bitmap, this.recycle);
    }
    
  }
