/*
 * Crops an image shown in a CropImageView; a CropImageLayoutListener is attached to the view's
 * global layout events. On confirm, the area under the crop overlay is copied out of sourceBitmap
 * and written to outputPath. With circleCrop set, only the circle inscribed in that area is kept
 * and the rest is transparent. The caller gets RESULT_OK only when saving succeeds; cancel or a
 * failed save finishes without setting a result.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.CropImageView;
import ixlalia.zhangzhuan.view.CropOverlay;

public class CropImageActivity extends Activity implements View.OnClickListener {
	boolean circleCrop = false;
	String outputPath = null;

	CropImageView cropView;
	/** 载入的原始图片 */
	Bitmap sourceBitmap;
	int startX;
	int startY;
	/** 剪裁框 */
	CropOverlay cropRect;
	final Handler handler = new Handler();

	Runnable layoutTask = new CropImageMatrixTask(CropImageActivity.this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_cancel:
			this.finish();
			break;
		case R.id.crop_ok: {
			// 裁剪图片，然后保存
			Rect rect = cropRect.getCropRect();
			// drawBitmap reads the crop rect in sourceBitmap pixels, and the target is the same
			// size, so the copy is not scaled.
			final int width = rect.width();
			final int height = rect.height();
			Bitmap dst = Bitmap.createBitmap(width, height,
					circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(dst);
			final Rect dstRect = new Rect(0, 0, width, height);
			canvas.drawBitmap(sourceBitmap, rect, dstRect, null);
			if (circleCrop) {
				Canvas cvs = new Canvas(dst);
				Path path = new Path();
				// The radius is half the shorter side and the circle is centred, e.g. a 300x200
				// crop gives centre (150,100) and radius 100.
				path.addCircle(width / 2.f, height / 2.f, width > height ? height
						/ 2.f : width / 2.f, Path.Direction.CW);
				// DIFFERENCE clips to everything outside the circle, so CLEAR then erases only the
				// corners.
				cvs.clipPath(path, Region.Op.DIFFERENCE);
				cvs.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			if (MediaUtils.saveBitmap(dst,outputPath))
			{
				setResult(RESULT_OK);
			}else
			{
				Toast.makeText(this,getString(R.string.save_error), Toast.LENGTH_SHORT).show();
			}
			// The cropped bitmap is freed whether the save succeeded or failed.
			dst.recycle();
			finish();
			break;
		}
		default:

			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_corp);
		cropView = (CropImageView) findViewById(R.id.iv_city_crop);
		cropView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CropImageLayoutListener(this));
	}

	@Override
	protected void onDestroy() {
		// sourceBitmap may still be null here, so it is recycled only when set.
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		super.onDestroy();
		System.gc();
	}

}
