/*
 * Lists blacklisted users page by page in a RefreshListView and lets one be removed after
 * confirmation. Pages load on BlacklistPageLoader threads started by loadPage, and
 * onActivityResult restarts from page 0. showList builds the adapter for the first list it gets
 * and after that passes new items to setItems. Removal runs on BlacklistDeleteThread behind a
 * loading dialog.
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
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.RefreshListView;

// 黑名单
public class BlacklistActivity extends Activity {
	RefreshListView listView;
	BlacklistAdapter adapter;
	TextView messageView;
	
	/**
	 * The page counter starts at 0; showList passes whether page is above 0 to setItems.
	 */
	final int pageSize = 10;
	int page = 0;
	boolean loading = false;
	final void loadPage(int api) {
		(new BlacklistPageLoader(this, api)).start();
	}

	/**
	 * Shows the loading dialog, created once and reused, then deletes on a background thread.
	 */
	void removeFromBlacklist(String uid) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		(new BlacklistDeleteThread(this, uid)).start();
	}

	/**
	 * The dialog is built once at 80% of the display width. Later calls only replace the stored
	 * uid and the message, which is formatted with the user's name.
	 */
	void showRemoveDialog(String uid, String name) {
		if (dialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_one,
					null);
			TextView cancelView = (TextView) view.findViewById(R.id.popup_close);
			cancelView.setText(getString(2131296284));
			cancelView.setOnClickListener(new BlacklistDialogCancelListener(this));
			TextView confirmView = (TextView) view
					.findViewById(R.id.popup_one_confirm);
			confirmView.setTextColor(getResources().getColor(2131165191));
			confirmView.setOnClickListener(new BlacklistDeleteConfirmListener(this));
			TextView titleView = (TextView) view
					.findViewById(R.id.popup_one_message);
			messageView = (TextView) view.findViewById(2131100174);
			titleView.setText(getString(2131296408));
			dialog = new Dialog(this, R.style.PopupDialog);
			dialog.setContentView(view);
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			w.setAttributes(lp);
		}
		// 保存待移除用户的标识，供确认按钮使用
		messageView.setTag(uid);
		messageView.setText(String.format(getString(2131296416), name));
		dialog.show();
	}

	/**
	 * The first list creates the adapter and the item click listener; later lists go to setItems.
	 */
	void showList(List list) {
		if (adapter == null) {
			adapter = new BlacklistAdapter(this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new BlacklistItemClickListener(this));
		} else {
			adapter.setItems(list, page > 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		// A result with code 58 resets to page 0 and reloads with that same value.
		if (requestCode == 58) {
			page = 0;
			loadPage(58);
		}
	}

	Dialog dialog;
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist);
		
		findViewById(R.id.btn_bb_back).setOnClickListener(new BlacklistCloseListener(this));
		
		listView = (RefreshListView) findViewById(R.id.lv_bb_list);
		listView.setLoadMoreListener(new BlacklistLoadMoreListener(this));
		
		loadPage(58);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		dialog = null;
		loadingDialog = null;
		// Each visible row is passed to refreshImage before the adapter is detached and cleared.
		if (adapter != null) {
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				adapter.refreshImage(listView.getChildAt(i));
			}
			listView.setAdapter(null);
			listView = null;
			adapter.clear();
			adapter = null;
		}
		System.gc();
	}
}
