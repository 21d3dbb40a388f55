/*
 * Drives the side menu, which has three parts: a user header that switches between logged-in and
 * logged-out states, a grid of menu entries with badges, and an ad slot. onCreateView inflates the
 * layout and makes this fragment the click listener for the header views. It then resets them to
 * the logged-out state and registers loginReceiver, which onDestroy unregisters. The grid's layout
 * listener is handed the inflater so setupMenu can build the entries later. prefs is created
 * lazily by whichever of removePreference, clearUserData or loadHomeData runs first.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.AttentionActivity;
import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.MessageActivity;
import ixlalia.zhangzhuan.activity.ModelSearchActivity;
import ixlalia.zhangzhuan.activity.RankActivity;
import ixlalia.zhangzhuan.activity.UserInfoActivity;
import ixlalia.zhangzhuan.activity.WebActivity;
import ixlalia.zhangzhuan.util.LoginCallback;
import ixlalia.zhangzhuan.util.LoginTask;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.MarqueeImageView;
import ixlalia.zhangzhuan.view.MarqueeView;
import ixlalia.zhangzhuan.view.ShareDialog;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public final class LeftMenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * Receives the login and info-update broadcasts that onCreateView registers it for.
	 */
	private BroadcastReceiver loginReceiver = new LeftMenuLoginReceiver(this);
	MarqueeImageView marqueeImage;
	MarqueeView marqueeView;
	/**
	 * Set to true by every clearMenuBadge call, even when the id is not in the menu.
	 */
	boolean menuClicked = false;
	ImageView avatarView, levelView, helpView;
	TextView userNameText, nicknameText, extraText, followCountText, attentionCountText,
		messageCountText;
	View editToggle, messageBadge,rootView;
	EditText nicknameEdit, searchEdit;
	String editText, saveText;
	/**
	 * Ad entries read by showRandomAd. Each map holds String values under percent, type,
	 * adcontext, adimage and url.
	 */
	List<HashMap<String, Object>> adList;
	View.OnClickListener adClickListener = new AdClickListener(this);
	/**
	 * Given to whichever marquee view is currently shown; showAd clears it from the other one.
	 */
	private Refreshable refreshCallback = new HomeRefreshCallback(this);
	MenuAdapter menuAdapter;
	/**
	 * Title string ids in the same order as the adapter's entries, so an index here is also a
	 * position in menuAdapter.
	 */
	List<Integer> menuIds;
	GridView menuGrid;
	ShareDialog userHeader;
	/**
	 * Null until the first method that needs it opens the cache_name preferences.
	 */
	SharedPreferences prefs;
	
	/**
	 * Removes one cached key with commit, so the write finishes before returning. clearMenuBadge
	 * uses it to drop a tab's stored key.
	 */
	void removePreference(final String _key) {
		if (prefs == null) {
			prefs = getActivity().getSharedPreferences(getString(R.string.cache_name), Context.MODE_PRIVATE);
		}
		final SharedPreferences.Editor editor = prefs.edit();
		editor.remove(_key);
		editor.commit();
	}

	/**
	 * An image wins over text: when both are given, only the image is shown. The link goes under
	 * the R.id.bottom tag of the visible view, and both views share adClickListener. With neither
	 * image nor text, both views are hidden and their listeners are left as they were.
	 */
	private void showAd(final String _image, final String _text, final String _link) {
		final MarqueeView textView = marqueeView;
		final MarqueeImageView imageView = marqueeImage;
		if (_image != null && _image.length() > 0) {
			textView.setListener((Refreshable) null);
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setListener(refreshCallback);
			imageView.setTag(ImageLoader2.urlTag, _image);
			imageView.setTag(R.id.bottom, _link);
			ImageLoader2.getInstance().load(getActivity(), imageView, _image);
		} else if (_text != null && _text.length() > 0) {
			imageView.setListener(null);
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setListener(refreshCallback);
			textView.setTag(R.id.bottom, _link);
			textView.setMarqueeText(_text);
		} else {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化菜单网格，_itemSize 由布局监听传入
	 */
	void setupMenu(final LayoutInflater _inflater, final int _itemSize) {
		// Both lists are created fresh on every call, so a repeated layout rebuilds the grid
		// instead of appending to it; entries and menuIds are filled pairwise so their indexes
		// match.
		menuIds = new ArrayList<Integer>();
		final List<MenuItem> entries = new ArrayList<MenuItem>();
		entries.add(new MenuItem(this, R.string.tab_circle, R.drawable.menu_wechat));
		menuIds.add(R.string.tab_circle);
		entries.add(new MenuItem(this, R.string.tab_home, R.drawable.tool_icon_model));
		menuIds.add(R.string.tab_home);
		entries.add(new MenuItem(this, R.string.tab_vote, R.drawable.tool_icon_vote));
		menuIds.add(R.string.tab_vote);
		entries.add(new MenuItem(this, R.string.tab_request, R.drawable.tool_icon_activity));
		menuIds.add(R.string.tab_request);
		entries.add(new MenuItem(this, R.string.tab_auction, R.drawable.menu_bidding));
		menuIds.add(R.string.tab_auction);
		entries.add(new MenuItem(this, R.string.tab_wallet, R.drawable.menu_cash));
		menuIds.add(R.string.tab_wallet);
		entries.add(new MenuItem(this, R.string.tab_agreement, R.drawable.tool_icon_sign));
		menuIds.add(R.string.tab_agreement);
		entries.add(new MenuItem(this, 2131296303, 2130838171));
		menuIds.add(2131296303);
		entries.add(new MenuItem(this, 2131296302, 2130838172));
		menuIds.add(2131296302);
		menuAdapter = new MenuAdapter(this, _inflater, entries, _itemSize);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	/**
	 * Fills the header from ModelApplication.userInfo when a token exists, otherwise falls back to
	 * resetUserInfo. The app's avatar is set to null and refreshHome runs before avatarView takes
	 * app.getAvatar.
	 */
	final void updateUserInfo() {
		final MainActivity activity = (MainActivity) getActivity();
		activity.app.setAvatar((Bitmap) null);
		activity.refreshHome();
		avatarView.setImageBitmap(activity.app.getAvatar());
		if (ModelApplication.token != null) {
			rootView.findViewById(R.id.login_for_info).setClickable(false);
			rootView.findViewById(R.id.view_ranking).setClickable(true);
			helpView.setClickable(true);
			userNameText.setClickable(true);
			avatarView.setClickable(true);
			editToggle.setSelected(false);
			rootView.findViewById(R.id.view_attention).setClickable(true);
			rootView.findViewById(R.id.view_fans).setClickable(true);
			rootView.findViewById(R.id.view_messages).setClickable(true);
			editToggle.setVisibility(View.VISIBLE);
			nicknameEdit.setVisibility(View.GONE);
			nicknameText.setVisibility(View.VISIBLE);
			nicknameText.setText(ModelApplication.userInfo.getMood());
			userNameText.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.first_level_drawable, 0);
			// A realName of exactly 1 selects the name, while any positive realName picks the
			// v_level badge. For example, 2 gets the badge but not the selection.
			userNameText.setSelected(ModelApplication.userInfo.getRealName() == 1);
			levelView.setVisibility(View.VISIBLE);
			levelView.setImageResource(ModelApplication.userInfo.getRealName() > 0 ? R.drawable.v_level : R.drawable.username_level);
			final String headUrl = ModelApplication.userInfo.getAvatarUrl();
			// The avatar is measured first so that its measured width and height can be passed to
			// ImageLoader2 as tags, along with the transform and callback tags.
			if (headUrl != null && headUrl.length() > 0) {
				avatarView.setTag(ImageLoader2.urlTag, headUrl);
				avatarView.setTag(ImageLoader2.transformTag, 10002);
				ImageUtils.measureView(avatarView);
				avatarView.setTag(ImageLoader2.widthTag, avatarView.getMeasuredWidth());
				avatarView.setTag(ImageLoader2.heightTag, avatarView.getMeasuredHeight());
				avatarView.setTag(ImageLoader2.callbackTag, new AvatarLoadCallback(this));
				ImageLoader2.getInstance().load(activity, avatarView, headUrl);
			}
			final String username = ModelApplication.userInfo.getName();
			userNameText.setText(username);
			extraText.setText(ModelApplication.userInfo.getSummary());
			// helpView is cleared before any load, so an empty help image URL leaves it blank
			// instead of keeping the previous image.
			helpView.setImageBitmap(null);
			final String avatarUrl = ModelApplication.userInfo.getHelpImageUrl();
			if (avatarUrl != null && avatarUrl.length() > 0) {
				helpView.setTag(ImageLoader2.urlTag, avatarUrl);
				ImageUtils.measureView(helpView);
				helpView.setTag(ImageLoader2.widthTag, helpView.getMeasuredWidth());
				helpView.setTag(ImageLoader2.heightTag, helpView.getMeasuredHeight());
				ImageLoader2.getInstance().load(activity, helpView, avatarUrl);
			}
		} else {
			resetUserInfo();
		}
	}

	/**
	 * Logged-out state: login_for_info becomes clickable while the ranking, follow, fans,
	 * messages, help, name and avatar views stop responding. The texts fall back to default
	 * strings and the counters show 0.
	 */
	private void resetUserInfo() {
		rootView.findViewById(R.id.login_for_info).setClickable(true);
		rootView.findViewById(R.id.view_ranking).setClickable(false);
		rootView.findViewById(R.id.view_attention).setClickable(false);
		rootView.findViewById(R.id.view_fans).setClickable(false);
		rootView.findViewById(R.id.view_messages).setClickable(false);
		helpView.setClickable(false);
		userNameText.setClickable(false);
		avatarView.setClickable(false);
		avatarView.setImageBitmap(((ModelApplication) getActivity().getApplication()).getAvatar());
		userNameText.setCompoundDrawables(null, null, null, null);
		levelView.setVisibility(View.GONE);
		userNameText.setText(getActivity().getString(R.string.default_username));
		editToggle.setSelected(false);
		editToggle.setVisibility(View.GONE);
		nicknameEdit.setVisibility(View.GONE);
		nicknameText.setText(getActivity().getString(R.string.default_nickname));
		extraText.setText(getActivity().getString(R.string.default_extra));
		helpView.setImageResource(R.drawable.iocn_bangzhu);
		followCountText.setText("0");
		messageCountText.setText("0");
		messageBadge.setVisibility(View.GONE);
		attentionCountText.setText("0");
	}
	
	/**
	 * Picks one ad by weight. A roll from 1 to 100 walks the list, subtracting each entry's
	 * percent until the roll fits. For example, percents 30 and 50 with a roll of 65 skip the
	 * first entry (65 > 30, leaving 35) and pick the second. If the percents add up to less than
	 * the roll, nothing on screen changes.
	 */
	final synchronized void showRandomAd() {
		final List<HashMap<String, Object>> ads = adList;
		int random = (int) (Math.random() * 100 + 1);
		if (ads != null) {
			final int size = ads.size();
			for (int index = 0; index < size; index++) {
				final HashMap<String, Object> map = ads.get(index);
				try {
					final int chance = Integer.parseInt((String) map.get("percent"));
					if (random <= chance) {
						// Type 0 shows text and type 1 shows an image. A matched entry of any
						// other type still ends the walk without showing anything.
						if (((String) map.get("type")).equals("0")) {
							showAd(null, (String) map.get("adcontext"), (String) map.get("url"));
						} else if (((String) map.get("type")).equals("1")) {
							showAd((String) map.get("adimage"), null, (String) map.get("url"));
						}
						break;
					}
					random -= chance;
				} catch (final ClassCastException | NumberFormatException _e) {
					continue;
				}
			}
			System.gc();
		}
	}
	
	/**
	 * Removes the per-user cached keys and all menu badges and blanks userHeader, then redraws the
	 * header. If no token is left, updateUserInfo shows the logged-out state.
	 */
	public final void clearUserData() {
		if (userHeader != null) {
			userHeader.setContent("");
		}
		if (prefs == null) {
			prefs = getActivity().getSharedPreferences(getString(R.string.cache_name), Context.MODE_PRIVATE);
		}
		final SharedPreferences.Editor editor = prefs.edit();
		editor.remove("time");
		editor.remove("cash");
		editor.remove("bidding_activity");
		editor.remove("vip_activity");
		editor.remove("wechat");
		editor.remove("follower");
		editor.remove("messagecenter");
		editor.remove("attention");
		editor.commit();
		if (menuAdapter != null) {
			menuAdapter.clearAllBadges();
		}
		updateUserInfo();
	}
	
	/**
	 * _position is a menu title string id, as onActivityResult passes R.string.tab_agreement. When
	 * login is required and there is no token, LoginActivity opens instead. loginShowing is set so
	 * later calls skip opening another one while it stays true.
	 */
	public final void switchTab(final int _position, final boolean _resetAd, final boolean _loginRequired, final boolean _reset) {
		if (_loginRequired && ModelApplication.token == null && !ModelApplication.loginShowing) {
			ModelApplication.loginShowing = true;
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			((MainActivity) getActivity()).switchFragment(_position, _resetAd, _reset);
		}
	}

	/**
	 * Does nothing once a token exists; otherwise runs LoginTask with the given callback.
	 */
	public final void checkLogin(final LoginCallback _callback) {
		if (ModelApplication.token == null) {
			new LoginTask(_callback, getActivity(), -1, false, true).execute();
		}
	}

	/**
	 * 清除菜单项的角标，有角标时返回 true
	 */
	public final boolean clearMenuBadge(final int _menuId) {
		// Finds the first position whose title id matches. With no match it returns false without
		// touching the adapter.
		final int size = menuIds.size();
		int position = -1;
		for (int index = 0; index < size; index++) {
			if (_menuId == menuIds.get(index)) {
				position = index;
				break;
			}
		}
		menuClicked = true;
		if (position < 0) {
			return false;
		}
		final MenuItem entry = menuAdapter.getMenuItem(position);
		// An entry counts as badged when badgeText is non-null. Clearing it also removes that
		// tab's cached key; tabs with no case below only lose the on-screen badge.
		if (entry.badgeText != null) {
			entry.setBadgeCount(-1);
			menuAdapter.notifyDataSetChanged();
			switch (entry.titleRes) {
			case R.string.tab_circle:
				removePreference("wechat");
				break;
			case R.string.tab_request:
				removePreference("vip_activity");
				break;
			case R.string.tab_auction:
				removePreference("bidding_activity");
				break;
			case R.string.tab_wallet:
				removePreference("cash");
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Starts NoticeFetchThread only when there is a token, and creates prefs first so it exists
	 * before the thread runs.
	 */
	public final void loadHomeData() {
		if (ModelApplication.token != null) {
			if (prefs == null) {
				prefs = getActivity().getSharedPreferences(getString(R.string.cache_name), Context.MODE_PRIVATE);
			}
			new NoticeFetchThread(this).start();
		}
	}

	@Override
	public final void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
		// Request 1 comes from the user-info screen and refreshes the header. Request 2 comes from
		// the fans list and switches to the agreement tab without a login check. Results other
		// than RESULT_OK do nothing.
		if (_resultCode == Activity.RESULT_OK) {
			switch (_requestCode) {
			case 1:
				updateUserInfo();
				break;
			case 2:
				switchTab(R.string.tab_agreement, true, false, false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onClick(final View _view) {
		switch (_view.getId()) {
		case R.id.view_ranking:
			final Intent intent = new Intent(getActivity(), RankActivity.class);
			startActivity(intent);
			break;
		// The toggle's selected state marks edit mode. Leaving edit mode copies the edited text to
		// the label and sends the trimmed text to MoodModifyThread, so the label can keep spaces
		// that MoodModifyThread never receives. Entering edit mode fills the editor with the
		// current label.
		case R.id.nickname_edit:
			if (_view.isSelected()) {
				nicknameEdit.setVisibility(View.GONE);
				nicknameText.setVisibility(View.VISIBLE);
				nicknameText.setText(nicknameEdit.getText());
				((TextView) _view).setText(saveText);
				_view.setSelected(false);
				final String string = nicknameEdit.getText().toString().trim();
				new MoodModifyThread(this, string).start();
				MediaUtils.hideKeyboard(getActivity());
			} else {
				((TextView) _view).setText(editText);
				_view.setSelected(true);
				nicknameText.setVisibility(View.GONE);
				nicknameEdit.setVisibility(View.VISIBLE);
				nicknameEdit.setText(nicknameText.getText());
			}
			break;
		case R.id.search_layout:
			// The keyword is not trimmed, so a string of spaces passes the empty check.
			final String keyword = searchEdit.getText().toString();
			if (keyword.length() == 0) {
				Toast.makeText(getActivity(), "输入搜索内容", Toast.LENGTH_SHORT).show();
			} else {
				final Intent searchIntent = new Intent(getActivity(), ModelSearchActivity.class);
				searchIntent.putExtra("name", keyword);
				startActivity(searchIntent);
				MediaUtils.hideKeyboard(getActivity());
			}
			break;
		case R.id.user_header_view:
			final Intent userIntent = new Intent(getActivity(), InfoDetailActivity.class);
			userIntent.putExtra("username", ModelApplication.userInfo.getUsername());
			startActivity(userIntent);
			break;
		case R.id.help_icon:
			final Intent webIntent = new Intent(getActivity(), WebActivity.class);
			webIntent.putExtra(
					"url", getString(R.string.hm_help));
			startActivity(webIntent);
			break;
		case R.id.login_for_info:
			// The same loginShowing guard as in switchTab keeps a second login screen from
			// opening.
			if (ModelApplication.token == null && !ModelApplication.loginShowing) {
				ModelApplication.loginShowing = true;
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.view_attention:
			final Intent followIntent = new Intent(getActivity(), AttentionActivity.class);
			followIntent.setAction(getActivity().getString(R.string.action_follow));
			startActivity(followIntent);
			break;
		case R.id.view_fans:
			final Intent attentionIntent = new Intent(getActivity(), AttentionActivity.class);
			attentionIntent.setAction(getActivity().getString(R.string.action_attention));
			// Started for a result so that onActivityResult can react to request code 2.
			startActivityForResult(attentionIntent, 2);
			break;
		case R.id.username_easy_edit:
			startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
			break;
		case R.id.view_messages:
			// The unread badge and count are cleared locally before the message screen opens.
			messageBadge.setVisibility(View.GONE);
			messageCountText.setText("0");
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater _inflater, final ViewGroup _group, final Bundle _state) {
		final MainActivity activity = (MainActivity) getActivity();
		// Inflated with a null parent, so the layout's root is not attached to or laid out against
		// a container.
		rootView = _inflater.inflate(R.layout.home_layout, null);
		rootView.findViewById(R.id.view_ranking).setOnClickListener(this);
		rootView.findViewById(R.id.nickname_edit).setOnClickListener(this);
		rootView.findViewById(R.id.search_layout).setOnClickListener(this);
		rootView.findViewById(R.id.login_for_info).setOnClickListener(this);
		rootView.findViewById(R.id.user_header_view).setOnClickListener(this);
		rootView.findViewById(R.id.view_attention).setOnClickListener(this);
		rootView.findViewById(R.id.view_fans).setOnClickListener(this);
		rootView.findViewById(R.id.view_messages).setOnClickListener(this);
		messageBadge = rootView.findViewById(R.id.view_cover);
		nicknameEdit = (EditText) rootView.findViewById(R.id.nickname_edit_text);
		nicknameText = (TextView) rootView.findViewById(R.id.nickname_easy_edit);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		editText = activity.getString(R.string.edit);
		saveText = activity.getString(R.string.hm_save);
		extraText = (TextView) rootView.findViewById(R.id.mood);
		helpView = (ImageView) rootView.findViewById(R.id.help_icon);
		helpView.setOnClickListener(this);
		menuGrid = (GridView) rootView.findViewById(R.id.menu_list);
		menuGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new GridLayoutListener(this, _inflater));
		avatarView = (ImageView) rootView.findViewById(R.id.user_header_view);
		levelView = (ImageView) rootView.findViewById(R.id.level_image);
		userNameText = (TextView) rootView.findViewById(R.id.username_easy_edit);
		userNameText.setOnClickListener(this);
		editToggle = rootView.findViewById(R.id.nickname_edit);
		followCountText = (TextView) rootView.findViewById(R.id.attention_text);
		attentionCountText = (TextView) rootView.findViewById(R.id.fans_text);
		messageCountText = (TextView) rootView.findViewById(R.id.messages_text);
		rootView.findViewById(R.id.view_user_level).setOnClickListener(this);
		marqueeImage = (MarqueeImageView) rootView.findViewById(R.id.marquee_image);
		ImageUtils.measureView(marqueeImage);
		// The ad image's size tags are the full screen width and its own measured height; these
		// are the sizes ImageLoader2 gets for every image ad.
		marqueeImage.setTag(ImageLoader2.widthTag, ((ModelApplication) activity.getApplication()).getScreenWidth(activity));
		marqueeImage.setTag(ImageLoader2.heightTag, marqueeImage.getMeasuredHeight());
		marqueeView = (MarqueeView) rootView.findViewById(R.id.marquee_text);
		marqueeImage.setOnClickListener(adClickListener);
		marqueeView.setOnClickListener(adClickListener);
		// The header starts in the logged-out state; a later updateUserInfo switches it to the
		// user's details.
		resetUserInfo();
		final IntentFilter filter = new IntentFilter();
		filter.addAction("ixlalia.zhangzhuan.login");
		filter.addAction("RECEIVER_INFO_UPDATE");
		// Registered on the activity; onDestroy unregisters it from the same activity.
		getActivity().registerReceiver(loginReceiver, filter);
		return rootView;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		((MainActivity) getActivity()).unregisterReceiver(loginReceiver);
	}
}
