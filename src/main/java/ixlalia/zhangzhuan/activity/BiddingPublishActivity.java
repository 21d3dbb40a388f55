/*
 * Collects a bidding's theme, due time, price, range, content and an optional cropped photo, then
 * hands them to AddBiddingThread behind a loading dialog. Every click is routed through onClick.
 * The time picker and photo-source panels slide in over a shared overlay whose tag holds the open
 * panel, so back or a tap on the overlay targets that panel. Album and camera pictures go to
 * CropImageActivity and the cropped file comes back in onActivityResult, as does the price picked
 * in PresentActivity. Field text, picker tags and file paths survive recreation through
 * onSaveInstanceState and onCreate, and onDestroy deletes temp files only when finishing.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.NumberText;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.wheel.WheelLayout;

public class BiddingPublishActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Leave-confirmation dialog, built on first use by showChooseDialog and reused after that.
	 */
	Dialog dialog;

	TextView timeView, priceView;
	EditText themeEdit, rangeEdit, contentEdit;
	ImageView imageView;

	/**
	 * pickPanel and timePanel are looked up on their first click; overlayView's tag holds
	 * whichever panel was shown last.
	 */
	View pickPanel, timePanel, overlayView;
	/**
	 * Crop ratio, also used in onCreate to size the photo view: at a content width of 1020 px the
	 * height is 1020 * 45 / 109 = 421 px.
	 */
	final int aspectX = 109, aspectY = 45;

	/**
	 * Request codes that onActivityResult switches on, so each must be distinct.
	 */
	private final int requestPresent = 2, requestPhoto = 7, requestCamera = 8,
			requestCrop = 9;

	/**
	 * cropPath is where CropImageActivity is told to save; takePath is the camera's output file,
	 * reused for every capture.
	 */
	private String cropPath, takePath;
	Animation showAnim, hideAnim;

	Calendar calendar;
	WheelLayout wheelLayout;

	/**
	 * Checks the fields in screen order and stops at the first empty one, showing that field's
	 * hint as the toast, so the hint text doubles as the error message.
	 */
	final void submit() {
		String theme = themeEdit.getText().toString().trim();
		if (theme.length() == 0) {
			Toast.makeText(this, themeEdit.getHint().toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String time = timeView.getText().toString().trim();
		if (time.length() == 0) {
			Toast.makeText(this, timeView.getHint().toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String price = priceView.getText().toString().trim();
		if (price.length() == 0) {
			Toast.makeText(this, priceView.getHint().toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String range = rangeEdit.getText().toString().trim();
		// Range must be a whole number above zero, so "0", like a number past int's range, is
		// refused like an empty field.
		if (range.length() == 0 || NumberText.parseIntOrZero(range) <= 0) {
			Toast.makeText(this, rangeEdit.getHint().toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, contentEdit.getHint().toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The time text is set from the wheel picker by pick_ok and parsed in the device locale; a
		// time that is not later than now is refused.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		long dueTime = 0;
		try {
			dueTime = simpleDateFormat.parse(time).getTime();
			if ((dueTime - System.currentTimeMillis()) <= 0) {
				Toast.makeText(this, getString(R.string.publish_mission_err),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The due time goes to the thread as epoch milliseconds in string form.
		String duetime = String.valueOf(dueTime);
		// The loading dialog is created once and reused; onDestroy dismisses it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		(new AddBiddingThread(this, theme, content, range, duetime)).start();
	}

	LoadingDialog loadingDialog;

	/**
	 * Showing records the panel in the overlay's tag before starting the slide-in. Hiding here
	 * only starts the slide-out animation and changes no visibility, and it is skipped while
	 * animating is true.
	 */
	private void setPanelVisible(View view, boolean show) {
		if (show) {
			overlayView.setVisibility(View.VISIBLE);
			overlayView.setTag(view);
			view.setVisibility(View.VISIBLE);
			view.startAnimation(showAnim);
		} else if (!animating) {
			view.startAnimation(hideAnim);
		}
	}

	boolean animating = false;

	/**
	 * Does nothing when the source file is missing. Otherwise a new cropPath under the user's
	 * upload dir is named from the current milliseconds, so each crop writes a new file. This
	 * needs ModelApplication.userInfo to be set.
	 */
	private void startCrop(String path) {
		File file = new File(path);
		if (file.exists()) {
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("filepath", path);
			intent.putExtra("mAspectX", aspectX);
			intent.putExtra("mAspectY", aspectY);
			cropPath = MediaUtils.getGerminationUploadDir(this,
					ModelApplication.userInfo.getUsername())
					+ System.currentTimeMillis() + ".jpeg";
			intent.putExtra("savePath", cropPath);
			startActivityForResult(intent, requestCrop);
		}
	}

	/**
	 * Built once: the close and confirm buttons get listeners, the message and button texts are
	 * set, and the window is sized to 80% of the screen width, e.g. 864 px on a 1080 px screen.
	 */
	private void showChooseDialog() {
		if (dialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_one,
					null);
			view.findViewById(R.id.popup_close).setOnClickListener(
					new PublishCloseListener(this));
			view.findViewById(R.id.popup_one_confirm).setOnClickListener(
					new PublishDismissListener(this));

			TextView tv = (TextView) view.findViewById(R.id.popup_one_message);
			TextView btn = (TextView) view
					.findViewById(2131100174);
			tv.setText(getString(R.string.bidding_publish_tip));
			btn.setText(getString(R.string.cancel_ok));

			dialog = new Dialog(this, R.style.PopupDialog);
			dialog.setContentView(view);
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.width = (int) (((ModelApplication) getApplication()).getScreenWidth(this) * 0.8);
			w.setAttributes(lp);
		}
		dialog.show();
	}

	/**
	 * Back closes the open panel if the overlay is showing, and otherwise opens the leave dialog.
	 * In both cases the back key-down returns without reaching super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 判断是否是back键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (overlayView.getVisibility() == View.VISIBLE) {
				setPanelVisible((View) overlayView.getTag(), false);
			} else {
				showChooseDialog();
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped, so data is read only after RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case requestCrop:
			// The crop result is shown only while a token is set.
			if (ModelApplication.token != null) {
				File file = new File(cropPath);
				if (file.exists()) {
					// The first decode reads only the bounds, so a sample size can be chosen from
					// the view's width and height before the real decode.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(cropPath, opts);
					opts = MediaUtils.applySampleSize(2, opts, 0,
							imageView.getWidth(), imageView.getHeight());
					Bitmap bitmap = BitmapFactory.decodeFile(cropPath, opts);
					imageView.setImageBitmap(bitmap);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// onDestroy deletes this file once the screen closes, and recycles the bitmap.
					imageView.setTag(cropPath);
				} else {
					Toast.makeText(this, "生成照片失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case requestPresent: {
			// PresentActivity returns a name, a pay count (-1 if absent) and an id. Name and count
			// show as text, e.g. name "Rose" with pay 5 shows "Rose x 5", while the cost and id
			// are kept as tags.
			String price = data.getStringExtra("name");
			int cost = data.getIntExtra("pay", -1);
			String cid = data.getStringExtra("id");
			priceView.setText(price + " x " + cost);
			priceView.setTag(R.id.tv_tag_view_cost, String.valueOf(cost));
			priceView.setTag(R.id.tv_tag_view_cid, cid);
		}
			break;
		case requestPhoto:
			// The album picker's path arrives as the photo extra.
			if (data != null) {
				startCrop(data.getStringExtra("photo"));
			}
			break;
		case requestCamera:
			// The camera wrote straight to takePath through EXTRA_OUTPUT, so no data intent is
			// read.
			startCrop(takePath);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_create_back:
			showChooseDialog();
			break;
		case R.id.btn_common_right: {
			// Without a token the login screen opens, and loginShowing keeps repeated taps from
			// starting more than one.
			if (ModelApplication.token == null) {
				if (!ModelApplication.loginShowing) {
					ModelApplication.loginShowing = true;
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else {
				submit();
			}
		}
			break;
		case R.id.tv_create_time:
			// The picker is wired on its first open and starts at the current date and time. The
			// month gets +1 because Calendar months count from 0, and the local calendar shadows
			// the field.
			if (timePanel == null) {
				timePanel = findViewById(R.id.ll_time_picker);
				findViewById(R.id.pick_ok).setOnClickListener(this);
				wheelLayout = (WheelLayout) findViewById(R.id.wheelLayout);

				Calendar calendar = Calendar.getInstance();
				wheelLayout.setDate(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DAY_OF_MONTH), true);
				wheelLayout.setTime(calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE));
			}
			setPanelVisible(timePanel, true);
			break;
		case R.id.tv_create_cost:
			intent = new Intent(this, PresentActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, requestPresent);
			break;
		case R.id.iv_create_photo:
			// The photo-source panel and its two buttons are wired on the first open only.
			if (pickPanel == null) {
				pickPanel = findViewById(R.id.pick_layout);
				findViewById(R.id.take_photo).setOnClickListener(this);
				findViewById(R.id.from_album).setOnClickListener(this);
			}
			setPanelVisible(pickPanel, true);
			break;
		case R.id.overlay:
			setPanelVisible((View) overlayView.getTag(), false);
			break;
		case R.id.from_album: {
			intent = new Intent(this, ImageSelectActivity.class);
			intent.setAction(Intent.ACTION_PICK);
			startActivityForResult(intent, requestPhoto);
			setPanelVisible(pickPanel, false);
		}
			break;
		case R.id.take_photo: {
			// takePath is fixed on first use, so each shot overwrites the same cache file.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePath == null) {
				takePath = MediaUtils.getCacheDir(this) + "temp.jpeg";
			}
			Uri uri = Uri.fromFile(new File(takePath));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, requestCamera);
			setPanelVisible(pickPanel, false);
		}
			break;
		case R.id.pick_ok:
			setPanelVisible(timePanel, false);
			// submit later parses this text with the yyyy-MM-dd HH:mm pattern.
			timeView.setText(wheelLayout.getDateTime());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_bidding);
		calendar = Calendar.getInstance();

		timeView = (TextView) findViewById(R.id.tv_create_time);
		timeView.setOnClickListener(this);

		priceView = (TextView) findViewById(R.id.tv_create_cost);
		priceView.setOnClickListener(this);

		themeEdit = (EditText) findViewById(R.id.et_create_theme);
		rangeEdit = (EditText) findViewById(R.id.et_create_range);
		contentEdit = (EditText) findViewById(R.id.et_create_content);
		imageView = (ImageView) findViewById(R.id.iv_create_photo);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		// Content width is the screen width less the p10 margin on both sides.
		float width = ((ModelApplication) getApplication()).getScreenWidth(this)
				- 2 * getResources().getDimension(R.dimen.min_p10_dp);
		lp.height = (int) (width * aspectY / aspectX);
		imageView.setLayoutParams(lp);
		imageView.setOnClickListener(this);

		overlayView = findViewById(R.id.overlay);
		overlayView.setOnClickListener(this);

		showAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		// Only the hide animation gets a listener; the show animation has none.
		hideAnim.setAnimationListener(new PopupAnimationListener(this));

		findViewById(R.id.btn_create_back).setOnClickListener(this);
		findViewById(R.id.btn_common_right).setOnClickListener(this);

		// On recreation the saved texts, paths and price tags are restored under the same keys
		// that onSaveInstanceState writes.
		if (savedInstanceState != null) {
			timeView.setText(savedInstanceState.getString("bidding_create_time"));
			priceView.setText(savedInstanceState
					.getString("bidding_create_price"));
			themeEdit.setText(savedInstanceState
					.getString("bidding_create_theme"));
			rangeEdit.setText(savedInstanceState
					.getString("bidding_create_range"));
			contentEdit.setText(savedInstanceState
					.getString("bidding_create_content"));
			cropPath = savedInstanceState.getString("cropPath");
			takePath = savedInstanceState.getString("takePath");
			priceView.setTag(R.id.tv_tag_view_cost, savedInstanceState.getString("bidding_create_cost"));
			priceView.setTag(R.id.tv_tag_view_cid, savedInstanceState.getString("bidding_create_cid"));
			// The cropped photo that was shown comes back from its file, which onDestroy kept.
			String photo = savedInstanceState.getString("bidding_create_photo");
			if (photo != null && new File(photo).exists()) {
				imageView.setImageBitmap(BitmapFactory.decodeFile(photo));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setTag(photo);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the camera temp file, unless the screen is only recreated and its saved state
		// still names the file.
		if (takePath != null && isFinishing()) {
			File file = new File(takePath);
			if (file.exists()) {
				file.delete();
			}
		}
		// Dialogs are dismissed before their references are dropped.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		dialog = null;
		loadingDialog = null;
		calendar = null;
		showAnim = null;
		hideAnim = null;
		// The photo file is deleted only when finishing, but the bitmap is recycled on every
		// destroy, after it is detached from the view.
		if (imageView.getTag() != null) {
			File file = new File((String) imageView.getTag());
			if (file.exists() && isFinishing()) {
				file.delete();
			}
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
				if (bmp != null) {
					imageView.setImageBitmap(null);
					bmp.recycle();
				}
			}
		}
		System.gc();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The price cost and id live in view tags and the photo path in the image view's tag, so
		// they are saved explicitly beside the field texts.
		outState.putString("bidding_create_time", timeView.getText()
				.toString());
		outState.putString("bidding_create_price", priceView.getText()
				.toString());
		outState.putString("bidding_create_theme", themeEdit.getText()
				.toString());
		outState.putString("bidding_create_range", rangeEdit.getText()
				.toString());
		outState.putString("bidding_create_content", contentEdit.getText()
				.toString());
		outState.putString("cropPath", cropPath);
		outState.putString("takePath", takePath);
		outState.putString("bidding_create_cost", (String) priceView.getTag(R.id.tv_tag_view_cost));
		outState.putString("bidding_create_cid", (String) priceView.getTag(R.id.tv_tag_view_cid));
		outState.putString("bidding_create_photo", (String) imageView.getTag());
		super.onSaveInstanceState(outState);
	}
}
