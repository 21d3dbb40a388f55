/*
 * Hosts the main screen: a sliding menu with a left menu fragment and a right album fragment
 * around a main area. Tab fragments for the main area are created lazily and cached by their title
 * string. The title bar's action button changes role per tab. Back presses remove the overlay, the
 * popup, the bottom menu and an open side menu in turn before a double press kills the process.
 * Location fixes are saved to the shared preferences file. Static helpers that take the activity
 * explicitly show a floating window view, an update dialog and a two-button alert.
 */
package ixlalia.zhangzhuan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.HashMap;
import java.util.Timer;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.fragment.AgreementFragment;
import ixlalia.zhangzhuan.fragment.AlbumFragment;
import ixlalia.zhangzhuan.fragment.BaseTabFragment;
import ixlalia.zhangzhuan.fragment.BiddingTabFragment;
import ixlalia.zhangzhuan.fragment.CircleFragment;
import ixlalia.zhangzhuan.fragment.HomeFragment;
import ixlalia.zhangzhuan.fragment.LeftMenuFragment;
import ixlalia.zhangzhuan.fragment.RequestTabFragment;
import ixlalia.zhangzhuan.fragment.VoteFragment;
import ixlalia.zhangzhuan.fragment.WalletFragment;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.ScrollState;
import ixlalia.zhangzhuan.view.SlidingMenu;

public class MainActivity extends FragmentActivity implements View.OnClickListener, BDLocationListener {
	/**
	 * Starting value of currentTab, meaning no tab has been chosen yet.
	 */
	private final int NO_TAB = -100;

	AlertDialog exitDialog;
	private Animation enterAnim, exitAnim;
	View bottomBar;
	View menuPanel;
	SlidingMenu slidingMenu;
	private ImageView actionButton;
	TextView titleText;
	private TextView locationText;
	
	/**
	 * Caches each tab's fragment keyed by the tab title string (getString of the tab resource id),
	 * so a tab keeps its fragment when the user switches away and back; onCreate puts the circle
	 * fragment here first.
	 */
	HashMap tabFragments;
	Fragment currentFragment;
	
	public ModelApplication app;
	public LoadingDialog progressView;
	View overlayView;
	View popupView;
	
	/**
	 * Time of the last back press that showed the exit toast; starting at -1 makes the first press
	 * always fall outside the 2000 ms window.
	 */
	private long lastBackTime = -1;
	private StringBuilder locationBuilder;
	
	/**
	 * Holds NO_TAB until a tab is chosen.
	 */
	int currentTab = NO_TAB;
	
	LeftMenuFragment leftFragment;
	private AlbumFragment rightFragment;
	
	boolean firstLaunch = true;
	private BroadcastReceiver receiver = new MainBroadcastReceiver(this);
	View.OnLongClickListener longClickListener = new MainLongClickListener(this);
	
	Dialog detailDialog;
	TextView dialogText;
	
	/**
	 * While set, setBottomBarVisible(false) does nothing, so the bottom menu cannot be hidden.
	 */
	boolean locked = false;
	
	WindowManager windowManager;
	View floatView;
	WindowManager.LayoutParams floatParams;
	/**
	 * A non-null timer means the floating view is currently added to the window manager;
	 * showFloatView and removeFloatView both rely on this.
	 */
	Timer timer;
	PollTimerTask floatTask;
	
	/**
	 * onReceiveLocation stops location updates when failCount reaches maxCount - 2, that is on the
	 * third failed fix.
	 */
	private final int maxCount = 5;
	int failCount = 0;

	private void setLocationText(String locationText) {
		this.locationText.setText(locationText);
	}

	/**
	 * Showing makes the bar visible and animates the panel in; hiding only starts the exit
	 * animation and leaves the bar's visibility unchanged here.
	 */
	private void setBottomBarVisible(boolean visible) {
		if (visible) {
			bottomBar.setVisibility(View.VISIBLE);
			menuPanel.startAnimation(enterAnim);
		} else if (!locked) {
			menuPanel.startAnimation(exitAnim);
		}
	}

	/**
	 * Routes a camera or gallery choice using the tab that showBottomMenu stored in the bar's tag.
	 * Tag 0 goes to the right album fragment, and tag 1 goes to the current fragment only if it is
	 * a circle fragment. Any other tag does nothing. bottomBar and its tag must already be set.
	 */
	private void dispatchTabClick(int type) {
		switch ((Integer) bottomBar.getTag()) {
		case 0:
			rightFragment.chooseImageSource(type);
			break;
		case 1:
			if (currentFragment instanceof CircleFragment) {
				((CircleFragment) currentFragment).chooseImageSource(type);
			}
			break;
		}
	}

	// 无可用网络时返回 -100
	static int getNetworkType(MainActivity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Also returns -100 when background data is turned off, even with an active network;
		// otherwise returns the ConnectivityManager network type constant.
		return info != null && manager.getBackgroundDataSetting() ? info.getType() : -100;
	}

	// 显示悬浮提示，已显示时只重置计时
	static void showFloatView(MainActivity activity, Context context, String tag, String extraTag) {
		// The view, window manager and layout params are built only on the first call and reused
		// after that. The view sits at the top right, 10 px from the right edge and margin_left
		// plus 5 px down, and never takes focus.
		if (activity.windowManager == null) {
			activity.floatView = LayoutInflater.from(context).inflate(2130903106, null);
			activity.floatView.setOnClickListener(new ChatClickListener(activity));
			activity.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			activity.floatParams = new WindowManager.LayoutParams();
			activity.floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			activity.floatParams.format = PixelFormat.RGBA_8888;
			activity.floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			activity.floatParams.gravity = Gravity.TOP | Gravity.RIGHT;
			activity.floatParams.x = 10;
			activity.floatParams.y = activity.getResources().getDimensionPixelOffset(R.dimen.margin_left) + 5;
			activity.floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			activity.floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		// Both tags are replaced on every call, even when the view is already showing.
		activity.floatView.setTag(R.id.user_nickname, extraTag);
		activity.floatView.setTag(tag);

		// A running timer means the view is already on screen, so only the task is reset.
		// Otherwise the view is added, and a daemon timer runs the task at once and then every
		// 1000 ms.
		if (activity.timer != null) {
			activity.floatTask.reset();
		} else {
			activity.windowManager.addView(activity.floatView, activity.floatParams);
			activity.timer = new Timer(true);
			activity.floatTask = new PollTimerTask(activity, context);
			activity.timer.schedule(activity.floatTask, 0L, 1000L);
		}
	}

	/**
	 * Builds the dialog once and reuses it; each call updates only the message and the URL kept in
	 * the text view's tag, which onClick reads for update_cancel.
	 */
	static void showUpdateDialog(MainActivity activity, String message, String url) {
		if (activity.detailDialog == null) {
			activity.detailDialog = new Dialog(activity, 2131427330);
			activity.detailDialog.setCanceledOnTouchOutside(false);
			activity.detailDialog.setOnCancelListener(new ExitOnCancelListener(activity));

			View view = LayoutInflater.from(activity).inflate(2130903115, null);
			activity.dialogText = (TextView) view.findViewById(2131100195);
			view.findViewById(R.id.update_cancel).setOnClickListener(activity);
			activity.detailDialog.setContentView(view);

			Window window = activity.detailDialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			// The dialog is 80% of the display width, truncated; a 1080 px display gives 864 px.
			attributes.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			window.setAttributes(attributes);
		}

		activity.dialogText.setText(message);
		activity.dialogText.setTag(url);
		activity.detailDialog.show();
	}

	static void clearFirstLaunch(MainActivity activity) {
		activity.firstLaunch = false;
	}

	/**
	 * Built once and reused; setCancelable(false) keeps back from dismissing it, so it closes only
	 * through its two buttons.
	 */
	static void showExitDialog(MainActivity activity) {
		if (activity.exitDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(2131296264)).setMessage(activity.getString(2131296265));
			builder.setPositiveButton(activity.getString(2131296525), new OpenSettingsClickListener(activity))
					.setNegativeButton(activity.getString(2131296526), new DismissClickListener(activity))
					.setCancelable(false);
			activity.exitDialog = builder.create();
		}

		activity.exitDialog.show();
	}

	static void clearOverlayView(MainActivity activity) {
		activity.overlayView = null;
	}

	/**
	 * Switches through the left menu fragment rather than calling switchFragment directly, passing
	 * all three flags as false.
	 */
	public final void showHome() {
		leftFragment.switchTab(R.string.tab_home, false, false, false);
	}

	/**
	 * With no user, the login screen opens only while none is open and the menu is not shown. Once
	 * loginShowing is set, the menu opens even without a user.
	 */
	public final void showBottomMenu(int tab) {
		if (ModelApplication.token == null && !ModelApplication.loginShowing) {
			ModelApplication.loginShowing = true;
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}

		// Views and animations are looked up and wired on the first call only; the exit animation
		// listener is attached here.
		if (bottomBar == null) {
			bottomBar = findViewById(R.id.bottom_bar);
			bottomBar.setOnClickListener(this);
			menuPanel = findViewById(R.id.menu_panel);
			enterAnim = AnimationUtils.loadAnimation(this, R.anim.menu_enter);
			exitAnim = AnimationUtils.loadAnimation(this, R.anim.menu_exit);
			exitAnim.setAnimationListener(new PanelAnimationListener2(this));
			findViewById(R.id.menu_camera).setOnClickListener(this);
			findViewById(R.id.menu_gallery).setOnClickListener(this);
		}
		
		// dispatchTabClick reads this tag later and acts only on 0 or 1.
		bottomBar.setTag(Integer.valueOf(tab));
		setBottomBarVisible(true);
	}

	/**
	 * Finds or creates the fragment for the tab resource id, sets the header for that tab, puts
	 * the fragment in the main container and records it as current. A cached BaseTabFragment is
	 * asked to make sure its data is loaded. Any other cached circle or bidding fragment reloads
	 * only when notScroll is true. A newly created fragment does neither.
	 */
	public final void switchFragment(int tab, boolean closeMenu, boolean notScroll) {
		Fragment fragment = (Fragment) tabFragments.get(this.getString(tab));
		
		if (fragment == null) {
			switch (tab) {
			case R.string.tab_home:
				fragment = new HomeFragment();
				break;
			case R.string.tab_circle:
				fragment = new CircleFragment();
				break;
			case R.string.tab_vote:
				fragment = new VoteFragment();
				break;
			case R.string.tab_request:
				fragment = new RequestTabFragment();
				break;
			case R.string.tab_auction:
				fragment = new BiddingTabFragment();
				break;
			case R.string.tab_wallet:
				fragment = new WalletFragment();
				break;
			case R.string.tab_agreement:
				fragment = new AgreementFragment();
				break;
			}
			
			tabFragments.put(this.getString(tab), fragment);
		} else if (fragment instanceof BaseTabFragment) {
			((BaseTabFragment) fragment).ensureLoaded();
		} else if (notScroll) {
			if (fragment instanceof CircleFragment) {
				((CircleFragment) fragment).reload();
			} else if (fragment instanceof BiddingTabFragment) {
				((BiddingTabFragment) fragment).reload();
			}
		}
		
		// The action button's tag decides what onClick does: a null tag toggles the right menu,
		// and a tab id routes to that tab's fragment. Only the circle tab allows long clicks, and
		// only home shows the location text. currentFragment still holds the previous fragment
		// here, so leaving a request tab for home or a default tab hides its overlay.
		switch (tab) {
		case R.string.tab_home:
			locationText.setVisibility(View.VISIBLE);
			actionButton.setImageResource(R.drawable.action_button);
			actionButton.setTag(null);
			actionButton.setLongClickable(false);
			
			if (currentFragment instanceof RequestTabFragment) {
				((RequestTabFragment) currentFragment).hideOverlay();
			}
			break;
		case R.string.tab_circle:
			locationText.setVisibility(View.GONE);
			actionButton.setImageResource(R.drawable.circle_publish);
			actionButton.setTag(Integer.valueOf(R.string.tab_circle));
			actionButton.setLongClickable(true);
			break;
		case R.string.tab_request:
			actionButton.setImageResource(R.drawable.action_style);
			actionButton.setTag(Integer.valueOf(R.string.tab_request));
			actionButton.setLongClickable(false);
			locationText.setVisibility(View.GONE);
			break;
		case R.string.tab_auction:
			locationText.setVisibility(View.GONE);
			actionButton.setImageResource(R.drawable.action_style);
			actionButton.setTag(Integer.valueOf(R.string.tab_auction));
			actionButton.setLongClickable(false);
			break;
		default:
			actionButton.setImageResource(R.drawable.action_button);
			actionButton.setTag(null);
			actionButton.setLongClickable(false);
			locationText.setVisibility(View.GONE);
			
			if (currentFragment instanceof RequestTabFragment) {
				((RequestTabFragment) currentFragment).hideOverlay();
			}
			break;
		}

		// currentFragment is updated only after the header switch above, because that switch needs
		// the previous fragment.
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_fragment, fragment);
		transaction.commit();
		currentFragment = fragment;

		titleText.setText(tab);
		titleText.setTag(Integer.valueOf(tab));

		// toggleLeft flips the menu's state rather than closing it, so passing true while the menu
		// is closed opens it.
		if (closeMenu) {
			slidingMenu.toggleLeft();
		}
	}

	/**
	 * True only when the sliding menu reports STATE_SCROLL_LEFT.
	 */
	public final boolean isMenuOpen() {
		return slidingMenu.getScrollState() == ScrollState.STATE_SCROLL_LEFT;
	}

	public final View getActionButton() {
		return actionButton;
	}

	/**
	 * Updates the circle fragment's header only if that fragment has already been created and
	 * cached; it does not switch tabs.
	 */
	public final void refreshHome() {
		CircleFragment fragment = (CircleFragment) tabFragments.get(this.getString(R.string.tab_circle));

		if (fragment != null) {
			fragment.updateHeader();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean allow;

		// Back-key down events are always consumed here, and each press undoes one layer in this
		// order: overlay view, popup, visible bottom bar, open side menu, then the exit check.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (overlayView != null) {
				slidingMenu.removeView(overlayView);
				slidingMenu.setTouchEnabled(true);
				overlayView = null;
			} else if (popupView != null) {
				slidingMenu.removeView(popupView);
				slidingMenu.setTouchEnabled(true);
				popupView = null;
			} else if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
				this.setBottomBarVisible(false);
			} else if (!slidingMenu.closeIfOpen()) {
				// Two presses within 2000 ms kill the process. A press at t shows the toast and
				// stores t, and a press at t+1500 kills. A press at t+2500 instead shows the toast
				// again and restarts the window.
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(getBaseContext(), getString(R.string.press_back), Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}

			allow = false;
		} else {
			allow = super.dispatchKeyEvent(event);
		}

		return allow;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_menu:
			slidingMenu.toggleLeft();
			break;
		case R.id.action_button:
			// A null tag is set for home and the default-branch tabs; there the button toggles the
			// right menu.
			if (v.getTag() == null) {
				slidingMenu.toggleRight();
				return;
			}

			switch ((Integer) v.getTag()) {
			case R.string.tab_circle:
				if (currentFragment instanceof CircleFragment) {
					((CircleFragment) currentFragment).openPublish(false);
				}
				break;
			case R.string.tab_request:
				RequestTabFragment rtf = (RequestTabFragment) tabFragments.get(this.getString(R.string.tab_request));

				if (rtf != null) {
					// The selected state tracks whether the overlay or bars are showing. When
					// unselected, the button is selected and they are shown; when selected, only
					// the fragment's hide method is called here.
					if (actionButton.isSelected()) {
						rtf.hideOverlay();
					} else {
						actionButton.setSelected(true);
						rtf.showOverlay();
					}
				}
				break;
			case R.string.tab_auction:
				BiddingTabFragment btf = (BiddingTabFragment) tabFragments.get(this.getString(R.string.tab_auction));

				if (btf != null) {
					if (actionButton.isSelected()) {
						btf.hideBars();
					} else {
						actionButton.setSelected(true);
						btf.showBars();
					}
				}
				break;
			}
			break;
		case R.id.top_refresh:
			// BaseTabFragment is checked first, so a matching fragment never reaches the later
			// checks; other fragment types do nothing.
			if (currentFragment instanceof BaseTabFragment) {
				((BaseTabFragment) currentFragment).scrollToTop();
			} else if (currentFragment instanceof CircleFragment) {
				((CircleFragment) currentFragment).scrollToTop();
			} else if (currentFragment instanceof HomeFragment) {
				((HomeFragment) currentFragment).scrollToTop();
			}
			break;
		case R.id.bottom_bar:
			this.setBottomBarVisible(false);
			break;
		case R.id.menu_gallery:
			dispatchTabClick(0);
			this.setBottomBarVisible(false);
			break;
		case R.id.menu_camera:
			dispatchTabClick(1);
			this.setBottomBarVisible(false);
			break;
		// The update dialog's button always dismisses the dialog; when a URL tag is present it
		// also opens that URL in a viewer and finishes this activity.
		case R.id.update_cancel:
			detailDialog.dismiss();

			if (dialogText.getTag() != null) {
				String url = (String) dialogText.getTag();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		app = (ModelApplication) getApplication();

		slidingMenu = (SlidingMenu) findViewById(R.id.main_container);
		View menuButton = findViewById(R.id.main_menu);
		menuButton.setOnClickListener(this);
		
		actionButton = (ImageView) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		actionButton.setOnLongClickListener(longClickListener);
		
		titleText = (TextView) findViewById(R.id.main_title);
		View refreshButton = findViewById(R.id.top_refresh);
		refreshButton.setOnClickListener(this);
		locationText = (TextView) findViewById(R.id.main_location);
		
		// The cache must exist before the default circle fragment is put into it below.
		tabFragments = new HashMap();

		Resources res = getResources();
		int leftMargin = res.getDimensionPixelOffset(R.dimen.margin_left);
		int screenWidth = app.getScreenWidth(this);
		// The last argument is the screen width minus margin_left, e.g. 1080 - 100 = 980 px.
		slidingMenu.setViews(findViewById(R.id.left_custom), findViewById(R.id.left_fragment), findViewById(R.id.right_fragment), screenWidth - leftMargin);
		slidingMenu.setShadowView(findViewById(R.id.menu_shadow));
		
		// 默认显示圈子
		currentFragment = new CircleFragment();
		// The circle tab is set up by hand here instead of through switchFragment: the action
		// button tag and the title match that tab's branch.
		actionButton.setTag(Integer.valueOf(R.string.tab_circle));
		titleText.setText(R.string.tab_circle);
		titleText.setTag(Integer.valueOf(R.string.tab_circle));
		tabFragments.put(this.getString(R.string.tab_circle), currentFragment);
		
		// On a fresh start, location is requested with this activity as the listener and new menu
		// fragments are created. On restore, the fragments come from the bundle under the keys
		// written by onSaveInstanceState, and the last stored city is shown.
		if (savedInstanceState == null) {
			app.requestLocation(this);
			
			leftFragment = new LeftMenuFragment();
			rightFragment = new AlbumFragment();
		} else {
			FragmentManager manager = this.getSupportFragmentManager();
			leftFragment = (LeftMenuFragment) manager.getFragment(savedInstanceState, "left");
			rightFragment = (AlbumFragment) manager.getFragment(savedInstanceState, "right");

			setLocationText(getSharedPreferences(getString(R.string.pref_file), Context.MODE_PRIVATE).getString("location", ""));
		}

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.left_fragment, leftFragment);
		transaction.replace(R.id.right_fragment, rightFragment);
		transaction.replace(R.id.main_fragment, currentFragment);
		transaction.commit();

		// If the package lookup fails, everything in this block is skipped: the scroll state
		// listener, the overlay, the launch screen, and the update check or data load.
		try {
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

			slidingMenu.setStateListener(new ScrollStateListener(this, versionCode));

			Intent intent = getIntent();
			boolean fromNotification = intent.getBooleanExtra("type", false);
			SharedPreferences preferences = this.getSharedPreferences(getString(R.string.pref_file), Context.MODE_PRIVATE);
			// 版本变化后显示新增功能引导
			if (preferences.getInt("id", -1) != versionCode) {
				// The "id" preference holds the last version code seen. It is written at once, so
				// the overlay appears only once per version. Touch on the sliding menu stays off
				// while the overlay is up, and back removes the overlay and turns touch on again.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				overlayView = LayoutInflater.from(this).inflate(R.layout.new_feature, null);
				overlayView.setLayoutParams(params);
				overlayView.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
				overlayView.setOnClickListener(new ClearOverlayClickListener(this));

				preferences.edit().putInt("id", versionCode).commit();

				slidingMenu.addView(overlayView);
				slidingMenu.setTouchEnabled(false);

				// 显示引导层时不显示启动页
			} else if (!fromNotification && savedInstanceState == null) {
				startActivity(new Intent(this, LaunchActivity.class));
			}
			
			// 恢复状态时不检查更新
			if (savedInstanceState == null) {
				// Only a fresh start runs the update check thread; a restored activity loads data
				// directly.
				Thread thread = new UpdateCheckThread(this, versionCode);
				thread.start();
			} else {
				loadData();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("ixlalia.zhangzhuan.login");
		filter.addAction("ixlalia.zhangzhuan.logout");
		filter.addAction("ixlalia.zhangzhuan.follow");
		filter.addAction("RECEIVER_MESSAGE_ACTION_MSG");
		filter.addAction("ixlalia.zhangzhuan.wallet");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);

		// The floating view is removed only if it was shown, which a non-null timer signals.
		if (windowManager != null && timer != null) {
			removeFloatView();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix whose longitude equals Double.MIN_VALUE and also equals its latitude counts as
		// failed; the third such failure (maxCount - 2) stops updates.
		if (location.getLongitude() == Double.MIN_VALUE && location.getLongitude() == location.getLatitude()) {
			if (++failCount == maxCount - 2) {
				app.stopLocation();
			}
		} else {
			// A good fix stops further updates before its values are stored.
			app.stopLocation();

			SharedPreferences preferences = this.getSharedPreferences(getString(R.string.pref_file), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("latitude", String.valueOf(location.getLatitude()));
			editor.putString("longitude", String.valueOf(location.getLongitude()));

			locationBuilder = new StringBuilder();
			locationBuilder.append(location.getLatitude()).append(",");
			locationBuilder.append(location.getLongitude());
			
			String text = location.getCity();

			if (text != null && text.endsWith("\u5e02")) {
				text = text.substring(0, text.length() - 1);
			}

			// Coordinates are always written, but the city is stored and shown only when
			// non-empty, so a missing city leaves the previous one in place.
			if (text != null && text.length() > 0) {
				editor.putString("location", text);
				setLocationText(text);
			}

			editor.commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// The keys "left" and "right" must match those read in onCreate.
		FragmentManager manager = this.getSupportFragmentManager();
		manager.putFragment(bundle, "left", leftFragment);
		manager.putFragment(bundle, "right", rightFragment);
		
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Requires the view to be added and the timer running; clearing the timer and task lets the
	 * next showFloatView add the view again.
	 */
	final void removeFloatView() {
		windowManager.removeView(floatView);
		timer.cancel();
		timer = null;
		floatTask = null;
	}

	/**
	 * Needs leftFragment to be set. A non-empty stored username starts a login check through the
	 * left menu; otherwise the current fragment reloads if it is the circle fragment.
	 */
	final void loadData() {
		SharedPreferences sp = this.getSharedPreferences(this.getString(R.string.pref_file), Context.MODE_PRIVATE);
		String phone = sp.getString("username", "");

		if (phone.length() > 0) {
			leftFragment.checkLogin(new LoginStatusCallback(this));
		} else {
			if (currentFragment instanceof CircleFragment) {
				((CircleFragment) currentFragment).reload();
			}
		}
	}
}
