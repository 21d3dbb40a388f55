/*
 * Loads the image to crop once the crop view of CropImageActivity has been laid out, so the view's
 * measured size can bound the decode. The bitmap comes from the "data" extra, or else it is
 * decoded from "filepath", downsampled and turned to match its EXIF orientation. The aspect and
 * save-path extras are then stored, cropView gets the bitmap, layoutTask runs and the OK and
 * cancel buttons are wired. When no bitmap is found, or any step fails, the activity finishes.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.AppLogger;
import ixlalia.zhangzhuan.util.MediaUtils;

/**
 * 剪切图片时布局的监听器
 *
 * @name CropImageLayoutListener
 */
final class CropImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CropImageActivity activity;

    CropImageLayoutListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onGlobalLayout() {
        // Global layout fires many times; removing the listener first means the image is loaded
        // only once.
        activity.cropView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        try {
            final Bundle extras = activity.getIntent().getExtras();
            activity.sourceBitmap = extras.getParcelable("data");

            int rotation = 0;
            if (activity.sourceBitmap == null) {
                final String filePath = extras.getString("filepath");

                if (filePath != null) {
                    final ExifInterface exif = new ExifInterface(filePath);
                    final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    final BitmapFactory.Options options = new BitmapFactory.Options();

                    // A bounds-only decode fills in the image's width and height without
                    // allocating pixels, and those values feed the sample-size choice.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    final BitmapFactory.Options opts = MediaUtils.applySampleSize(1, options, orientation, activity.cropView.getMeasuredWidth(), activity.cropView.getMeasuredHeight());

                    // The EXIF orientation maps to the rotation applied below; any other value,
                    // normal or mirrored, leaves the rotation at 0.
                    switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                    }

                    activity.sourceBitmap = BitmapFactory.decodeFile(filePath, opts);
                }
            }

            // Neither the extra nor the file gave a bitmap, so there is nothing to crop.
            if (activity.sourceBitmap == null) {
                activity.finish();
                return;
            }

            if (rotation != 0 && activity.sourceBitmap != null) {
                final Matrix matrix = new Matrix();
                // Rotates around the bitmap's centre; createBitmap sizes its result to the rotated
                // bounds, so a 400x300 image turned 90 degrees comes out 300x400.
                matrix.setRotate(rotation, (float) activity.sourceBitmap.getWidth() / 2, (float) activity.sourceBitmap.getHeight() / 2);
                // If the rotated copy cannot be allocated, the error is swallowed and the
                // unrotated bitmap is kept.
                try {
                    final Bitmap bitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), matrix, true);

                    // createBitmap can return the source itself, so the old bitmap is recycled
                    // only when a new one was made.
                    if (activity.sourceBitmap != bitmap) {
                        activity.sourceBitmap.recycle();
                        activity.sourceBitmap = bitmap;
                    }
                } catch (OutOfMemoryError e) {
                    // ignore
                }
            }

            activity.startX = extras.getInt("mAspectX");
            activity.startY = extras.getInt("mAspectY");

            activity.outputPath = extras.getString("savePath");

            activity.cropView.setCropBitmap(activity.sourceBitmap, true);
        } catch (Exception e) {
            // Any failure here, including missing extras, is logged and the screen closes.
            AppLogger.getInstance(activity).writeException(e);
            activity.finish();
            return;
        }

        // Reached only after the bitmap is set; a failed load returns above and leaves the buttons
        // unwired.
        activity.layoutTask.run();

        activity.findViewById(R.id.crop_ok).setOnClickListener(activity);
        activity.findViewById(R.id.crop_cancel).setOnClickListener(activity);
    }
}
