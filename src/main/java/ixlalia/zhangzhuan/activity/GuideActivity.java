/*
 * Shows guide pages when the version stored in prefs differs from the installed one; otherwise it
 * goes straight to MainActivity. On a mismatch it sets "status" to false, shows a ViewPager fed by
 * GuidePagerAdapter, and drops and re-requests the XG push registration. Three ImageViews are
 * reused across the five guide images, and startListener holds a GuideStartListener.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;

import ixlalia.zhangzhuan.R;

/***
 * 应用引导界面 在版本更新后显示
 */
public class GuideActivity extends Activity {
	/** 引导页控件 */
	ImageView[] guidePages;
	/** 引导页图片 */
	final int[] guideImages = { 2130837957, 2130837958, 2130837959,
			2130837960, 2130837961 };
	/** 当前页面 */
	int currentPage = 0;
	/** 跳转监听器 */
	View.OnClickListener startListener = new GuideStartListener(this);
	/** 记录状态使用 */
	SharedPreferences.Editor prefsEditor;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截返回键
		boolean dispatch = false;
		// A back key-down is swallowed and returns false, so it never reaches the default
		// handling; the key-up still goes through.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		} else {
			dispatch = super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionCode = pi.versionCode;
			SharedPreferences sp = getSharedPreferences(
					getString(R.string.sp_key), Context.MODE_PRIVATE);
			// A missing "id" entry reads as -1 and is compared like any stored code.
			int spValue = sp.getInt("id", -1);
			if (spValue != versionCode) {
				prefsEditor = sp.edit();
				prefsEditor.putBoolean("status", false);
				prefsEditor.commit();

				ViewPager viewPager = new ViewPager(this);
				// 页面控件循环使用，数量少于图片数
				guidePages = new ImageView[3];
				for (int i = 0; i < 3; i++) {
					ImageView iv = new ImageView(this);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					guidePages[i] = iv;
				}
				GuidePagerAdapter adapter = new GuidePagerAdapter(this,guidePages, guideImages.length);
				viewPager.setAdapter(adapter);
				this.setContentView(viewPager);
				// Push registration is dropped and then requested again, and each step reports to
				// its own callback.
				XGPushManager.unregisterPush(this, new UnregisterCallback(this));
				XGPushManager.registerPush(this, new RegisterCallback(this));
			} else {
				// When the versions match, the guide is skipped and this activity finishes, so
				// back does not return to it.
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, no content view is set and only a toast appears.
			Toast.makeText(this, "Red Version Error", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the guide path creates page views; the skip path leaves guidePages null.
		if (guidePages != null) {
			for (int i = 0; i < 3; i++) {
				ImageView iv = guidePages[i];
				// A page that was never shown has no drawable and is skipped.
				if (iv.getDrawable() == null) {
					continue;
				}
				BitmapDrawable bd = (BitmapDrawable)iv.getDrawable();
				if (bd != null) {
					Bitmap bm = bd.getBitmap();
					if (bm != null) {
						// The bitmap comes from setImageResource and is shared through the Resources
						// cache, so it is only detached, never recycled.
						iv.setImageBitmap(null);
					}
				}
			}
			guidePages = null;
			System.gc();
		}
	}

}
