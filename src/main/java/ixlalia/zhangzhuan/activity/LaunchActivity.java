/*
 * Shows a full-screen splash image, using a cached file when available and otherwise the bundled
 * drawable. It registers for push if not yet recorded, then starts a cache-cleaning thread and an
 * update check. The back key is suppressed while the splash is shown. onDestroy recycles the
 * bitmap only when it was decoded from the cached file.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;

public class LaunchActivity extends Activity {
	ImageView splashImage;
	boolean cacheTaskDone = false;
	boolean updateTaskDone = false;
	boolean splashFromFile = false;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
	    // Returning false for a back ACTION_DOWN swallows it; every other key event goes through
	    // normal dispatch.
	    return (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) ? false : super.dispatchKeyEvent(event); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = getSharedPreferences(getString(R.string.preferences_file_name), MODE_PRIVATE);
		int version = preferences.getInt("version", 0);
		splashImage = new ImageView(this);
		splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
		String path = MediaUtils.getCacheDir(this)+"launcher.jpeg";
		File file = new File(path);
		// A stored "version" of 0, the default on first run, or a missing file falls back to the
		// bundled image.
		if(version == 0 || !file.exists()){
			splashImage.setImageDrawable(getResources().getDrawable(R.drawable.launcher));
		}else{
			Drawable drawable = Drawable.createFromPath(path);
			splashImage.setImageDrawable(drawable);
			splashFromFile = true;
		}
		setContentView(splashImage);
		// The "status" flag defaults to false, so registration is attempted on each launch until
		// it is stored as true.
		boolean pushRegistered = preferences.getBoolean("status",false);
		if(!pushRegistered){
			XGPushManager.registerPush(this,new PushRegisterCallback(this));
		}
		new CacheCleanThread(this).start();
		new UpdateCheckTask(this).start();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapDrawable drawable = (BitmapDrawable)splashImage.getDrawable();
		// Only the file-decoded bitmap is recycled; the bundled resource drawable is left alone.
		if(drawable != null && splashFromFile){
			Bitmap bitmap = drawable.getBitmap();
			if(bitmap != null)bitmap.recycle();
		}
		splashImage = null;
		System.gc();
	}

}
