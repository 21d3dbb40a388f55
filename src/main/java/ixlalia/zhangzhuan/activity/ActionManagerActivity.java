/*
 * Lists actions for a user in a ListView. onCreate reads the username and a status from the
 * intent, uses the status to choose the title and whether the add button shows, then starts a
 * background thread to fetch the list. Results come back through showActions. Returning from
 * another screen with RESULT_OK fetches again.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ChatListAdapter;

public class ActionManagerActivity extends Activity {
	
	private TextView addButton;
	ListView listView;
	
	ChatListAdapter adapter;
	String username;
	/**
	 * fetchActions accepts only 0 and 1; -1 is the default when the intent carries no status.
	 */
	int status = -1;
	
	final void fetchActions() {
		if (status != 0 && status != 1) {
			Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
			finish();
		}
		new ActivityListThread(this).start();
	}

	/**
	 * The first call creates the adapter and attaches it to the list; later calls only pass the
	 * new list to that same adapter.
	 */
	static void showActions(ActionManagerActivity activity, List list) {
		if (activity.adapter == null) {
			activity.adapter = new ChatListAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.updateItems(list);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results leave the list as it is and skip the super call.
		if (resultCode == RESULT_OK) {
			fetchActions();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actions_manager);
		findViewById(R.id.sb_back).setOnClickListener(new ActionManagerCloseListener(this));
		addButton = (TextView) findViewById(R.id.sb_add);
		addButton.setOnClickListener(new ActionManagerPostClickListener(this));
		listView = (ListView) findViewById(R.id.chat_list_listview);
		username = getIntent().getStringExtra("username");
		status = getIntent().getIntExtra("status", -1);
		if (status == 1) {
			addButton.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.sb_title)).setText(getString(R.string.settings_my_actioners));
		} else {
			addButton.setVisibility(View.GONE);
			((TextView) findViewById(R.id.sb_title)).setText(getString(R.string.settings_my_actions));
		}
		fetchActions();
	}

}
