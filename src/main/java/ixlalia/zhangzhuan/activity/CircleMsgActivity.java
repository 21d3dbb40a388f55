/*
 * Shows a pull-to-load list of circle messages. loadMessages starts LoadMessagesThread with a
 * request code, and showMessages later fills the list. The first call to showMessages creates the
 * adapter and click listener, and later calls pass new pages to that same adapter. The page field
 * chooses between appending and replacing. A result with request code 58 resets page to 0 and
 * reloads.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.RefreshListView;

public class CircleMsgActivity extends Activity {
	MessageListAdapter adapter;
	RefreshListView listView; 
	
	final int pageSize = 10;
	int page = 0;
	int totalCount = 0;
	boolean hasMore = false;
	
	final void loadMessages(int requestCode) {
		new LoadMessagesThread(this, requestCode).start();
	}
	
	static void showMessages(CircleMsgActivity activity, List list) {
		// With no adapter yet, the list is shown as given, whatever the page.
		if (activity.adapter == null) {
			activity.adapter = new MessageListAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new MessageItemClickListener(activity));
		} else {
			// Append when a later page is loaded, replace on the first page
			activity.adapter.setMessages(list, activity.page > 0);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 58:
				findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
				page = 0;
				loadMessages(requestCode);
				break;
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		
		findViewById(R.id.back_button).setOnClickListener(new CloseClickListener(this));
		((TextView)findViewById(R.id.title_text)).setText(getString(R.string.profile_circlemsg));
		
		listView = (RefreshListView)findViewById(R.id.list);
		listView.setLoadMoreListener(new LoadMoreListener(this));
		
		loadMessages(58);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Each visible row passes through bindImageTags before the adapter is detached and
			// released.
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++)
				adapter.bindImageTags(listView.getChildAt(i));
			
			listView.setAdapter(null);
			listView = null;
			
			adapter.release();
			adapter = null;
		}
		System.gc();
	}
	
}
