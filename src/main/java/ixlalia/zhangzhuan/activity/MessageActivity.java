/*
 * Lists messages. Each resume reopens the cache database, shows its stored messages at once and
 * starts a background fetch. showMessages builds the adapter and the item listeners the first time
 * and afterwards only replaces the items. A confirmation dialog, built lazily, carries the chosen
 * message in its view's tag. An OK result for request code 58 fetches again, and onDestroy closes
 * the store and releases the adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.MessageListAdapter;
import ixlalia.zhangzhuan.model.ProgressItem;
import ixlalia.zhangzhuan.util.CacheDatabase;

public class MessageActivity extends Activity {
	ListView listView;
	MessageListAdapter messageAdapter;
	CacheDatabase messageStore;
	Dialog detailDialog;
	View detailView;

	List messages;

	final void fetchMessages() {
		Thread thread = new MessageLoadThread(this);
		thread.start();
	}

	/**
	 * The first call binds a new adapter with long-click and click listeners; later calls keep
	 * them and only swap the items.
	 */
	static void showMessages(MessageActivity activity, List list) {
		if (activity.messageAdapter == null) {
			activity.messageAdapter = new MessageListAdapter(activity, list);
			activity.listView.setAdapter(activity.messageAdapter);
			activity.listView.setOnItemLongClickListener(new MessageItemLongClickListener(activity));
			activity.listView.setOnItemClickListener(new MessageItemClickListener2(activity));
		} else {
			activity.messageAdapter.replaceItems(list);
		}
	}

	/**
	 * The dialog and its fixed title and text are built once, 80% of the app's screen width wide;
	 * each call only retags the confirm view with the given message.
	 */
	static void showConfirmDialog(MessageActivity activity, ProgressItem message) {
		if (activity.detailDialog == null) {
			View view = LayoutInflater.from(activity).inflate(2130903110, null);
			activity.detailView = view.findViewById(2131100176);
			activity.detailView.setOnClickListener(new MessagePopupClickListener(activity));
			view.findViewById(2131100175).setOnClickListener(new DetailDialogDismissListener(activity));

			TextView titleView = (TextView) view.findViewById(2131100173);
			TextView contentView = (TextView) view.findViewById(2131100174);
			titleView.setText(activity.getString(2131296611));
			contentView.setText(activity.getString(2131296612));

			activity.detailDialog = new Dialog(activity, 2131427330);
			activity.detailDialog.setContentView(view);

			Window window = activity.detailDialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = (int) (((ModelApplication) activity.getApplication()).getScreenWidth(activity) * 0.8);
			window.setAttributes(attributes);
		}

		activity.detailView.setTag(message);
		activity.detailDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 58 triggers a refetch; all other results are ignored.
		final int loginRequestCode = 58;

		if (resultCode == RESULT_OK && requestCode == loginRequestCode) {
			fetchMessages();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);

		View back = findViewById(R.id.message_back);
		back.setOnClickListener(new MessageCloseListener(this));
		listView = (ListView) findViewById(R.id.message_list);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (messageStore != null) {
			messageStore.close();
			messageStore = null;
		}

		// reloadImage runs on each visible row before the adapter is cleared and detached from the
		// list.
		if (messageAdapter != null) {
			int childCount = listView.getChildCount();

			for (int i = 0; i < childCount; i++) {
				messageAdapter.reloadImage(listView.getChildAt(i));
			}

			messageAdapter.clear();
			messageAdapter = null;
			listView.setAdapter(null);
		}

		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The store is reopened on every resume (the previous one closed), so it follows the
		// current user; cached messages are reloaded and shown, then a fresh fetch starts.
		if (messageStore != null) {
			messageStore.close();
		}
		messageStore = new CacheDatabase(this);
		messages = messageStore.loadAll(this);
		// A copy is passed, so the adapter's list and the messages field are separate instances.
		showMessages(this, new ArrayList(messages));
		fetchMessages();
	}
}
