package ixlalia.zhangzhuan;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import ixlalia.zhangzhuan.model.PriceInfo;

/**
 * App-wide state. token is non-null while logged in; userInfo is the logged-in profile and never
 * null (an empty PriceInfo when logged out). loginShowing keeps a second login screen from opening
 * while one is up; loginInProgress keeps LoginTask from running twice at once.
 */
public class ModelApplication extends Application {

	public static String token;
	public static PriceInfo userInfo = new PriceInfo();
	public static boolean loginShowing;
	public static boolean loginInProgress;
	/** Username of the chat partner shown in ChatActivity, so XGReceiver skips its broadcast. */
	public static String currentChatUser;
	/** The pattern actions are entered in (ActionPostActivity). */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private Bitmap defaultBitmap;
	private Bitmap defaultAvatar;
	private Bitmap placeholderBitmap;
	/** The logged-in user's own avatar once downloaded; null until then. */
	private Bitmap avatar;
	/** Last new-message event (1 list/chat update, 2 pushed message, 4 chat image popup). */
	private int newMessageFlag;
	private LocationClient locationClient;

	/** Width of the whole display in pixels. */
	public int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics.widthPixels;
	}

	/** Height of the whole display in pixels. */
	public int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics.heightPixels;
	}

	/** Width left to the app by the system decorations (e.g. a side navigation bar). */
	public int getAvailableWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/** Shown in picture slots until the picture is loaded. */
	public Bitmap getDefaultBitmap() {
		if (defaultBitmap == null) {
			defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_default);
		}
		return defaultBitmap;
	}

	/** Shown in avatar slots until the avatar is loaded. */
	public Bitmap getDefaultAvatar() {
		if (defaultAvatar == null) {
			defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
		}
		return defaultAvatar;
	}

	/** The empty-photo placeholder, as AlbumAdapter uses it. */
	public Bitmap getPlaceholderBitmap() {
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.empty_photo);
		}
		return placeholderBitmap;
	}

	/** Caches the own avatar; null drops it so it is loaded again. */
	public void setAvatar(Bitmap bitmap) {
		avatar = bitmap;
	}

	/** The own avatar, or the default avatar while none is cached. */
	public Bitmap getAvatar() {
		return avatar != null ? avatar : getDefaultAvatar();
	}

	/** The cached own avatar, or null when it still has to be loaded. */
	public Bitmap getUserAvatar() {
		return avatar;
	}

	public void setNewMessageFlag(int flag) {
		newMessageFlag = flag;
	}

	/** Starts location updates for listener until stopLocation. */
	public void requestLocation(BDLocationListener listener) {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(listener);
		locationClient.start();
	}

	public void stopLocation() {
		locationClient.stop();
	}
}
