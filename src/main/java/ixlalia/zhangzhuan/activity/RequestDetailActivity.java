/*
 * Detail screen for one request. It builds a list header from the launching intent's extras and
 * shows pages of pageSize rows below it, with a footer while more rows may exist. Join, comment
 * and follow actions go through requireLogin, which opens LoginActivity with a request code;
 * onActivityResult replays the action once login succeeds. showList and startAction are static
 * helpers that take the activity as an argument. When hasChanged is set, the back key returns the
 * status, people and chat values, tagged with the intent's action, to the caller.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.InfoAdapter;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.TextAreaView;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class RequestDetailActivity extends Activity implements View.OnClickListener {

	ListView listView;
	TextView statusView, peopleView, chatView;
	View footerView, footerLoading, footerEnd;
	InfoAdapter adapter;
	LoadingDialog loadingDialog;
	EditText commentInput;
	Dialog menuDialog, pendingDialog;

	/**
	 * hasChanged decides whether the back key sends a result; isAttention comes from the
	 * "attention" extra, where 1 means true.
	 */
	boolean hasChanged, isLoading, isAttention;
	String userName;
	/**
	 * A page with fewer than 10 rows is taken as the last page, and the footer is removed.
	 */
	final int pageSize = 10;
	int pageIndex = 0;
	/**
	 * These codes are passed to requireLogin and matched in onActivityResult; 58 is handled there
	 * as its own case.
	 */
	private final int requestComment = 1, requestFollow = 2, requestReply = 4;

	/**
	 * pageIndex must be set before this call, because showList uses it to tell the first page from
	 * later pages.
	 */
	final void loadDetail() {
		new RequestDetailLoadTask(this).start();
	}

	/**
	 * loadingDialog is only non-null between onCreate and onDestroy.
	 */
	static void startAction(RequestDetailActivity activity, String value) {
		activity.loadingDialog.show();
		new RequestDetailReportTask(activity, value).start();
	}

	/**
	 * The first call builds the list, footer and header and sets the adapter. Each later call only
	 * adjusts the footer and hands the rows to the adapter.
	 */
	static void showList(RequestDetailActivity activity, List list) {
		if (activity.adapter == null) {
			activity.listView = (ListView) activity.findViewById(2131100013);
			activity.adapter = new InfoAdapter(activity, list);
			activity.footerView = LayoutInflater.from(activity).inflate(
					2130903149, null);
			activity.footerLoading = activity.footerView.findViewById(2131100334);
			activity.footerEnd = activity.footerView.findViewById(2131100335);

			// 列表头部显示需求详情
			View header = LayoutInflater.from(activity).inflate(2130903061,
					null);
			Intent intent = activity.getIntent();
			// A missing "type" extra defaults to 0, so the element is shown.
			if (intent.getIntExtra("type", 0) == 0) {
				header.findViewById(2131099845).setVisibility(View.VISIBLE);
			}
			ImageView photoView = (ImageView) header.findViewById(2131099842);
			TextView titleView = (TextView) header.findViewById(2131099843);
			TextView credenceView = (TextView) header.findViewById(2131099846);
			TextView nameView = (TextView) header.findViewById(2131099844);
			TextView categoryView = (TextView) header.findViewById(2131099847);
			TextView costView = (TextView) header.findViewById(2131099849);
			TextView timeView = (TextView) header.findViewById(2131099850);
			TextView addressView = (TextView) header.findViewById(2131099851);
			TextAreaView contentView = (TextAreaView) header
					.findViewById(2131099852);
			contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
			activity.peopleView = (TextView) header.findViewById(2131099853);
			activity.chatView = (TextView) header.findViewById(2131099854);
			View selectedView = header.findViewById(2131099848);
			// The default image stays in place when the intent carries no photo.
			photoView.setImageResource(2130837594);
			String photo = intent.getStringExtra("photo");
			if (photo != null && photo.length() > 0) {
				// The view is measured first so the width and height tags hold real sizes for
				// ImageLoader2.
				ImageUtils.measureView(photoView);
				photoView.setTag(ImageLoader2.widthTag,
						Integer.valueOf(photoView.getMeasuredWidth()));
				photoView.setTag(ImageLoader2.heightTag,
						Integer.valueOf(photoView.getMeasuredHeight()));
				photoView.setTag(ImageLoader2.urlTag, photo);
				photoView.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
				ImageLoader2.getInstance().load(activity, photoView,
						photo);
			}
			photoView.setOnClickListener(new RequestDetailUserClickListener(
					activity));
			titleView.setText(intent.getStringExtra("title"));
			nameView.setText(intent.getStringExtra("name"));
			categoryView.setText(intent.getStringExtra("cat_id"));
			costView.setText(intent.getStringExtra("exes"));
			timeView.setText(intent.getStringExtra("activitytime"));
			addressView.setText(intent.getStringExtra("address"));
			contentView.setTextAndScrollTop(intent.getStringExtra("content"));
			activity.peopleView.setText(intent.getStringExtra("people"));
			activity.chatView.setText(intent.getStringExtra("chat"));
			credenceView.setText(intent.getStringExtra("credence"));
			// A missing "selected" extra counts as 0 and hides the view.
			if (intent.getIntExtra("selected", 0) == 0) {
				selectedView.setVisibility(View.GONE);
			} else {
				selectedView.setVisibility(View.VISIBLE);
			}
			// Header and footer are added before setAdapter; older Android versions reject
			// addHeaderView after an adapter is set.
			activity.listView.addHeaderView(header);
			activity.listView.addFooterView(activity.footerView);
			activity.listView.setOnScrollListener(new RequestDetailScrollListener(
					activity));
			activity.listView.setAdapter(activity.adapter);
			// Example: 7 rows < 10 removes the footer; exactly 10 keeps it as a sign that more
			// rows may follow.
			if (list == null || list.size() < activity.pageSize) {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else {
			// The footer is re-added only if absent and the page is full, and removed only if
			// present and the page is short; the list holds at most this one footer.
			if (list != null && list.size() >= activity.pageSize) {
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView);
				}
			} else if (activity.listView.getFooterViewsCount() == 1) {
				activity.listView.removeFooterView(activity.footerView);
			}
			// pageIndex > 0 is passed as the second argument, so the first page and later pages
			// reach the adapter differently.
			activity.adapter.updateItems(list, activity.pageIndex > 0);
		}
	}

	/**
	 * Returns true only when a token exists. Otherwise it opens login at most once, passing
	 * userName as "phone", and returns false; the caller stops, and onActivityResult replays the
	 * action.
	 */
	private boolean requireLogin(int requestCode) {
		if (ModelApplication.token != null) {
			return true;
		}

		if (ModelApplication.loginShowing) {
			return false;
		}

		ModelApplication.loginShowing = true;
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("phone", userName);
		intent.putExtra("otherjson", "lookimage");
		startActivityForResult(intent, requestCode);
		return false;
	}

	final void submitComment() {
		String comment = commentInput.getText().toString().trim();
		if (comment.length() == 0) {
			Toast.makeText(RequestDetailActivity.this, "请输入评论",
					Toast.LENGTH_SHORT).show();
			return;
		}

		loadingDialog.show();
		new RequestDetailReplyTask(this, comment).start();
	}

	final void followUser() {
		loadingDialog.show();
		new RequestDetailEnterTask(this).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isHandled;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// status is true only when the tag equals 2. peopleView and chatView are assigned only
			// in showList's first call, so hasChanged must not be set before that. The action
			// carries the launching intent's action, which RequirementManagerActivity reads as the
			// item id.
			if (hasChanged) {
				Intent intent = new Intent();
				if (statusView.getTag() != null) {
					intent.putExtra("status",
							(Integer) statusView.getTag() == 2);
				}
				intent.putExtra("people", peopleView.getText().toString()
						.trim());
				intent.putExtra("chat", chatView.getText().toString().trim());
				intent.setAction(getIntent().getAction());
				setResult(RESULT_OK, intent);
			}

			finish();
			isHandled = false;
		} else {
			isHandled = super.dispatchKeyEvent(event);
		}

		return isHandled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestFollow reruns onClick(statusView), which now passes requireLogin; requestReply
		// replays only if the login returned data; 58 reloads from the first page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestComment:
				submitComment();
				break;
			case requestReply:
				if (data != null) {
					submitComment();
				}
				break;
			case requestFollow:
				onClick(statusView);
				break;
			case 58:
				pageIndex = 0;
				loadDetail();
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back_button:
			View decorView = getWindow().peekDecorView();
			if (null != decorView) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.status_image:
			if (menuDialog == null) {
				View menuView = LayoutInflater.from(this).inflate(
						R.layout.dialog_person_menu, null);

				RequestDetailMenuClickListener listener = new RequestDetailMenuClickListener(
						this);
				menuView.findViewById(R.id.to_manager).setOnClickListener(
						listener);
				menuView.findViewById(R.id.to_person).setOnClickListener(
						listener);
				menuView.findViewById(R.id.to_public).setOnClickListener(
						listener);
				menuView.findViewById(R.id.close_button).setOnClickListener(
						listener);
				menuDialog = new Dialog(this, R.style.MyDialog);
				menuDialog.setContentView(menuView);
				Window window = menuDialog.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				// The menu dialog is built once, 80% of the display width (1080 px gives 864), and
				// reused.
				attributes.width = (int) (getWindowManager()
						.getDefaultDisplay().getWidth() * 0.8);
				window.setAttributes(attributes);

			}
			menuDialog.show();
			break;
		case R.id.join_status:
			if (!requireLogin(requestFollow)) {
				return;
			}

			// The tag holds the status from onCreate: 1 follows, 3 opens ApplyManagerActivity with
			// the same action, and 2 does nothing here.
			int tag = (Integer) v.getTag();
			if (tag == 1) {
				followUser();
			} else if (tag == 3) {
				Intent intent = new Intent(this, ApplyManagerActivity.class);
				intent.setAction(getIntent().getAction());
				startActivity(intent);

			}
			break;
		case R.id.send_comment_button:
			if (!requireLogin(requestComment)) {
				return;
			}
			submitComment();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_can);

		userName = getIntent().getStringExtra("username");

		findViewById(R.id.detail_back_button).setOnClickListener(this);
		findViewById(R.id.status_image).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		statusView = (TextView) findViewById(R.id.join_status);
		// A missing extra defaults to 1; values other than 1–3 keep the layout's own label.
		int status = getIntent().getIntExtra("status", 1);
		switch (status) {
		case 1:
			statusView.setText(getString(R.string.request_join));
			break;
		case 2:
			statusView.setText(getString(R.string.request_exit));
			break;
		case 3:
			statusView.setText(getString(R.string.request_accept));
			break;
		default:
			break;
		}
		statusView.setOnClickListener(this);
		findViewById(R.id.send_comment_button).setOnClickListener(this);
		commentInput = (EditText) findViewById(R.id.comment_input);

		// The stored status is read by the join_status click and by the back-key result.
		statusView.setTag(status);

		isAttention = getIntent().getIntExtra("attention", 0) == 1;
		pageIndex = 0;
		// pageIndex is reset so the first load is treated as page one.
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialogs are dismissed before their fields are nulled. Visible rows are recycled through
		// the adapter before release. listView is only set together with adapter in showList, so
		// the adapter check also guards it.
		if (menuDialog != null) {
			menuDialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		pendingDialog = null;
		menuDialog = null;
		loadingDialog = null;
		if (adapter != null) {
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				adapter.recycleView(listView.getChildAt(i));
			}
			adapter.release();
			adapter = null;
			listView.setAdapter(null);
		}
		listView = null;
		System.gc();
	}

}
