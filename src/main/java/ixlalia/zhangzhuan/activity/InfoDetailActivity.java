/*
 * Shows one user's profile. The user comes from the launching intent's "username" extra. When that
 * user is the logged-in one, the stored record is bound in editing mode; otherwise the record is
 * fetched and bound in viewing mode. Clicks all pass through onClick. Actions that need a login
 * start LoginActivity with their own request code, and onActivityResult replays the original click
 * once the login returns OK. In editing mode a bottom photo menu feeds a camera or album image
 * through a crop step into an upload. The static token, userInfo and loginShowing in
 * ModelApplication are shared with other screens. The photo paths survive recreation through the
 * saved instance state.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BaseRecord;
import ixlalia.zhangzhuan.model.DetailedRecord;
import ixlalia.zhangzhuan.model.PriceInfo;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.flow.InfoBackgroundView;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class InfoDetailActivity extends Activity implements View.OnClickListener{

	/**
	 * The record shown to a viewer. Click handlers check it for null before acting, and results
	 * from other screens write the limit, count and follow level back into it.
	 */
	DetailedRecord model;
	/**
	 * The profile owner, first taken from the intent and later replaced by onNewIntent. It is
	 * compared with the logged-in username to block calling, chatting with or following oneself.
	 */
	String username;
	/**
	 * followView is assigned only in the viewing branch of bindModel and menuView only in the
	 * editing branch. Each stays null in the other mode, which is why dispatchKeyEvent checks
	 * menuView for null.
	 */
	View followView,menuView,scrollContainer;
	/**
	 * signView is set only for viewers and bottomBar only for the owner.
	 */
	private View signView,bottomBar;
	InfoBackgroundView backgroundView;
	
	LinearLayout.LayoutParams infoLayoutParams;
	
	/**
	 * takePhotoPath is the camera's output file and cropPhotoPath the crop's output file. Both go
	 * into the saved state and are deleted in onDestroy.
	 */
	private String takePhotoPath,cropPhotoPath;
	
	/**
	 * Each dialog is built on first use, reused afterwards and dismissed in onDestroy.
	 */
	Dialog buyDialog,callDialog,moreDialog;
	private Animation showAnimation,hideAnimation;
	
	/**
	 * Each login detour uses its own code, so onActivityResult can tell which click to replay
	 * after the login returns.
	 */
	private final int callRequestCode = 2,signRequestCode = 3,followRequestCode = 4,chatRequestCode = 5,refreshRequestCode = 6;
	private final int pickRequestCode = 7,cameraRequestCode = 8,cropRequestCode = 9;
	private final int chatLoginRequestCode = 10,albumRequestCode = 11,dynamicRequestCode = 12,circleRequestCode = 13;
	private final int userInfoRequestCode = 14;

	/**
	 * isExpanded flips on each info_expand click. While isMenuLocked is true,
	 * setMenuVisible(false) does nothing.
	 */
	boolean isExpanded = false,isMenuLocked = false;
	int scrollOffset = 0,scrollState = 0;
	
	/**
	 * scheduleUpdate is called on each expand toggle and from updateInfoLayout. The field is
	 * nulled in onDestroy.
	 */
	HeightAnimHandler infoAdapter;
	LoadingDialog loadingDialog;
	
	/**
	 * Builds the call confirmation once, wiring confirm to CallDialogConfirmListener and cancel to
	 * OtherDialogDismissListener, and shows it on every call.
	 */
	final void showCallDialog(){
		if(callDialog == null){
			View callView = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
			TextView confirmTextView = (TextView)callView.findViewById(R.id.dialog_confirm);
			confirmTextView.setText(getString(R.string.call_phone));
			confirmTextView.setOnClickListener(new CallDialogConfirmListener(this));
			callView.findViewById(R.id.dialog_cancel).setOnClickListener(new OtherDialogDismissListener(this));
			((TextView)callView.findViewById(R.id.dialog_title)).setText(getString(R.string.cost_small));
			((TextView)callView.findViewById(R.id.dialog_message)).setText(getString(R.string.read_phone_message_free));
			callDialog = new Dialog(this, R.style.dialogTheme);
			callDialog.setContentView(callView);
			Window dialogWindow = callDialog.getWindow();
			WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
			// The cast truncates the 80% width. For example, a 1080 px display gives 864 and a
			// 1000 px display gives 800.
			layoutParams.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			dialogWindow.setAttributes(layoutParams);
		}
		callDialog.show();
	}
	
	/**
	 * A null path shows an error toast. A path whose file is missing does nothing at all.
	 * Otherwise the crop starts with a 2:3 aspect ratio.
	 */
	private void startCropPhoto(String path){
		if(path != null){
			File file = new File(path);
			if(file.exists()){
				Intent intent = new Intent(InfoDetailActivity.this, CropImageActivity.class);
				intent.putExtra("filepath", path);
				intent.putExtra("mAspectX", 2);
				intent.putExtra("mAspectY", 3);
				// The output is named by the current time in milliseconds under the logged-in
				// user's upload directory, so it needs ModelApplication.userInfo to be set. It is
				// stored before the crop starts, because the crop result carries no path and is
				// read back from this field.
				cropPhotoPath = MediaUtils.getGerminationUploadDir(InfoDetailActivity.this, ModelApplication.userInfo.getUsername())+
						System.currentTimeMillis()+".jpeg";
				intent.putExtra("savePath", cropPhotoPath);
				startActivityForResult(intent, cropRequestCode);
			}
		}else{
			Toast.makeText(this, "程序异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Static entry that binds a fetched record in viewing mode, that is with flag false.
	 */
	static void bindFetchedModel(InfoDetailActivity activity, BaseRecord record){
		activity.bindModel(record, false);
	}
	
	/**
	 * A null record shows a toast and closes the screen. A true flag sets up the owner's editing
	 * controls; a false flag sets up the viewer's controls. The viewer branch reads the field
	 * model, not the parameter, so the field must already hold a record when it runs.
	 */
	final void bindModel(BaseRecord model,boolean flag){
		if(model == null){
			Toast.makeText(this, "程序异常, 请重试", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String url = model.getAvatarUrl();
		// The measured size and the URL are stored as view tags under ImageLoader2's keys before
		// load is called. An empty or null URL leaves the avatar untouched.
		if(url != null && url.length() > 0){
			ImageView avatarview = (ImageView)findViewById(R.id.info_avatar);
			ImageUtils.measureView(avatarview);
			avatarview.setTag(ImageLoader2.widthTag,avatarview.getMeasuredWidth());
			avatarview.setTag(ImageLoader2.heightTag,avatarview.getMeasuredHeight());
			avatarview.setTag(ImageLoader2.urlTag,url);
			avatarview.setTag(ImageLoader2.transformTag,10002);
			ImageLoader2.getInstance().load(this,avatarview,url);
		}
		
		loadBackground(model.getImage());
		
		TextView info = (TextView)findViewById(R.id.info_name);
		// The name view is selected only when the real name is verified (realname 1).
		info.setSelected(model.getRealName() == 1);
		info.setText(model.getName());

		info = (TextView)findViewById(R.id.info_level);
		String genderText = null;
		// A gender of 0 gives the female label and any other value the male label.
		if(model.getGender() == 0){
			genderText = getString(R.string.model_female);
		}else{
			genderText = getString(R.string.model_male);
		}
		// City, age text and gender label are joined with single spaces.
		info.setText(new StringBuilder(String.valueOf(model.getCity())).append(" ").append(model.getAgeText()).append(" ").append(genderText).toString());

		info = (TextView)findViewById(R.id.model_role);
		
		info.setText(model.getImageUrl());
		
		info = (TextView)findViewById(R.id.model_date);
		info.setText(model.getBirthday());
		
		info = (TextView)findViewById(R.id.model_ratting);
		// Joins the price (money) and its term in months around the two string resources with a "/"
		// between, for example "100元/3个月".
		info.setText(new StringBuilder(String.valueOf(model.getMoney())).append(getString(R.string.mostonce)).append("/").append(model.getMonth()).append(getText(R.string.allow)).toString());

		info = (TextView)findViewById(R.id.model_categroy);
		// Commas become slashes, so "a,b" shows as "a/b". A null sort name leaves the view's
		// earlier text in place.
		if(model.getSortName() != null){
			info.setText(model.getSortName().replace(",", "/"));
		}

		info = (TextView)findViewById(R.id.info_tv);
		// The three measurements are joined with hyphens, so 84, 60 and 88 show as "84-60-88".
		info.setText(new StringBuilder(String.valueOf(model.getBust())).append("-").append(model.getWaistline()).append("-").append(model.getHipline()).toString());

		info = (TextView)findViewById(R.id.model_city);
		// For example, a height of 170 shows as "170cm", and a body weight of 50 shows as "50kg".
		info.setText(new StringBuilder(String.valueOf(model.getHeight())).append("cm").toString());
		info = (TextView)findViewById(R.id.model_staff);
		info.setText(new StringBuilder(String.valueOf(model.getBodyWeight())).append("kg").toString());

		View chatView = findViewById(R.id.info_chat_btn);
		chatView.setOnClickListener(this);
		View msgbtnView = findViewById(R.id.info_msg_btn);
		msgbtnView.setOnClickListener(this);
		View view = findViewById(R.id.photo_btn);
		view.setTag(model);
		view.setOnClickListener(this);
		findViewById(R.id.movement_btn).setOnClickListener(this);
		findViewById(R.id.circle_btn).setOnClickListener(this);

		if(flag){
			// Deselecting the call and chat buttons makes their click handlers show the "can't
			// call/chat with yourself" toast and stop.
			msgbtnView.setSelected(false);
			chatView.setSelected(false);
			
			findViewById(R.id.info_follow_iv).setVisibility(View.GONE);
			findViewById(R.id.info_sign_iv).setVisibility(View.GONE);
			findViewById(R.id.model_list_normal_option).setVisibility(View.GONE);
			findViewById(R.id.model_list_flag_option).setVisibility(View.GONE);
			
			view = findViewById(R.id.photo_menu_btn);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(this);
			
			view = findViewById(R.id.info_adjust);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(this);
			
			menuView = findViewById(R.id.photo_menu_container);
			menuView.setOnClickListener(this);
			
			bottomBar = findViewById(R.id.bottom_bar);
			showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
			hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_out);
			// Only the hide animation gets a listener. setMenuVisible(false) starts the animation
			// but never hides menuView itself.
			hideAnimation.setAnimationListener(new PanelAnimationListener(this));
			
			findViewById(R.id.photo_camera).setOnClickListener(this);
			findViewById(R.id.photo_album).setOnClickListener(this);
			
		}else{
			// Selecting both buttons is what lets their click handlers go past the first check.
			msgbtnView.setSelected(true);
			chatView.setSelected(true);
			
			followView = findViewById(R.id.info_follow_iv);
			followView.setOnClickListener(this);
			// Level 1 selects the follow icon, which matches how the "attention" result is handled
			// in onActivityResult.
			if(this.model.getLevel() == 1){
				followView.setSelected(true);
			}else{
				followView.setSelected(false);
			}
			
			signView = findViewById(R.id.info_sign_iv);
			signView.setOnClickListener(this);
			String value = this.model.getOwnerName();
			// A non-empty owner name marks the sign icon as selected.
			if(value != null && value.length() > 0){
				signView.setSelected(true);
			}else{
				signView.setSelected(false);
			}
			
			findViewById(R.id.report_btn).setOnClickListener(this);
		}
		
	}
	
	/**
	 * Showing makes the menu container visible and slides the bar in. Hiding only starts the
	 * slide-out, and is skipped while the menu is locked.
	 */
	private void setMenuVisible(boolean value){
		if(value){
			menuView.setVisibility(View.VISIBLE);
			bottomBar.startAnimation(showAnimation);
		}else if(!isMenuLocked){
			bottomBar.startAnimation(hideAnimation);
		}
	}
	
	/**
	 * Shows the loading dialog, then starts BuyNumbersThread with this activity. It runs after a
	 * refresh result.
	 */
	final void loadInfo(){
		loadingDialog.show();
		new BuyNumbersThread(this).start();
	}
	
	/**
	 * A null or empty token skips loading. Besides the size and URL, the view is registered as its
	 * own callback tag.
	 */
	final void loadBackground(String token){
		if(token != null && token.length() > 0){
			backgroundView.setTag(ImageLoader2.urlTag,token);
			backgroundView.setTag(ImageLoader2.callbackTag,backgroundView);
			ImageUtils.measureView(backgroundView);
			backgroundView.setTag(ImageLoader2.widthTag,backgroundView.getMeasuredWidth());
			backgroundView.setTag(ImageLoader2.heightTag,backgroundView.getMeasuredHeight());
			ImageLoader2.getInstance().load(this,backgroundView,token);
		}
	}
	
	/**
	 * Static entry that shows the loading dialog and starts ModelReportThread with the given text.
	 */
	static void startSubmit(InfoDetailActivity activity, String text){
		activity.loadingDialog.show();
		new ModelReportThread(activity, text).start();
	}
	
	/**
	 * Following yourself only shows a toast. Otherwise the loading dialog is shown while
	 * AttentionThread runs.
	 */
	final void followModel(){
		if(this.username.equals(ModelApplication.userInfo.getUsername())){
			Toast.makeText(this, "关注自己不好吧?", Toast.LENGTH_SHORT).show();
		}else{
			loadingDialog.show();
			new AttentionThread(this).start();
		}
	}
	
	/**
	 * Shows no loading dialog; callers make load_panel_view visible first instead.
	 */
	final void fetchModelInfo(){
		new MaterialFetchThread(this).start();
	}
	
	static void updateInfoLayout(InfoDetailActivity activity){
		activity.infoAdapter.scheduleUpdate();
	}
	
	/**
	 * On the back key's down event, an open photo menu is closed; otherwise the screen finishes.
	 * That event never reaches super, while the up event and other keys do.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(menuView != null && menuView.getVisibility() == View.VISIBLE){
				setMenuVisible(false);
			}else{
				finish();
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results other than OK, including a cancelled login, are ignored.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case cameraRequestCode :
				// The camera returns no path, so the one stored before launching it is passed to
				// the crop.
				startCropPhoto(takePhotoPath);
				break;
			case cropRequestCode :
				// An upload needs a login token and an existing crop file. Each failure shows its
				// own toast.
				if(ModelApplication.token != null){
					File file = new File(cropPhotoPath);
					if(file.exists()){
						loadingDialog.show();
						new ImageUploadThread(this,file).start();
					}else{
						Toast.makeText(this, "上传失败, 生成照片失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case pickRequestCode :
				if(data != null){
					// The album screen returns the chosen file's path in the "photo" extra.
					String path = data.getStringExtra("photo");
					startCropPhoto(path);
				}
				break;
			case userInfoRequestCode :
				// A result with no data refreshes other screens by broadcast and rebinds the
				// updated own record. A result that carries data closes this screen.
				if(data == null){
					sendBroadcast(new Intent("RECEIVER_INFO_UPDATE"));
					bindModel(ModelApplication.userInfo,true);
				}else{
					finish();
				}
				break;
			case 58 :
				fetchModelInfo();
				break;
			default :
				// A missing extra reads as -1 and is skipped. For example, attention 1 sets level
				// 1 and selects the follow icon, while attention 0 sets level 0 and leaves the
				// icon as it was.
				if(data != null){
					int value = data.getIntExtra("buybrokernumbers", -1);
					if(value >= 0){
						this.model.setLimit(value);
					}
					value = data.getIntExtra("buynumbers", -1);
					if(value >= 0){
						this.model.setCount(value);
					}
					value = data.getIntExtra("attention", -1);
					if(value >= 0){
						this.model.setLevel(value);
						if(value == 1){
							followView.setSelected(true);
						}
					}
				}
				// Replaying the click runs its handler again, now with a token, so the action the
				// user started before logging in goes ahead.
				switch(requestCode){
				case callRequestCode :
					findViewById(R.id.info_msg_btn).performClick();
					break;
				case followRequestCode :
					followView.performClick();
					break;
				case chatRequestCode :
					// A return from the chat screen calls activate on the record.
					model.activate();
					break;
				case signRequestCode :
					signView.performClick();
					break;
				case refreshRequestCode :
					loadInfo();
					break;
				case chatLoginRequestCode :
					findViewById(R.id.info_chat_btn).performClick();
					break;
				case albumRequestCode :
					findViewById(R.id.photo_btn).performClick();
					break;
				case dynamicRequestCode :
					findViewById(R.id.movement_btn).performClick();
					break;
				case circleRequestCode :
					findViewById(R.id.circle_btn).performClick();
					break;
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Login-gated cases check model, then token, then self, in that order.
		switch(v.getId()){
		case R.id.title_bar_backbtn :
			finish();
			break;
		case R.id.info_adjust :
			Intent intent = new Intent(this, UserInfoActivity.class);
			startActivityForResult(intent, userInfoRequestCode);
			break;
		case R.id.info_msg_btn://点击拨打电话
			// The call button is selected only in viewing mode.
			if(!v.isSelected()){
				Toast.makeText(this, "不能打自己电话", Toast.LENGTH_SHORT).show();
				return;
			}
			if(model == null){
				Toast.makeText(this, getString(R.string.http_error), Toast.LENGTH_SHORT).show();
				return;
			}
			if(ModelApplication.token == null){
				// loginShowing is set before LoginActivity starts, so a second tap while the login
				// screen is opening starts no second login.
				if(!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("otherjson", "lookimage");
					intent.putExtra("phone", username);
					startActivityForResult(intent, callRequestCode);
				}
				return;
			}
			if(ModelApplication.userInfo.getUsername().equals(username)){
				Toast.makeText(this, "不能打自己电话", Toast.LENGTH_SHORT).show();
				return;
			}

			// Call when the count is zero and the profile isn't your own shows the buy dialog
			// instead of the call dialog.
			if(model.getCount() == 0 && !model.getUsername().equals(ModelApplication.userInfo.getUsername())){
				if(buyDialog == null){
					View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
					dialogLayout.findViewById(R.id.dialog_confirm).setOnClickListener(new DialogConfirmListener(this));
					dialogLayout.findViewById(R.id.dialog_cancel).setOnClickListener(new BuyDialogCancelListener(this));
					((TextView)dialogLayout.findViewById(R.id.dialog_title)).setText(getString(R.string.view_connect_info));
					((TextView)dialogLayout.findViewById(R.id.dialog_message)).setText(String.format(getString(R.string.read_phone_message),model.getRank()));
					buyDialog = new Dialog(this, R.style.dialogTheme);
					buyDialog.setContentView(dialogLayout);
					Window dialogWindow = buyDialog.getWindow();
					WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
					layoutParams.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
					dialogWindow.setAttributes(layoutParams);
				}
				buyDialog.show();
				return;
			}
			
			showCallDialog();
			break;
		case R.id.info_chat_btn :
			if(!v.isSelected()){
				Toast.makeText(this, "不能跟自己聊天", Toast.LENGTH_SHORT).show();
				return;
			}
			if(model == null){
				Toast.makeText(this, getString(R.string.http_error), Toast.LENGTH_SHORT).show();
				return;
			}
			if(ModelApplication.token == null){
				if(!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("otherjson", "lookimage");
					intent.putExtra("phone", username);
					startActivityForResult(intent, chatLoginRequestCode);
				}
				return;
			}
			if(ModelApplication.userInfo.getUsername().equals(username)){
				Toast.makeText(this, "不能跟自己聊天", Toast.LENGTH_SHORT).show();
				return;
			}
			// When opened with the "chat" extra, finishing returns to the calling screen instead
			// of starting another ChatActivity.
			if(getIntent().getBooleanExtra("chat", false)){
				finish();
				return;
			}
			intent = new Intent(this, ChatActivity.class);
			intent.putExtra("photo_click", false);
			intent.putExtra("username", username);
			intent.putExtra("name", model.getName());
			intent.putExtra("photo", model.getAvatarUrl());
			startActivityForResult(intent, chatRequestCode);
			break;
		case R.id.info_follow_iv :
			if(model == null){
				Toast.makeText(this, getString(R.string.http_error), Toast.LENGTH_SHORT).show();
				return;
			}
			if(ModelApplication.token == null){
				// The follow icon is cleared, so it does not stay highlighted while login is
				// pending or when the profile is your own.
				v.setSelected(false);
				if(!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("otherjson", "lookimage");
					intent.putExtra("phone", username);
					startActivityForResult(intent, followRequestCode);
				}
				return;
			}
			if(ModelApplication.userInfo.getUsername().equals(model.getUsername())){
				Toast.makeText(this, "不能关注自己", Toast.LENGTH_SHORT).show();
				v.setSelected(false);
				return;
			}
			followModel();
			break;
		case R.id.photo_btn :
			// bindModel stores the record as this button's tag, so a null tag means nothing is
			// bound yet.
			if((BaseRecord)v.getTag() == null){
				Toast.makeText(this, getString(R.string.http_error), Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(this, ModelAlbumActivity.class);
			intent.putExtra("username", username);
			startActivity(intent);
			break;
		case R.id.movement_btn :
			intent = new Intent(this, DynamicActivity.class);
			intent.putExtra("username", username);
			startActivity(intent);
			break;
		case R.id.circle_btn :
			// The "circle" extra works like "chat": finishing returns to the caller.
			if(getIntent().getBooleanExtra("circle", false)){
				finish();
			}else{
				intent = new Intent(this, CircleActivity.class);
				intent.putExtra("username", username);
				intent.putExtra("detail", true);
				startActivity(intent);
			}
			break;
		case R.id.info_sign_iv :
			if(model == null){
				Toast.makeText(this, getString(R.string.http_error), Toast.LENGTH_SHORT).show();
				return;
			}
			if(ModelApplication.token == null){
				if(!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("otherjson", "lookimage");
					intent.putExtra("phone", username);
					startActivityForResult(intent, signRequestCode);
				}
				return;
			}
			// There is no self check here. The record travels as an intent extra.
			intent = new Intent(this, ModelSigningActivity.class);
			intent.putExtra("model", model);
			startActivity(intent);
			break;
		case R.id.info_expand :
			// Flipping the flag before scheduleUpdate means the update sees the new state.
			isExpanded = !isExpanded;
			infoAdapter.scheduleUpdate();
			break;
		case R.id.report_btn :
			if(moreDialog == null){
				View moreLayout = LayoutInflater.from(this).inflate(R.layout.dialog_report, null);
				// One listener serves all four report options.
				ReportOptionClickListener listener = new ReportOptionClickListener(this);
				moreLayout.findViewById(R.id.report_face).setOnClickListener(listener);
				moreLayout.findViewById(R.id.report_abusive).setOnClickListener(listener);
				moreLayout.findViewById(R.id.report_pornograph).setOnClickListener(listener);
				moreLayout.findViewById(R.id.other_reson).setOnClickListener(listener);
				moreDialog = new Dialog(this, R.style.dialogTheme);
				moreDialog.setContentView(moreLayout);
				Window dialogWindow = moreDialog.getWindow();
				WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
				layoutParams.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
				dialogWindow.setAttributes(layoutParams);
			}
			moreDialog.show();
			break;
		case R.id.photo_menu_btn :
			setMenuVisible(true);
			break;
		case R.id.photo_menu_container :
			setMenuVisible(false);
			break;
		case R.id.photo_album :
			// The result comes back under pickRequestCode, and the menu starts hiding right away.
			intent = new Intent(this, ImageSelectActivity.class);
			intent.setAction(Intent.ACTION_PICK);
			startActivityForResult(intent, pickRequestCode);
			setMenuVisible(false);
			break;
		case R.id.photo_camera :
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The previous capture file is deleted before a new timestamped path replaces it, so
			// at most one pending capture file is kept.
			if(takePhotoPath != null){
				File tmpfile = new File(takePhotoPath);
				if(tmpfile.exists()){
					tmpfile.delete();
				}
			}
			takePhotoPath = MediaUtils.getCacheDir(this)+
					System.currentTimeMillis()+".jpeg";
			// EXTRA_OUTPUT makes the camera write to this file, whose path is kept in
			// takePhotoPath for the result.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePhotoPath)));
			startActivityForResult(intent, cameraRequestCode);
			setMenuVisible(false);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Lays out the screen, restores saved state, wires the fixed controls, then picks editing or
	 * viewing mode from the intent's username.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail);
		
		// Restores the pending camera and crop paths and the static login state before anything
		// reads them. The check at line 603 uses token and userInfo, and a camera or crop result
		// arriving after the process was recreated needs takePhotoPath or cropPhotoPath.
		if(savedInstanceState != null){
			takePhotoPath = savedInstanceState.getString("takePath");
			cropPhotoPath = savedInstanceState.getString("cropPath");
			if(savedInstanceState.containsKey("info")){
				ModelApplication.userInfo = (PriceInfo)savedInstanceState.getSerializable("info");
				ModelApplication.token = savedInstanceState.getString("token");
			}
		}
		
		findViewById(R.id.title_bar_backbtn).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		backgroundView = (InfoBackgroundView)findViewById(R.id.info_backdrop);
		scrollContainer = findViewById(R.id.scroll_container);
		// Registers InfoLayoutListener for layout passes of the scroll container.
		scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new InfoLayoutListener(this));
		findViewById(R.id.info_expand).setOnClickListener(this);
		
		findViewById(R.id.info_top_locker).setOnTouchListener(new PanelTouchListener(this));
		
		username = getIntent().getStringExtra("username");
		
		// Editing mode needs a login and a matching username. Any other case shows the loading
		// panel and fetches the record.
		if(ModelApplication.token != null && username.equals(ModelApplication.userInfo.getUsername())){
			bindModel(ModelApplication.userInfo, true);
		}else{
			findViewById(R.id.load_panel_view).setVisibility(View.VISIBLE);
			fetchModelInfo();
		}
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed and references dropped so nothing holds the closed screen.
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		if(buyDialog != null){
			buyDialog.dismiss();
		}
		if(callDialog != null){
			callDialog.dismiss();
		}
		if(moreDialog != null){
			moreDialog.dismiss();
		}
		model = null;
		loadingDialog = null;
		buyDialog = null;
		callDialog = null;
		moreDialog = null;
		infoAdapter = null;
		showAnimation = null;
		hideAnimation = null;
		
		// The background view is recycled here before its reference is dropped.
		backgroundView.recycle();
		backgroundView = null;
		
		// The crop and camera files are deleted whenever this screen is destroyed.
		if(cropPhotoPath != null){
			File tmpfile = new File(cropPhotoPath);
			if(tmpfile.exists()){
				tmpfile.delete();
			}
		}
		if(takePhotoPath != null){
			File tmpfile = new File(takePhotoPath);
			if(tmpfile.exists()){
				tmpfile.delete();
			}
		}
		
		System.gc();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The update action moves the screen to the logged-in user's own profile when it shows
		// someone else's. Any other intent refetches only when its username differs from the
		// current one.
		String action = intent.getAction();
		if(action != null && action.equals(getString(R.string.ACTION_UPDATE_INFO))){
			if(!username.equals(ModelApplication.userInfo.getUsername())){
				username = ModelApplication.userInfo.getUsername();
				bindModel(ModelApplication.userInfo, true);
			}
		}else{
			String newusername = intent.getStringExtra("username");
			if(!newusername.equals(username)){
				username = newusername;
				findViewById(R.id.load_panel_view).setVisibility(View.VISIBLE);
				fetchModelInfo();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both paths are saved even when null. Login state is added only while a token exists.
		outState.putString("takePath", takePhotoPath);
		outState.putString("cropPath", cropPhotoPath);
		// userInfo and token are saved only while logged in, so a restore after logging out leaves
		// both static fields as they are.
		if(ModelApplication.token != null){
			outState.putSerializable("info", ModelApplication.userInfo);
			outState.putString("token", ModelApplication.token);
		}
		super.onSaveInstanceState(outState);
	}

}
