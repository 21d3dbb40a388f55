/*
 * Loads bitmaps scaled toward a target size, from a local cache file when one exists or else
 * straight from a URL, and maps server URLs to cache paths. getLocalPath ties this to HttpHelper:
 * it resolves the cache path, downloads into it if the file is absent, and returns the cache path
 * only if the file then exists. Scaled decoding reads the image bounds first, then
 * configureOptions picks a sample size and RGB_565.
 */
package mivarel.cjx.component.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;

import ixlalia.zhangzhuan.util.MediaUtils;

public final class ImageLoader {
	private static ImageLoader instance;
	private static ReentrantLock lock = new ReentrantLock();

	/**
	 * Makes two requests to the same URL: the first reads only the dimensions, and the second
	 * decodes the pixels with the computed sample size. Returns null on I/O failure.
	 */
	private static Bitmap loadBitmapFromUrl(String url, int targetWidth,
			int targetHeight) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			java.net.URL imgUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// 不将Bitmap加载到内存
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			// The bounds pass used up the stream, so the pixels are read from a new one.
			is.close();
			is = imgUrl.openStream();

			options = configureOptions(options, targetWidth, targetHeight);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns null when localPath is null or either target size is not positive. If the local file
	 * is missing, it decodes from path over the network without saving the result. Only purgeable
	 * decodes are scaled; otherwise the image loads at full size. An OutOfMemoryError is caught
	 * and yields null.
	 */
	public static Bitmap loadBitmap(String path, String localPath,
			int targetWidth, int targetHeight, boolean purgeable) {
		Bitmap bitmap = null;
		if (localPath == null || targetWidth <= 0 || targetHeight <= 0)
			return null;
		FileInputStream is = null;
		try {
			File srcFile = new File(localPath);
			if (!srcFile.exists()) {
				bitmap = loadBitmapFromUrl(path, targetWidth, targetHeight);
			} else {
				is = new FileInputStream(srcFile);
				if (purgeable) {
					// 不将Bitmap加载到内存
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// Bounds are read through decodeFile on the path, so the stream is still
					// unread for the real decode.
					BitmapFactory.decodeFile(localPath, options);

					options = configureOptions(options, targetWidth,
							targetHeight);
					bitmap = BitmapFactory.decodeStream(is, null, options);
				} else {
					bitmap = BitmapFactory.decodeStream(is);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			System.out.println(localPath + "加载内存溢出");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	// 压缩处理Bitmap，减少加载到内存中的Size
	private static BitmapFactory.Options configureOptions(
			BitmapFactory.Options options, int targetWidth, int targetHeight) {
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Integer truncation sets the sample size. For example, a 1000x600 image with a 300x300
		// target gives ratios 3 and 2, so inSampleSize is 3. A 400x300 image gives ratio 1, so it
		// is decoded at full size.
		if (options.outWidth > targetWidth || options.outHeight > targetHeight) {
			int widthRatio = (int) ((float) options.outWidth / (float) targetWidth);
			int heightRatio = (int) ((float) options.outHeight / (float) targetHeight);
			if (widthRatio > 1 || heightRatio > 1) {
				if (widthRatio > heightRatio) {
					options.inSampleSize = widthRatio;
				} else {
					options.inSampleSize = heightRatio;
				}
			}
		}
		return options;
	}

	// 将服务器路径转换为本地路径
	public static String resolvePath(String path, Context context) {
		// Strips the configured server prefix, which replaceFirst treats as a regex, and for any
		// other http URL drops the scheme and host. It then prefixes the cache dir. For example,
		// host h with path img/a.png becomes cacheDir + "img/a.png". A path already under the
		// cache dir is left unchanged, so applying this twice gives the same result.
		if (path == null)
			return null;
		else {
			// 截断后台域名
			path = path.replaceFirst(
					System.getProperty("server.url", "http://203.0.113.10/model/germination/"), "");
			// 后台路径转换为本地路径
			if (path.startsWith("http://")) {
				path = path.replace("http://", "");
				path = path.substring(path.indexOf("/") + 1);
			}
			// 补充本地路径
			String localPath = MediaUtils.getCacheDir(context);
			if (!path.startsWith(localPath)) {
				path = localPath + path;
			}
		}
		return path;
	}

	/**
	 * Creates the single instance on first use, constructing it while holding the class lock.
	 */
	public static ImageLoader getInstance() {
		try {
			if (instance == null) {
				lock.lock();
				instance = new ImageLoader();
				lock.unlock();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Downloads synchronously on the calling thread when the cache file is missing. Returns the
	 * cache path if the file exists afterward, and the original path otherwise.
	 */
	public String getLocalPath(Context context, String path) {
		String localPath = resolvePath(path, context);
		File file = new File(localPath);
		if (!file.exists()) {
			HttpHelper.downloadFile(path, localPath, new DownloadCallback(this));
		}
		return file.exists() ? localPath : path;
	}
}
