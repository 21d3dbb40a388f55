/*
 * Shows one red packet's details and a comment list, and lets the user post a comment. onCreate
 * reads the "id" extra and finishes at once when it is 0. Otherwise it starts a DetailLoadThread.
 * The static showDetail takes the activity and the loaded title, avatar URL, content, summary and
 * record list. Its first call builds a sized header and sets the adapter, and every later call
 * only swaps the adapter's items. A send click shows a loading dialog and starts a
 * MessageSendThread with the typed text. A RESULT_OK reply to request code 58 reloads the details.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BidRecord;
import ixlalia.zhangzhuan.view.LoadingDialog;
import mivarel.cjx.component.download.ImageLoader2;

public class RedpacketDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Read from the "id" extra. A value of 0 means the extra was missing, and onCreate then
	 * finishes. The id is also put into the result intent when the current user has no record in
	 * the list.
	 */
	long redPacketId;
	LoadingDialog loadingDialog;
	ListView listView;
	/**
	 * Null until the first showDetail call. Its nullness alone decides between building the header
	 * and only refreshing items.
	 */
	CommentListAdapter adapter;
	EditText inputEdit;
	/**
	 * While it is visible, the back key hides it instead of closing the screen.
	 */
	View maskView;

	/**
	 * Each call starts a new thread. It runs once from onCreate and again for every RESULT_OK
	 * reply to request 58.
	 */
	private void loadDetail() {
		DetailLoadThread thread = new DetailLoadThread(this);
		thread.start();
	}

	// Builds the list header on the first load; later loads only refresh the adapter.
	static void showDetail(RedpacketDetailActivity activity, String title,
			String avatarUrl, String content, String summary, List list) {
		if (activity.adapter == null) {
			activity.adapter = new CommentListAdapter(activity, list,
					new RedpacketReplyClickListener(activity));
			View header = LayoutInflater.from(activity).inflate(
					R.layout.header_redpacket_detail, null);
			String amountText = activity
					.getString(R.string.redpacket_detail_default);
			boolean notReceived = true;
			// Searches only when both a list and a token exist. It compares each record's title
			// with the username and uses the first match's tag as the amount text. If nothing
			// matches, the default string stays.
			if (list != null && ModelApplication.token != null) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					BidRecord record = (BidRecord) iterator.next();
					if (record.getTitle().equals(
							ModelApplication.userInfo.getUsername())) {
						amountText = record.getTag();
						notReceived = false;
						break;
					}
				}
			}
			// With no matching record, RESULT_OK carries the id back to the caller. This only
			// happens on the first load, because later loads take the else branch.
			if (notReceived) {
				Intent intent = new Intent();
				intent.putExtra("id", activity.redPacketId);
				activity.setResult(Activity.RESULT_OK, intent);
			}

			// header parts are sized relative to the screen width
			int screenWidth = ((ModelApplication) activity.getApplication())
					.getScreenWidth(activity);
			ImageView background = (ImageView) header
					.findViewById(R.id.detail_header_bg);
			// On a 1080 px screen, headerHeight = (int)(1080 / 1.3872832) = 778. The margins below
			// divide this value: amount top (int)(778 / 2.8360655) = 274, content top (int)(778 /
			// 1.73) = 449.
			int headerHeight = (int) (screenWidth / 1.3872832F);
			RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) background
					.getLayoutParams();
			backgroundParams.height = headerHeight;
			backgroundParams.width = screenWidth;
			background.setLayoutParams(backgroundParams);

			ImageView avatar = (ImageView) header
					.findViewById(R.id.detail_avatar);
			int unit = activity.getResources().getDimensionPixelSize(
					R.dimen.base_margin);
			RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatar
					.getLayoutParams();
			// For a 778 px header this is (int)(778 / 1.1344262) = 685, less two base margins.
			avatarParams.topMargin = (int) (headerHeight / 1.1344262F) - unit * 2;
			avatar.setLayoutParams(avatarParams);

			TextView amountView = (TextView) header
					.findViewById(R.id.detail_amount);
			RelativeLayout.LayoutParams amountParams = (RelativeLayout.LayoutParams) amountView
					.getLayoutParams();
			amountParams.topMargin = (int) (headerHeight / 2.8360655F);
			amountView.setLayoutParams(amountParams);

			TextView contentView = (TextView) header
					.findViewById(R.id.detail_content);
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView
					.getLayoutParams();
			// The multiply happens before the integer divide, so 1080 * 7 / 12 gives exactly 630
			// px.
			contentParams.width = screenWidth * 7 / 12;
			contentParams.topMargin = (int) (headerHeight / 1.73F);
			contentView.setLayoutParams(contentParams);

			// Loads the avatar only for a non-empty URL. Its size tags (four base margins each),
			// URL tag and transform tag are all set before load is called.
			if (avatarUrl != null && avatarUrl.length() > 0) {
				avatar.setTag(ImageLoader2.widthTag, Integer.valueOf(unit * 4));
				avatar.setTag(ImageLoader2.heightTag, Integer.valueOf(unit * 4));
				avatar.setTag(ImageLoader2.urlTag, avatarUrl);
				avatar.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
				ImageLoader2.getInstance().load(activity, avatar, avatarUrl);
			}
			amountView.setText(amountText);
			contentView.setText(content);
			((TextView) header.findViewById(R.id.detail_title)).setText(title);
			((TextView) header.findViewById(R.id.detail_summary))
					.setText(summary);
			// The received marker is shown only when the user's record was found.
			if (!notReceived) {
				header.findViewById(R.id.detail_received).setVisibility(
						View.VISIBLE);
			}
			// The header is added before setAdapter, the order older ListView versions require.
			// The null-adapter guard keeps it from being added twice.
			activity.listView.addHeaderView(header);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new MemberClickListener(
					activity));
		} else {
			// Later loads hand the new list to the existing adapter. The header, the amount text
			// and the result stay as first set.
			activity.adapter.setItems(list);
		}
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		// On a back press, a visible mask is hidden; otherwise the screen finishes. super is
		// skipped here, so the default back handling never runs.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (maskView != null && maskView.getVisibility() == View.VISIBLE) {
				maskView.setVisibility(View.GONE);
			} else
				finish();
			return false;
		} else
			return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 58) {
				loadDetail();		
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back: {
			finish();
		}
			break;
		case R.id.send_button: {
			String content = inputEdit.getText().toString();
			// An empty comment only shows a toast, and no thread starts.
			if (content.length() == 0) {
				Toast.makeText(this, getString(R.string.comment_cannot_null),
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is created on the first send and reused afterwards.
				if (loadingDialog == null)
					loadingDialog = new LoadingDialog(this);
				loadingDialog.show();
				MessageSendThread thread = new MessageSendThread(this, content);
				thread.start();
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_redpacket_detail);

		redPacketId = this.getIntent().getLongExtra("id", 0);
		// getLongExtra returns the default 0 when the extra is absent, so a missing id finishes
		// the screen before any view is wired.
		if (redPacketId == 0) {
			finish();
			Toast.makeText(this, "异常出错", Toast.LENGTH_SHORT).show();
		} else {
			findViewById(R.id.back).setOnClickListener(this);
			listView = (ListView) findViewById(R.id.list);
			loadDetail();

			// The first child of the content frame is the root inflated by setContentView. The
			// listener is given both the activity and that root, and it is attached to the root's
			// view tree.
			View root = ((ViewGroup) this.findViewById(android.R.id.content))
					.getChildAt(0);
			root.getViewTreeObserver().addOnGlobalLayoutListener(
					new RedpacketKeyboardListener(this, root));
		}
	}

	@Override
	protected void onDestroy() {
		// The adapter is released before its reference is cleared, and then the list is detached
		// from any adapter.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (listView != null)
			listView.setAdapter(null);
		super.onDestroy();
	}

}
