/*
 * Gathers static helpers for images, audio, display text and cache folders. compressImage reads
 * the EXIF orientation and the bounds, then picks a sampling level from the file size for
 * applySampleSize. It then decodes, caps the longer side at 854 pixels through scaleBitmap,
 * optionally rotates, and writes a timestamped JPEG. getCacheDir resolves and memoizes one base
 * directory, using external cache when storage is mounted and internal cache otherwise. The upload
 * folder methods build per-user subfolders beneath it and create them on demand.
 */
package ixlalia.zhangzhuan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ixlalia.zhangzhuan.model.Article;

public final class MediaUtils {

	/**
	 * Resolved once by getCacheDir and then reused; it always ends with '/'.
	 */
	private static String	cacheDir;

	/**
	 * Expects options already filled by a bounds-only decode. type 0 only turns bounds-only
	 * decoding off, type 1 or more also picks inSampleSize, and type 2 or more also lets the
	 * decoder choose the pixel config without dithering.
	 */
	public static BitmapFactory.Options applySampleSize(int type,
																											BitmapFactory.Options options,
																											int orientation,
																											int maxWidth,
																											int maxHeight) {
		if (type > 0) {
			if (maxWidth <= 0 || maxHeight <= 0) {
				// A view not laid out yet gives limits of 0, which leave nothing to divide by.
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
					orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				// For a 90 or 270 degree photo the stored width becomes the displayed height, so
				// each side is checked against the opposite limit.
				if (options.outWidth > maxHeight || options.outHeight > maxWidth) {
					int widthRatio = options.outWidth / maxHeight;
					int heightRatio = options.outHeight / maxWidth;
					if (widthRatio > 1 || heightRatio > 1) {
						if (widthRatio > heightRatio) {
							options.inSampleSize = widthRatio;
						} else {
							options.inSampleSize = heightRatio;
						}
					}
				}
			} else if (options.outWidth > maxWidth || options.outHeight > maxHeight) {
				// Integer division rounds each ratio down and the larger ratio wins: 3264x2448
				// against 854x854 gives 3 and 2, so inSampleSize is 3. Ratios of 1 and 0, as with
				// 1000x800, leave the image unsampled.
				int widthRatio = options.outWidth / maxWidth;
				int heightRatio = options.outHeight / maxHeight;
				if (widthRatio > 1 || heightRatio > 1) {
					if (widthRatio > heightRatio) {
						options.inSampleSize = widthRatio;
					} else {
						options.inSampleSize = heightRatio;
					}
				}
			}
			if (type > 1) {
				options.inDither = false;
				options.inPreferredConfig = null;
			}
		}
		// Cleared in every case so the next decodeFile call returns pixels instead of bounds only.
		options.inJustDecodeBounds = false;
		return options;
	}

	public static SpannableString buildCommentText(Context context,
																								 LinkListener listener,
																								 boolean showTime,
																								 Article article) {
		// Offsets are taken from the builder's string as parts are appended; sourceId_end stays 0
		// without a url, so the first link span then covers nothing.
		int sourceName_start = 0;
		int sourceName_end = 0;
		int sourceId_end = 0;
		StringBuilder builder = new StringBuilder();
		if (article.getUrl() != null && article.getUrl().length() > 0) {
			builder.append(article.getUrl());
			sourceId_end = builder.length();
		}
		if (article.getAuthor() != null && article.getAuthor().length() > 0) {
			builder.append(" 回复 ");
			sourceName_start = builder.length();
			builder.append(article.getAuthor());
			sourceName_end = builder.length();
		}
		// getCover must not be null here; an 'admin' cover drops the ' : ' separator.
		if (!article.getCover().equals("admin")) {
			builder.append(" : ");
		}
		if (showTime) {
			builder.append(new StringBuilder().append(article.getTitle()).append("  ").toString());
		}
		SpannableString spannableString =
				FaceManager.getInstance().toSpannable(context, builder.toString());
		// An 'admin' cover with no url colors the whole text. Otherwise the leading url part links
		// with cover as its payload, and the author part links separately with source.
		if (article.getCover().equals("admin") && (article.getUrl() == null || article.getUrl().length() == 0)) {
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#eb5252")), 0,
															builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			spannableString.setSpan(new LinkSpan(listener, LinkType.jump, "#475c8c", article.getCover()), 0,
															sourceId_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (sourceName_start > 0 && sourceName_end > sourceName_start) {
			spannableString.setSpan(new LinkSpan(listener, LinkType.jump, "#475c8c", article.getSource()), sourceName_start,
															sourceName_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Negative input gives a fixed ended message. A unit is shown only when strictly more than one
	 * of it remains: 90061 gives 1 day, 1 hour, 1 minute and 1 second, exactly 86400 gives 24
	 * hours and 0 seconds, and 0 gives just 0 seconds.
	 */
	public static String formatRemainingTime(long second) {
		if (second < 0) {
			return "本次竞价活动已结束";
		}
		StringBuilder builder = new StringBuilder().append("剩余");
		if (second > 24 * 3600) {
			int d = (int) (second / (24 * 3600));
			second = second % (24 * 3600);
			builder.append(new StringBuilder().append(d).append("天").toString());
		}
		if (second > 3600) {
			int h = (int) (second / 3600);
			second = second % 3600;
			builder.append(new StringBuilder().append(h).append("小时").toString());
		}
		if (second > 60) {
			int m = (int) (second / 60);
			second = second % 60;
			builder.append(new StringBuilder().append(m).append("分").toString());
		}
		builder.append(new StringBuilder().append(second).append("秒").toString());
		return builder.toString();
	}

	/**
	 * Synchronized so cacheDir is resolved only once; later calls only recreate the folder if it
	 * has been removed.
	 */
	public synchronized static String getCacheDir(Context context) {
		if (cacheDir == null) {
			String storageState = Environment.getExternalStorageState();
			String dirPath = "";
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				File dir;
				// Before Froyo, the external cache path is built by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = context.getExternalCacheDir();
				} else {
					String cacheDirPath =
							"/Android/data/" + context.getPackageName() + "/cache/";
					dir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
				}
				dirPath = dir.getPath();
			} else {
				// This local shadows the static field only inside this block, so the assignment
				// below sets the static one.
				File cacheDir = context.getCacheDir();
				dirPath = cacheDir.getPath();
			}
			dirPath = dirPath + File.separator;
			File dir = new File(dirPath);
			// new File drops the trailing separator, so '/' is added back after taking the
			// absolute path.
			dirPath = dir.getAbsolutePath() + '/';
			cacheDir = dirPath;
		}
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return cacheDir;
	}

	public synchronized static String getGerminationUploadDir(Context context, String username) {
		String dirPath = getCacheDir(context) + "germination/upload/" + username + "/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirPath;
	}

	public synchronized static String getUpAttachmentDir(Context context, String username, int type) {
		String dirPath;
		// type 0 selects the images folder; any other value selects the amr folder.
		if (type == 0) {
			dirPath = getCacheDir(context) + "upload_up/" + username + "/images/";
		} else {
			dirPath = getCacheDir(context) + "upload_up/" + username + "/amr/";
		}
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirPath;
	}

	public static String getFileName(String photoPath) {
		// With no '/' lastIndexOf gives -1, so the whole string comes back.
		return photoPath.substring(photoPath.lastIndexOf("/") + 1);
	}

	private static final int	MAX_WIDTH	= 854;
	private static final int	MAX_HEIGHT	= 854;

	/**
	 * 压缩图片。
	 */
	public static String compressImage(String photoPath, String dirPath, boolean rotate) throws IOException {
		// Returns the new file path, or an empty string when decoding runs out of memory or yields
		// nothing, or when the write fails. An unreadable EXIF header or a failing close throws
		// IOException.
		FileOutputStream fos = null;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		ExifInterface exifInterface = new ExifInterface(photoPath);
		int orientation =
				exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		BitmapFactory.decodeFile(photoPath, options);

		// Files up to 1048576 bytes get type 0 and no sampling, those below 1572564 bytes get type
		// 1, and larger ones get type 2.
		long photoSize = new File(photoPath).length();
		int sampleSize;
		if (photoSize <= 1048576L) {
			sampleSize = 0;
		} else if (photoSize < 1572564L) {
			sampleSize = 1;
		} else {
			sampleSize = 2;
		}
		applySampleSize(sampleSize, options, orientation, MAX_WIDTH, MAX_HEIGHT);

		try {
			bitmap = BitmapFactory.decodeFile(photoPath, options);
			// Sampling only cuts the cost of decoding; scaleBitmap then sets the final size with
			// its 854 cap on the longer side.
			bitmap = scaleBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			System.out.println("压缩图片内存溢出");
		}
		if (bitmap == null) {
			return "";
		}
		// 生成图片
		if (rotate) {
			// 构造Matrix，根据特征值对图片进行旋转
			Matrix matrix = new Matrix();
			// Rotation runs after scaling; quarter turns only swap the sides, so the 854 cap still
			// holds.
			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(270);
					break;
				default:
					break;
			}
			// 重新生成Bitmap
			bitmap =
					Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		if (bitmap != null) {
			// The millisecond timestamp names the file, and any existing file with that name is
			// deleted first.
			String newPath = dirPath + System.currentTimeMillis() + ".jpeg";
			File file = new File(newPath);
			if (file.exists()) {
				file.delete();
			}
			boolean saved = false;
			try {
				File jpegPath = new File(newPath);
				jpegPath.createNewFile();
				fos = new FileOutputStream(jpegPath);
				saved = bitmap.compress(CompressFormat.JPEG, 90, fos);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					fos.close();
				}
				// The bitmap is recycled whether or not the write succeeded.
				bitmap.recycle();
			}
			return saved ? newPath : "";
		} else {
			return "";
		}
	}

	public static void hideKeyboard(Activity context) {
		// peekDecorView returns null when the window has no decor view yet, and then nothing is
		// hidden.
		View view = context.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Children are deleted first because a directory can be deleted only once it is empty. A null
	 * listFiles result is treated like an empty folder, and a path that is neither file nor
	 * directory is left alone.
	 */
	public static void deleteRecursive(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (File f : files) {
					deleteRecursive(f);
				}
				file.delete();
			}
		}
	}

	/**
	 * Scales to the 854 cap and writes JPEG at quality 75, returning false when scaling yields no
	 * bitmap or an IOException occurs.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		Bitmap newBitmap = null;
		FileOutputStream fos = null;
		boolean result = true;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			newBitmap = scaleBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			System.out.println("压缩图片内存溢出");
		}
		if (newBitmap == null) {
			result = false;
		} else {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			try {
				File jpegPath = new File(path);
				jpegPath.createNewFile();
				fos = new FileOutputStream(jpegPath);
				newBitmap.compress(CompressFormat.JPEG, 75, fos);
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				newBitmap.recycle();
			}
		}
		return result;
	}

	/**
	 * The quality argument has no effect on lossless PNG. The input bitmap is recycled, so the
	 * caller must not draw it afterward.
	 */
	public static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 100, output);
		byte[] bytes = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bitmap.recycle();
		return bytes;
	}

	/**
	 * Sums file lengths through every subfolder; a plain file returns its own length.
	 */
	public static long sizeOf(File source) {
		long size = 0;
		if (source.isFile()) {
			size = source.length();
		} else {
			File[] children = source.listFiles();
			for (int i = 0; i < children.length; i++) {
				size += sizeOf(children[i]);
			}
		}
		return size;
	}

	/**
	 * Caps the longer side at 854 and scales the other side with integer division: 3000x2000
	 * becomes 854x569, and a square goes through the width branch. Returns null for null input, on
	 * OutOfMemoryError, or when a side rounds to 0, as 1x2000 does.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap) {
		Bitmap newBitmap = null;
		int newWidth = 0, newHeight = 0, height, width;
		if (bitmap == null) {
			return null;
		}
		height = bitmap.getHeight();
		width = bitmap.getWidth();
		if (height > width) {
			if (height > MAX_HEIGHT) {
				newHeight = MAX_HEIGHT;
				newWidth = width * MAX_HEIGHT / height;
			} else {
				newHeight = height;
				newWidth = width;
			}
		} else {
			if (width > MAX_WIDTH) {
				newWidth = MAX_WIDTH;
				newHeight = height * MAX_WIDTH / width;
			} else {
				newWidth = width;
				newHeight = height;
			}
		}
		if (newWidth > 0 && newHeight > 0) {
			try {
				newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return newBitmap;
	}

	public synchronized static String getUserUploadDir(Context context, String username) {
		String dirPath = getCacheDir(context) + "upload/" + username + "/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirPath;
	}

	public static String getAudioDuration(Context context, String path) {
		// A null path gives an empty string, but a missing file gives null.
		if (path == null) {
			return "";
		}
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		int duration = 0;
		MediaPlayer player = MediaPlayer.create(context, Uri.parse(path));
		if (player != null) {
			// Whole seconds are rounded down and then one is added, so 2500 ms shows as 3 and
			// exactly 3000 ms as 4. If MediaPlayer cannot open the file, the result is 0.
			duration = (player.getDuration() / 1000) + 1;
			player.release();
		}
		return new StringBuilder().append(duration).append("\"").toString();
	}

}
