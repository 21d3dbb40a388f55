/*
 * Searches vote listings by the text the user typed. search trims the input, shows the progress
 * view and runs VoteSearchThread with the text. showList builds the adapter on the first result
 * and replaces its items on later ones. The model id comes from the "id" extra and goes into the
 * adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ListingAdapter;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.pinterest.MultiColumnListView;

public class ModelVoteSearchActivity extends Activity implements View.OnClickListener {
	EditText searchInput;
	View progressView;
	MultiColumnListView listView;
	ListingAdapter adapter;
	
	int sortType, filterType;
	String keyword, modelId;
	
	
	final void search() {
		String text = searchInput.getText().toString().trim();
		// Input that is empty or only whitespace shows a toast, and no search thread starts.
		if (text.length() == 0)
			Toast.makeText(ModelVoteSearchActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT).show();
		else {
			progressView.setVisibility(View.VISIBLE);
			new VoteSearchThread(this, text).start();
		}
	}
	
	/**
	 * The first result builds the adapter. Each later search passes false to updateItems.
	 */
	void showList(List list) {
		if (adapter == null) {
			adapter = new ListingAdapter(list, this, modelId, sortType, filterType, keyword);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new VoteSearchItemClickListener(this));
		} else adapter.updateItems(list, false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_keyword:
				searchInput.setText("");
				break;
			case R.id.vote_search_back:
				finish();
				break;
			case R.id.vote_search:
				search();
				break;
		}
		//隐藏输入法
		MediaUtils.hideKeyboard(ModelVoteSearchActivity.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_vote);
		
		findViewById(R.id.cancel_keyword).setOnClickListener(this);
		findViewById(R.id.vote_search_back).setOnClickListener(this);
		findViewById(R.id.vote_search).setOnClickListener(this);		
		
		searchInput = (EditText) findViewById(R.id.search_input);
		listView = (MultiColumnListView) findViewById(R.id.vote_list);
		progressView = findViewById(R.id.loading_indicator);
		
		
		modelId =getIntent().getStringExtra("id");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			for (int i = 0, count = listView.getChildCount(); i < count; i ++)
				adapter.recycleView(listView.getChildAt(i));
			adapter.release();
			adapter = null;
			listView.setAdapter((ListAdapter) null);
		}
		keyword = null;
		listView = null;
		System.gc();
	}
}
