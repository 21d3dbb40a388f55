/*
 * Shows a one-to-one chat and feeds it from two background paths. reloadMessages starts
 * ChatHistoryLoader for the page at pageIndex, and the results go through showHistory and
 * buildChatItems into the adapter. ChatRefreshTimerTask polls every 5 seconds, and
 * fetchNewMessages starts ChatMessagesLoadThread. Own text, voice, photo and gift messages are
 * built by newOwnMessage and added by addOwnMessage. currentChatUser names the peer only between
 * onResume and onPause.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.UUID;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.XGReceiver;
import ixlalia.zhangzhuan.adapter.ChatAdapter;
import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.model.ProgressItem;
import ixlalia.zhangzhuan.util.CacheDatabase;
import ixlalia.zhangzhuan.util.FaceManager;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.ChatView;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.TwoStringListener;

/**
 * The chat with one peer (extras "username", "name", "photo", "photo_click"). pageIndex is the
 * offset from the newest message: it grows by 10 per older page and by one per message added
 * since the first page. New messages are polled every 5 seconds.
 */
public class ChatActivity extends Activity implements View.OnClickListener, TwoStringListener {
	/**
	 * The three request codes pick the branch in onActivityResult; no other code is handled there.
	 */
	static final int PICK_PHOTO_REQUEST = 1;
	static final int CAPTURE_PHOTO_REQUEST = 2;
	static final int PRESENT_REQUEST = 3;

	ListView listView;
	/** The load-more row on top of the list, there only while older pages may exist. */
	View headerView;
	View headerProgress;
	View headerHint;
	/** A history page is being loaded. */
	boolean hasHistory;
	/**
	 * Volatile because worker threads read it and both the UI and worker threads change it.
	 */
	volatile int pageIndex;
	String peerUsername;
	String peerName;
	String peerPhoto;
	/**
	 * Read by canSendMessage; both flags are volatile because they are shared with threads other
	 * than the UI thread.
	 */
	volatile boolean isBlocked;
	volatile boolean refreshPending;
	ChatAdapter adapter;
	TextView titleView;
	ChatView chatView;
	Dialog menuDialog;
	Dialog warnDialog;
	Dialog loadingDialog;
	Timer timer;
	/** Where the camera writes the photo. */
	String capturePath;

	/** Loads the page at pageIndex. */
	void reloadMessages() {
		new ChatHistoryLoader(this).start();
	}

	/** Blacklists the peer; the history is loaded again afterwards. */
	void refreshChat() {
		// pageIndex goes back to 0 so the next history load replaces the list instead of adding on
		// top.
		loadingDialog.show();
		pageIndex = 0;
		new ChatAddBlacklistThread(this).start();
	}

	void setPeerInfo(String name, String photoUrl) {
		peerName = name;
		peerPhoto = photoUrl;
		// May be called off the UI thread, so the title view is only changed through
		// runOnUiThread.
		runOnUiThread(new ChatTitleUpdater(this));
	}

	public boolean canSendMessage() {
		// A blocked chat shows the warning and refuses; callers must check this before sending.
		if (isBlocked) {
			warnDialog.show();
			return false;
		}
		return true;
	}

	public void sendText(String text) {
		// Type 0 is text. The raw text is kept in the sender-avatar field, and buildChatItems
		// reads it from there again to rebuild the face spans.
		ChatMessage message = newOwnMessage(0);
		message.setSenderAvatar(text);
		message.setStyledText(FaceManager.getInstance().toSpannable(this, text));
		addOwnMessage(message);
	}

	/** 0 picks from the album, 1 takes a photo. */
	public void pickPhoto(int which) {
		// Any value other than 0 opens the camera.
		if (which == 0) {
			Intent gallery = new Intent(this, ImageSelectActivity.class);
			gallery.setAction(Intent.ACTION_PICK);
			startActivityForResult(gallery, PICK_PHOTO_REQUEST);
		} else {
			// The same file name is reused, so each capture overwrites the previous one. The path
			// survives recreation through onSaveInstanceState.
			capturePath = MediaUtils.getCacheDir(this) + "chat_temp.jpeg";
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
			startActivityForResult(camera, CAPTURE_PHOTO_REQUEST);
		}
	}

	/** PresentActivity sends the gift itself and returns its name, quantity and picture. */
	public void openPresent() {
		Intent intent = new Intent(this, PresentActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("username", peerUsername);
		startActivityForResult(intent, PRESENT_REQUEST);
	}

	/**
	 * A message of ours reached the server, so the history offset moves by one. Called on a
	 * worker thread: no views here.
	 */
	public synchronized void loadOlderMessages() {
		// Synchronized so that concurrent increments are not lost.
		pageIndex++;
	}

	/** The record button's result: the directory and the file name of the clip. */
	@Override
	public void onValues(String saveDir, String fileName) {
		// The two parts are joined as given, so saveDir must end with a separator.
		String path = saveDir + fileName;
		ChatMessage message = newOwnMessage(1);
		message.setTitle(path);
		message.setSubtitle(MediaUtils.getAudioDuration(this, path));
		message.setSelected(true);
		addOwnMessage(message);
	}

	/**
	 * The type goes into the icon field: 0 text, 1 voice, 2 photo, 3 gift. The sender field gets a
	 * new random UUID for each message, and the summary holds our own username. Send state 1 marks
	 * a message not yet sent; the gift path lowers it to 0.
	 */
	private ChatMessage newOwnMessage(int type) {
		ChatMessage message = new ChatMessage();
		message.setIconRes(type);
		message.setSummary(ModelApplication.userInfo.getUsername());
		message.setSender(UUID.randomUUID().toString());
		message.setTimestamp(System.currentTimeMillis());
		message.setSendState(1);
		return message;
	}

	/** Adds the time row (dropped by the adapter if the last one has the same label) and the message. */
	private void addOwnMessage(ChatMessage message) {
		// A new format is made on each call because SimpleDateFormat is not thread-safe.
		adapter.addMessages(null, timeRow(new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.getDefault()), message.getTimestamp()), false);
		adapter.addMessages(null, message, false);
		// Scrolls to the last row: header count plus rows minus one. For example, 1 header and 12
		// rows gives position 12.
		listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);
	}

	/**
	 * A ChatMessage with only its sender name set serves as a time row holding the label.
	 */
	private static ChatMessage timeRow(SimpleDateFormat format, long time) {
		ChatMessage row = new ChatMessage();
		row.setSenderName(format.format(new Date(time)));
		return row;
	}

	/**
	 * Puts a time row before each message whose minute differs from the previous one, and gives
	 * text messages their face spans. The items themselves are changed too.
	 */
	static List buildChatItems(ChatActivity a, List items) {
		List result = new ArrayList();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		// lastLabel starts as null, so the first message always gets a time row.
		String lastLabel = null;
		for (Object item : items) {
			ChatMessage message = (ChatMessage) item;
			// Only text messages (type 0) get face spans, built from the raw text kept in the
			// sender-avatar field.
			if (message.getIconRes() == 0) {
				message.setStyledText(FaceManager.getInstance().toSpannable(a,
						message.getSenderAvatar()));
			}
			ChatMessage row = timeRow(format, message.getTimestamp());
			// Rows are compared by their formatted label, date included. For example, messages at
			// 10:01:05, 10:01:40 and 10:02:00 give [10:01], m1, m2, [10:02], m3.
			if (!row.getSenderName().equals(lastLabel)) {
				lastLabel = row.getSenderName();
				result.add(row);
			}
			result.add(message);
		}
		return result;
	}

	/**
	 * The first page replaces the list and shows its end; an older page goes on top and the rows
	 * seen before stay in place. A page of fewer than 10 removes the load-more row.
	 */
	static void showHistory(ChatActivity a, List items) {
		// A null page counts as empty: page 0 still clears the list, and the load-more row is
		// removed.
		if (items == null) {
			items = new ArrayList();
		}
		List built = buildChatItems(a, items);
		// The row count before adding is kept so the view can stay on the rows seen before.
		int before = a.adapter.getCount();
		if (a.pageIndex == 0) {
			a.adapter.clearMessages();
			a.adapter.addMessages(built, null, false);
		} else if (before == 0) {
			a.adapter.addMessages(built, null, false);
		} else {
			a.adapter.addMessages(built, null, true);
		}
		// A full page of 10 means older messages may still exist. For example, 7 items removes the
		// load-more row.
		if (items.size() >= 10) {
			// Checked so the header is never added twice.
			if (a.listView.getHeaderViewsCount() == 0) {
				a.listView.addHeaderView(a.headerView);
			}
		} else if (a.listView.getHeaderViewsCount() > 0) {
			a.listView.removeHeaderView(a.headerView);
		}
		if (a.pageIndex == 0) {
			a.listView.setSelection(a.listView.getHeaderViewsCount() + a.adapter.getCount() - 1);
		} else {
			// Lands on the first row seen before. For example, with 20 rows before, 33 after and 1
			// header, 1 + 33 - 20 = 14, because the header and 13 new rows come first.
			a.listView.setSelection(a.listView.getHeaderViewsCount() + a.adapter.getCount() - before);
		}
	}

	/** Keeps the conversation list's preview of this chat up to date. */
	static void showLastMessage(ChatActivity a, SpannableString preview) {
		ProgressItem item = new ProgressItem();
		item.setUrl(a.peerUsername);
		item.setSubtitle(a.peerName);
		item.setTitle(a.peerPhoto);
		item.setDisplayText(preview);
		item.setTotal(1);
		item.setProgress(0);
		// The store is opened and closed on each call.
		CacheDatabase store = new CacheDatabase(a);
		store.save(item);
		store.close();
	}

	static void fetchNewMessages(ChatActivity a, String username) {
		new ChatMessagesLoadThread(a, username).start();
	}

	private Dialog buildDialog(int message, int confirm, View.OnClickListener confirmListener,
			View.OnClickListener cancelListener) {
		// The cancel button is hidden when no cancel listener is given, as for warnDialog. The
		// width is 80% of the screen width, so 1080 pixels gives 864.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_one, null);
		((TextView) view.findViewById(R.id.popup_one_message)).setText(getString(message));
		TextView confirmView = (TextView) view.findViewById(R.id.popup_one_confirm);
		confirmView.setText(getString(confirm));
		confirmView.setOnClickListener(confirmListener);
		TextView cancelView = (TextView) view.findViewById(R.id.popup_close);
		if (cancelListener != null) {
			cancelView.setText(getString(R.string.cancel));
			cancelView.setOnClickListener(cancelListener);
		} else {
			cancelView.setVisibility(View.GONE);
		}
		Dialog dialog = new Dialog(this, R.style.PopupDialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (((ModelApplication) getApplication()).getScreenWidth(this) * 0.8);
		window.setAttributes(lp);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Other ids are ignored.
		switch (v.getId()) {
			case R.id.chat_back:
				finish();
				break;
			case R.id.chat_blacklist:
				menuDialog.show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		Intent intent = getIntent();
		peerUsername = intent.getStringExtra("username");
		peerName = intent.getStringExtra("name");
		peerPhoto = intent.getStringExtra("photo");
		// Restores the camera target in case the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("capturePath");
		}

		titleView = (TextView) findViewById(R.id.chat_title);
		titleView.setText(peerName);
		findViewById(R.id.chat_back).setOnClickListener(this);
		findViewById(R.id.chat_blacklist).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.chat_listview);
		headerView = LayoutInflater.from(this).inflate(R.layout.list_header, null);
		headerProgress = headerView.findViewById(R.id.listHeaderProgress);
		headerHint = headerView.findViewById(R.id.listHeaderText);
		((TextView) headerHint).setText(getString(R.string.chat_load_more));
		headerProgress.setVisibility(View.GONE);
		adapter = new ChatAdapter(new ArrayList(), this, peerUsername,
				intent.getBooleanExtra("photo_click", true));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChatScrollListener(this));

		chatView = (ChatView) findViewById(R.id.chat_bottom_content);
		chatView.setActivity(this);
		chatView.setRecordImage((ImageView) findViewById(R.id.chat_recordImg));
		// Voice clips use attachment dir kind 1; photos use kind 0 in onActivityResult.
		chatView.setRecordPath(MediaUtils.getUpAttachmentDir(this,
				ModelApplication.userInfo.getUsername(), 1));

		menuDialog = buildDialog(R.string.chat_blacklist_ask, R.string.chat_blacklist_confirm,
				new ChatMenuActionListener(this), new ChatMenuDismissListener(this));
		warnDialog = buildDialog(R.string.chat_blocked, R.string.confirm,
				new ChatDialogDismissListener(this), null);
		loadingDialog = new LoadingDialog(this);

		// The list and input stay hidden behind the loading prompt while the first page is
		// requested.
		listView.setVisibility(View.GONE);
		chatView.setVisibility(View.GONE);
		findViewById(R.id.chat_bottom_panel).setVisibility(View.GONE);
		findViewById(R.id.loading_prompt).setVisibility(View.VISIBLE);
		reloadMessages();

		timer = new Timer();
		// The first poll runs after 5 seconds, then every 5 seconds on the Timer's thread, until
		// onDestroy cancels it.
		timer.schedule(new ChatRefreshTimerTask(this), 5000L, 5000L);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capturePath", capturePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, captures and gifts add nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == PRESENT_REQUEST && data != null) {
			ChatMessage message = newOwnMessage(3);
			// a gift without a picture comes back without "photo"
			message.setTitle(data.getStringExtra("photo") != null ? data.getStringExtra("photo") : "");
			message.setTag(getString(R.string.chat_gift_text, data.getStringExtra("name"),
					data.getIntExtra("pay", 1)));
			// PresentActivity has sent it already.
			message.setSendState(0);
			// The gift is already on the server, so the history offset moves by one here.
			loadOlderMessages();
			addOwnMessage(message);
		} else if (requestCode == PICK_PHOTO_REQUEST || requestCode == CAPTURE_PHOTO_REQUEST) {
			// An album pick returns its path in the "photo" extra; a capture uses capturePath.
			String photo = requestCode == PICK_PHOTO_REQUEST
					? (data == null ? null : data.getStringExtra("photo")) : capturePath;
			if (photo == null) {
				return;
			}
			try {
				String path = MediaUtils.compressImage(photo, MediaUtils.getUpAttachmentDir(this,
						ModelApplication.userInfo.getUsername(), 0), true);
				// An empty result adds no message. An IOException is only printed, so the user
				// sees nothing.
				if (path.length() > 0) {
					ChatMessage message = newOwnMessage(2);
					message.setTitle(path);
					message.setSelected(true);
					addOwnMessage(message);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// XGReceiver skips its broadcast for this peer, and any notification already shown for the
		// peer is removed.
		ModelApplication.currentChatUser = peerUsername;
		XGReceiver.cancelNotification(this, peerUsername);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on pause so notifications for this peer show again, and any clip that is playing
		// is stopped.
		ModelApplication.currentChatUser = null;
		adapter.stopPlaying();
	}

	@Override
	public void onBackPressed() {
		// The chat input gets the back press first; the screen closes only when it returns true.
		if (chatView.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no more polls start after destruction.
		timer.cancel();
		chatView.release();
		adapter.release();
		super.onDestroy();
	}
}
