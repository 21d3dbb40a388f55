/*
 * Composes a circle post from trimmed text and, unless the "onlytext" extra is set, up to nine
 * images shown as thumbnails in a container whose last child is normally an add slot. Picked or
 * captured image paths arrive in onActivityResult and are handed to UploadImagesThread.
 * loadThumbnail decodes one file and posts the bitmap to the UI thread in a CirclePublishSaveTask,
 * and showThumbnail places a decoded bitmap as a row. Each row keeps its file path as the tag of
 * its first child, and imageCount counts the rows that hold images. Publishing returns the paths
 * and text as the result, finishes, and starts SendMessageThread.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import mivarel.cjx.component.download.ImageUtils;

//发表圈子动态界面
public class CirclePublishActivity extends Activity implements
		View.OnClickListener {
	/** 图片容器 */
	LinearLayout imageContainer;
	/** 图片最大张数 */
	private final int maxImages = 9;
	/** 退出确认弹窗 */
	Dialog exitDialog;
	/** 内容编辑框 */
	private EditText contentEdit;

	/** 刷新图片张数显示 */
	final void updateCount()
	{
		// circle_count is a format string that takes imageCount, so this runs after every change
		// to the count; countText is only set in image mode.
		countText.setText(String.format(getString(R.string.circle_count),imageCount));
	}
	
	/** 图片张数显示 */
	private TextView countText;
	/** 图片控件生成器 */
	LayoutInflater inflater;
	/** 更多隐藏面板 */
	private View panel;
	/** 遮罩层 */
	View mask;
	/** 动画效果 */
	private Animation slideInAnimation, slideOutAnimation;
	/** 相册请求标识 */
	private final int requestPick = 2;
	/** 相机请求标识 */
	private final int requestCamera = 3;
	/** 临时保存路径 */
	private String tempPath;
	/** 发布中标识 */
	boolean publishing = false;

	/**
	 * A back key-down is consumed here and returns false: it closes the pick panel while its mask
	 * shows, otherwise it runs the exit check. Every other event goes through the normal dispatch,
	 * including the back key-up.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截返回键
		boolean dispatch = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mask != null && mask.getVisibility() == View.VISIBLE) {
				togglePanel(false);
			} else {
				confirmExit();
			}
		} else {
			dispatch = super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	/** 确认退出 */
	private void confirmExit() {
		// In text-only mode there is no container, so 1 stands for "only the add slot", the same
		// as having no images.
		int count = imageContainer == null ? 1 : imageContainer
				.getChildCount();
		String content = contentEdit.getText().toString().trim();
		// There is nothing to lose when there are no image rows and the trimmed text is blank, so
		// the screen closes without asking.
		if (count == 1 && content.length() == 0) {
			finish();
		} else {
			// The dialog is built once and reused on later back presses; onDestroy dismisses and
			// drops it.
			if (exitDialog == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View dialogView = inflater.inflate(R.layout.dialog_back_warn, null);
				dialogView.findViewById(R.id.tv_dialog_confirm)
						.setOnClickListener(new PublishCloseFinishListener(this));
				dialogView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(
						new ExitDialogCancelListener(this));
				TextView warn = (TextView) dialogView
						.findViewById(R.id.tv_back_message);
				TextView tips = (TextView) dialogView
						.findViewById(R.id.tv_back_tip);
				warn.setText(getString(R.string.circle_no_saved));
				tips.setText(getString(R.string.circle_edit_content));
				exitDialog = new Dialog(this, R.style.PopDialogStyle);
				exitDialog.setContentView(dialogView);
				Window dialogWindow = exitDialog.getWindow();
				WindowManager.LayoutParams layoutParams = dialogWindow
						.getAttributes();
				// The dialog is 80% of the screen width the application reports, e.g. 1080 px
				// gives 864 px.
				int width = (int) (0.8 * ((ModelApplication) getApplication())
						.getScreenWidth(this));
				layoutParams.width = width;
				dialogWindow.setAttributes(layoutParams);
			}
			exitDialog.show();

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent idata) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			ArrayList<String> paths;
			switch (requestCode) {
			case requestPick:
				if (idata == null) {
					break;
				}
				// The picker returns its selection as a string list under "photo"; if that list is
				// null, uploadImages does nothing.
				paths = idata.getStringArrayListExtra("photo");
				uploadImages(paths);
				break;
			case requestCamera:
				// The camera was told to write to tempPath before launch, so that path becomes the
				// one new image.
				paths = new ArrayList<>();
				paths.add(tempPath);
				uploadImages(paths);
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			confirmExit();
			break;
		case R.id.iv_common_publish:
			// The button is disabled to block a second publish and is re-enabled only when the
			// post turns out empty.
			v.setClickable(false);
			InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm2.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			// Same emptiness rule as confirmExit: a single child means only the add slot, and no
			// container counts the same.
			int count = imageContainer == null ? 1 : imageContainer
					.getChildCount();
			String content = contentEdit.getText().toString().trim();
			if (count == 1 && content.length() == 0) {
				Toast.makeText(this, "请输入发布内容", Toast.LENGTH_SHORT).show();
				// 内容为空时恢复按钮，以便补充内容后再次发布
				v.setClickable(true);
				break;
			}
			String urls[] = null;
			ArrayList<String> list = null;
			if (imageContainer != null) {
				if (count > 1) {
					list = new ArrayList<String>();
					for (int i = 0; i < count; i++) {
						// Each child is cast to a RelativeLayout whose first child is the image
						// view. The add slot has no tag and is skipped, while a full container's
						// last slot carries a path, e.g. 3 images give 4 children and 3 paths.
						View iv = ((RelativeLayout)imageContainer.getChildAt(i)).getChildAt(0);
						if (iv.getTag() != null) {
							list.add((String) iv.getTag());
						}
					}
				}
			}
			// Keeps onDestroy from deleting the image files named in the rows, because the publish
			// thread started below still uses those paths.
			deleteTempFile = false;
			Intent idata = new Intent();
			if (list != null) {
				urls = new String[list.size()];
				list.toArray(urls);
			}
			// With no images the "picture" extra is null, not an empty array.
			idata.putExtra("picture", urls);
			idata.putExtra("content", content);
			setResult(RESULT_OK, idata);
			this.finish();
			// Started after finish, so the screen closes at once; the thread gets the same path
			// list and text that went into the result.
			new SendMessageThread(this, list, content).start();
			break;
		case R.id.pick_panel_mask:
			togglePanel(false);
			break;
		case R.id.inner_image:
			togglePanel(true);
			break;
		case R.id.pick_gallary: {
			Intent intent = new Intent(CirclePublishActivity.this,
					ImageSelectActivity.class);
			// Tells the picker how many more images fit, e.g. 4 already added gives 5.
			intent.putExtra("content", maxImages - imageCount);
			startActivityForResult(intent, requestPick);
			togglePanel(false);
			break;
		}
		case R.id.pick_camera: {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture path is built once under the media cache directory and then reused, so
			// every capture writes the same "temp.jpeg".
			if (tempPath == null) {
				StringBuilder sb = new StringBuilder();
				sb.append(MediaUtils.getCacheDir(this)).append("temp.jpeg");
				tempPath = sb.toString();
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					tempPath)));
			startActivityForResult(intent, requestCamera);
			togglePanel(false);
			break;
		}
		case R.id.inner_delete: {
			RelativeLayout del = (RelativeLayout) v.getParent();
			// A row that is already detached is ignored, so a repeated click does nothing.
			if (del.getParent() != null) {
				recycleItem(del);
				imageContainer.removeView(del);
				// When all nine slots hold images there is no add slot, so removing one must
				// restore it at the end: e.g. 9 children drop to 8, then go back to 9 with the new
				// add slot, and imageCount becomes 8.
				if (imageCount == maxImages) {
					View more = inflater.inflate(R.layout.item_image_container,
							null);
					more.findViewById(R.id.inner_delete)
							.setVisibility(View.GONE);
					more.findViewById(R.id.inner_image).setOnClickListener(this);
					imageContainer.addView(more);
				}
				imageCount--;
				updateCount();
			}
			break;
		}
		}
	}

	/** 回收资源 */
	private void recycleItem(RelativeLayout del) {
		// The first child of a row is the thumbnail view; its tag is the file path, or null for
		// the add slot.
		ImageView image = (ImageView) del.getChildAt(0);
		// The file is deleted only while deleteTempFile is true, and publishing clears that flag.
		if (image.getTag() != null && deleteTempFile) {
			String path = (String) image.getTag();
			File temp = new File(path);
			if (temp.exists()) {
				temp.delete();
			}
		}
		Drawable drawable = image.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
			if (bm != null) {
				// The view is cleared before recycling, so it never draws a recycled bitmap.
				image.setImageBitmap(null);
				bm.recycle();
			}
		}
	}

	/** 加载待发表图片 */
	private void uploadImages(ArrayList<String> images) {
		if (images != null) {
			Thread task = new UploadImagesThread(this, images);
			task.start();
		}
	}

	/** 已添加的图片张数 */
	int imageCount = 0;
	/** 图片缩略图的宽度 */
	private int thumbWidth = 0;

	/**
	 * 加载缩略图
	 * 
	 * @param path
	 */
	private void loadThumbnail(String path) {
		// Runs on the caller's thread; only the final hand-off touches views.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads just the image size into opts without allocating pixels.
		// applySampleSize then uses that size and thumbWidth to give the options for the real,
		// reduced decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		Bitmap bm = BitmapFactory.decodeFile(path,
				MediaUtils.applySampleSize(2, opts, 0, thumbWidth,
						thumbWidth));

		// The path and bitmap go to the UI thread inside a CirclePublishSaveTask, because views
		// may only be changed there.
		runOnUiThread(new CirclePublishSaveTask(this, path, bm));
	}

	/** 为指定界面加载缩略图 */
	static void decodeThumbnail(CirclePublishActivity activity, String path) {
		// Gives code outside this class access to the private loadThumbnail.
		activity.loadThumbnail(path);
	}

	/** 将解码后的缩略图加入图片容器 */
	static void showThumbnail(CirclePublishActivity activity, String path, Bitmap bm) {
		// The count goes up first, so updateCount at the end shows the new total.
		activity.imageCount++;
		// Nine children means eight images plus the add slot. The ninth image then takes over that
		// slot instead of adding a row, so the container stays at nine children.
		if (activity.imageContainer.getChildCount() == activity.maxImages) {
			// 容器已满时由最后一个添加按钮显示图片
			View last = activity.imageContainer.getChildAt(activity.maxImages - 1);
			View delete = last.findViewById(R.id.inner_delete);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(activity);
			ImageView iv = (ImageView) last.findViewById(R.id.inner_image);
			iv.setTag(path);
			iv.setImageBitmap(bm);
			// Removing the listener stops the filled slot from opening the pick panel.
			iv.setOnClickListener(null);
		} else {
			View item = activity.inflater.inflate(R.layout.item_image_container, null);
			item.findViewById(R.id.inner_delete).setOnClickListener(activity);
			ImageView iv = (ImageView) item.findViewById(R.id.inner_image);
			iv.setImageBitmap(bm);
			iv.setTag(path);
			// Inserted just before the add slot, so that slot stays last.
			activity.imageContainer.addView(item, activity.imageContainer.getChildCount() - 1);
		}
		activity.updateCount();
	}

	/**
	 * Set in onCreate, from the saved state after recreation or otherwise from the application's
	 * current token.
	 */
	String token = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pub_circle);
		findViewById(R.id.iv_common_back).setOnClickListener(this);
		findViewById(R.id.iv_common_publish).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.ev_circle_content);
		// 仅文字
		boolean textOnly = getIntent().getBooleanExtra("onlytext", false);
		// Image widgets are set up only when images are allowed; otherwise imageContainer,
		// countText and inflater stay null, and the null checks elsewhere take the text-only path.
		if (!textOnly) {
			findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
			imageContainer = (LinearLayout) findViewById(R.id.images_container);
			countText = (TextView) findViewById(R.id.tv_circle_count);
			updateCount();
			inflater = LayoutInflater.from(this);
			// This first child is the add slot: its delete button is hidden and its image opens
			// the pick panel.
			View ll = inflater.inflate(R.layout.item_image_container, null);
			ll.findViewById(R.id.inner_delete).setVisibility(View.GONE);
			View btn = ll.findViewById(R.id.inner_image);
			btn.setOnClickListener(this);
			// 计算缩略图的宽度
			ImageUtils.measureView(btn);
			thumbWidth = btn.getMeasuredWidth();
			imageContainer.addView(ll);
		}

		if (savedInstanceState != null) {
			// 重新加载原先的图片
			if (!textOnly) {
				ArrayList<String> paths = savedInstanceState
						.getStringArrayList("list");
				if (paths != null && paths.size() > 0) {
					for (String s : paths) {
						// This decodes on the UI thread, and runOnUiThread runs the hand-off at
						// once because the call is already on that thread.
						loadThumbnail(s);
					}
				}
				tempPath = savedInstanceState.getString("tempPath");
			}
			// 重新加载原先的编辑内容
			contentEdit.setText(savedInstanceState.getString("contentEt"));
			token = savedInstanceState.getString("token");
			// 恢复位置信息
			SharedPreferences sp = getSharedPreferences(
					getString(R.string.sp_key), MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Writes back the location that onSaveInstanceState copied out of the same prefs file.
			editor.putString("location", savedInstanceState.getString("area"));
			editor.commit();
		} else {
			token = ModelApplication.token;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitDialog != null) {
			exitDialog.dismiss();
		}
		exitDialog = null;
		inflater = null;
		slideInAnimation = null;
		slideOutAnimation = null;
		if (imageContainer != null) {
			int length = imageContainer.getChildCount();
			for (int i = 0; i < length; i++) {
				// Every row, image or add slot, gives up its bitmap, and files named in tags are
				// deleted unless publishing cleared deleteTempFile.
				recycleItem((RelativeLayout) imageContainer.getChildAt(i));
			}
			imageContainer.removeAllViews();
			// The camera capture file is removed whenever a capture path was set.
			if (tempPath != null) {
				File temp = new File(tempPath);
				if (temp.exists()) {
					temp.delete();
				}
			}
			tempPath = null;
		}
		System.gc();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Only image mode has paths and a capture path to save; text, token and location are saved
		// in both modes.
		if (imageContainer != null) {
			int count = imageContainer.getChildCount();
			ArrayList<String> paths = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				ImageView iv = (ImageView) ((RelativeLayout) imageContainer
						.getChildAt(i)).getChildAt(0);
				if (iv.getTag() != null) {
					paths.add((String) iv.getTag());
				}
			}
			outState.putStringArrayList("list", paths);
			outState.putString("tempPath", tempPath);
		}

		outState.putString("contentEt", contentEdit.getText().toString());
		outState.putString("token", ModelApplication.token);
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.sp_key), MODE_PRIVATE);
		outState.putString("area", sp.getString("location", ""));
		super.onSaveInstanceState(outState);
	}

	/** 切换发布面板动作 */
	private void togglePanel(boolean show) {
		if (show) {
			// The mask, panel, both animations and the picker buttons are looked up and wired only
			// on the first show.
			if (mask == null) {
				this.mask = findViewById(R.id.pick_panel_mask);
				mask.setOnClickListener(this);
				this.panel = findViewById(R.id.pick_panel);
				// 获取动画
				slideInAnimation = AnimationUtils.loadAnimation(this,
						R.anim.fade_in);
				slideOutAnimation = AnimationUtils.loadAnimation(this,
						R.anim.fade_out);
				slideOutAnimation
						.setAnimationListener(new CirclePublishAnimationListener(this));
				findViewById(R.id.pick_gallary).setOnClickListener(this);
				findViewById(R.id.pick_camera).setOnClickListener(this);
			}
			mask.setVisibility(View.VISIBLE);
			panel.startAnimation(slideInAnimation);
		} else {
			// While publishing is true, hiding is skipped; otherwise the fade-out runs with
			// CirclePublishAnimationListener attached. A hide needs a prior show, because panel is
			// only set there.
			if (!publishing) {
				panel.startAnimation(slideOutAnimation);
			}

		}
	}

	/** 删除暂存文件的标识 */
	private boolean deleteTempFile = true;
}
