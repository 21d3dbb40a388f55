/*
 * A thumbnail grid for choosing or browsing images, sized to 80% of the screen width and 60% of
 * its height. An ACTION_PICK intent gives browse-only mode with the cancel and confirm buttons
 * hidden; any other action gives selection mode with a count in the title and a confirm listener.
 * onCreate attaches the listeners and starts LoadImagesThread. loadThumbnail first decodes the
 * MediaStore thumbnail for an image id, then falls back to a downsampled decode of the original
 * file using computeDecodeOptions. onDestroy recycles the bitmaps of the grid's attached child
 * views through the adapter and drops the view references.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;

/**
 * 图片选择界面
 */
public class ImageSelectActivity extends Activity {
	/**
	 * 浏览缩略图的适配器
	 */
	ImageGridAdapter thumbnailAdapter;
	/**
	 * 用来浏览缩略图
	 */
	GridView gridView;
	/**
	 * 标题
	 */
	TextView titleView;
	/**
	 * 返回按钮
	 */
	View backButton;
	/**
	 * 界面最外层的容器
	 */
	View container;
	
	/**
	 * 是否以ACTION_PICK方式启动（只浏览图片）
	 */
	boolean pickMode = false;
	/**
	 * 获取缩略图解析类
	 */
	ContentResolver resolver;

	/**
	 * 装载缩略图
	 * 
	 * @param imageId
	 *            原图Id
	 * @param path
	 *            原图路径
	 * @param maxW
	 *            允许最大宽度
	 * @param maxH
	 *            允许最大高度
	 * @return 图片
	 */
	final Bitmap loadThumbnail(long imageId, String path, int maxW, int maxH) {
		//只检索缩略图路径，不加载图片
		String[] mData = { MediaStore.Images.Thumbnails.DATA };
		// Matches thumbnail rows whose IMAGE_ID equals the given id, with the id written as a
		// quoted literal.
		String where = MediaStore.Images.Thumbnails.IMAGE_ID + "='" + imageId + "'";
		//获取缩略图
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, mData, where, null, null);
		String thumbnailPath = null;
		//尝试获取缩略图的图片路径
		if(cursor.moveToFirst()) {
			int mDataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			// Each row overwrites thumbnailPath, so if one image has several thumbnail rows, the
			// last row's path is used.
			do {
				thumbnailPath = cursor.getString(mDataColumn);
			} while (cursor.moveToNext());
		}
		// The cursor is closed before any decoding, so no query resource stays open during the
		// slow bitmap work.
		cursor.close();
		//先试图直接获取缩略图
		Bitmap bitmap = null;
		if(thumbnailPath != null) {
			// If the thumbnail file cannot be decoded, decodeFile gives null and the original-file
			// fallback below runs.
			bitmap = BitmapFactory.decodeFile(thumbnailPath, computeDecodeOptions(thumbnailPath, maxW, maxH));
		}
		//尝试从原图中获取一个缩略图
		if(bitmap == null) {
			// Only this fallback decode catches OutOfMemoryError; in that case the method returns
			// null.
			try {
				bitmap = BitmapFactory.decodeFile(path, computeDecodeOptions(path, maxW, maxH));
			} catch (OutOfMemoryError e) {
				System.out.println("加载" + path + "内存溢出");
			}
		}
		return bitmap;
	}

	/**
	 * 通过使用采样与收缩的方法加载图片以节省内存
	 * 
	 * @param path
	 *            图片文件的绝对路径
	 * @param maxW
	 *            将要加载的图片位图所能达到的最大宽度
	 * @param maxH
	 *            将要加载的图片位图所能达到的最大高度
	 * @return 收缩处理后的位图选项对象
	 */
	private static BitmapFactory.Options computeDecodeOptions(String path, int maxW, int maxH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		//只用来获取图片的长宽
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating a
		// bitmap. The flag is cleared below so the returned options decode the real pixels.
		BitmapFactory.decodeFile(path, options);
		//回收Native占用内存
		options.inPurgeable = true;
		//共享图片位图
		options.inInputShareable = true;
		//不采用图片位图抖动
		options.inDither = false;
		options.inPurgeable = true;
		//使用RGB_565
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		//加载图片不仅仅采样
		options.inJustDecodeBounds = false;
		//采样比例
		int xSampleSize = options.outWidth / maxW;
		// Integer division truncates. For example, a 4000×3000 image with a 200×200 limit gives 20
		// and 15, so inSampleSize becomes 20.
		int ySampleSize = options.outHeight / maxH;
		//由于是等比缩放，选取系数较大的
		if (xSampleSize > 1 || ySampleSize > 1) {
			//x>y，取x；否则取y
			if (xSampleSize > ySampleSize) {
				options.inSampleSize = xSampleSize;
			} else {
				options.inSampleSize = ySampleSize;
			}
		}
		return options;
	}

	/**
	 * 获取路径所在的目录，位于根目录下时返回"/"
	 */
	static String getParentPath(String path) {
		// Returns "/" when the first slash is also the last one (for example "/a.jpg") or when
		// there is no slash. "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM".
		return path.lastIndexOf("/") == path.indexOf("/") ? "/" : path.substring(0, path.lastIndexOf("/"));
	}

	/**
	 * 获取路径中的文件名
	 */
	static String getFileName(String path) {
		// "/sdcard/a.jpg" gives "a.jpg". A path without a slash is returned whole.
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * 加载完成：加载容器已从界面移除，不再持有它
	 */
	static void finishLoading(ImageSelectActivity activity) {
		activity.container = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_gallery);
		String action = this.getIntent().getAction();
		titleView = (TextView) this.findViewById(R.id.header_title);
		//只浏览图片
		if (action != null && action.equals(Intent.ACTION_PICK)) {
			pickMode = true;
			findViewById(R.id.images_select_cancel).setVisibility(View.GONE);
			findViewById(R.id.images_select_confirm).setVisibility(View.GONE);
			titleView.setText("图库");
		}
		//选择图片
		else {
			titleView.setText("图库 (已选中0张图片)");
			findViewById(R.id.images_select_confirm).setOnClickListener(new ImageSelectConfirmListener(this));
		}
		//调整对话框尺寸（屏幕的0.8和0.6）
		ModelApplication application = (ModelApplication) getApplication();
		gridView = (GridView) findViewById(R.id.images_thumbnail_gv);
		LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		// The grid and the outer container get the same size, so the grid fills the dialog-like
		// box.
		gridParams.height = (int) (application.getScreenHeight(this) * 0.6);
		gridParams.width = (int) (application.getScreenWidth(this) * 0.8);
		gridView.setLayoutParams(gridParams);
		//获取最外层的布局
		container = findViewById(R.id.container);
		LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
		containerParams.height = (int) (application.getScreenHeight(this) * 0.6);
		containerParams.width = (int) (application.getScreenWidth(this) * 0.8);
		container.setLayoutParams(containerParams);
		//返回按钮
		backButton = this.findViewById(R.id.header_back);
		//返回按钮的监听器
		backButton.setOnClickListener(new ImageSelectResetListener(this));
		//关闭按钮的监听器
		findViewById(R.id.images_select_close).setOnClickListener(new ImageSelectCloseListener(this));
		//异步加载'图库'界面中的图片
		new LoadImagesThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getChildCount covers only the child views currently attached to the grid, so only their
		// bitmaps are recycled here.
		if (thumbnailAdapter != null) {
			//回收缩略图的位图数据
			int count = gridView.getChildCount();
			for (int i = 0; i < count; i++) {
				thumbnailAdapter.recycleViewBitmap(gridView.getChildAt(i));
			}
			thumbnailAdapter = null;
		}
		gridView = null;
		titleView = null;
		backButton = null;
		container = null;
		//内存清理工作
		System.gc();
	}
}
