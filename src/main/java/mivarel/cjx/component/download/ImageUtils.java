package mivarel.cjx.component.download;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * View and bitmap helpers for the loaders: measuring a view before it is laid out, and the round
 * crop applied to images whose type tag is 10002 (avatars).
 */
public final class ImageUtils {

	/**
	 * Measures the view with its own layout size (or unbounded where it has none), so that
	 * getMeasuredWidth/Height are usable before the first layout pass.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = params.width > 0
				? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = params.height > 0
				? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * Crops the bitmap to a circle centred on it, with the shorter side as diameter. A null
	 * bitmap stays null; the source is recycled once the round copy is made.
	 */
	public static Bitmap transform(Bitmap source) {
		if (source == null)
			return null;
		int size = Math.min(source.getWidth(), source.getHeight());
		if (size <= 0)
			return source;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		source.recycle();
		return output;
	}
}
