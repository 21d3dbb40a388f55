/*
 * Shows one user's circle: a header with name, avatar and cover, and a paged list of item groups
 * with comments, read from the "username" extra. The list is loaded on a LoadPeopleThread when the
 * screen opens, on load-more, after a result of 58 and on a new intent. Those threads and the
 * list, dialog and link listeners reach back through the static helpers, which take the activity
 * as a parameter. The helpers share the comments list, the adapter, the page index and one lazily
 * created LoadingDialog, so they must run on the UI thread after onCreate has bound the list.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ItemAdapter;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.util.LinkListener;
import ixlalia.zhangzhuan.util.LinkType;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.RefreshListView;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * The activity is its own click handler for the avatar, back, send and list_main views, and its
 * own LinkListener for jump, web and phone links in item text.
 */
public class CircleActivity extends Activity implements View.OnClickListener, LinkListener{

	/**
	 * Request code matched in onActivityResult; a result with this code adds a reward record to a
	 * loaded group.
	 */
	private final int WECHAT_LOGIN = 2;

	boolean hasMore = true;
	final int pageLimit = 8; // 每次最多加载数量
	/**
	 * Reset to 0 in onNewIntent and on a result with code 58, before the first page is fetched
	 * again.
	 */
	int pageIndex = 0;
	ItemAdapter adapter; // 适配器
	/**
	 * Holds ItemGroup objects, as the cast in onActivityResult shows; the adapter is built from it
	 * in showList.
	 */
	ArrayList comments;
	
	View headerView; // 头部
	RefreshListView listView; // 评论ListView
	View commentPanel; // 输入评论
	EditText commentInput;
	TextView actionLink;
	TextView payActionLink;

	
	LoadingDialog loadingDialog; // 加载动画
	Dialog payDialog;
	Dialog phoneDialog; // 拨号对话框
	
	/**
	 * Replaced in onNewIntent and passed on to InfoDetailActivity when the avatar is tapped.
	 */
	String username;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		
		commentPanel = findViewById(R.id.bottom_panel);
		// A null listener still makes the panel clickable, so taps on the panel's empty area are
		// consumed instead of reaching the list behind it.
		commentPanel.setOnClickListener(null);
		commentInput = (EditText)findViewById(R.id.content_input);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.list_main).setOnClickListener(this);
		listView = (RefreshListView)findViewById(R.id.list);
		listView.setLoadMoreListener(new CirclePullListener(this));
		username = getIntent().getStringExtra("username");
		// The first load uses 58, the same value onActivityResult and onNewIntent use to reload
		// from the start; loadMore uses 60.
		startCountdown(58);
		
		// The first child of the content frame is the inflated layout, so its layout passes show
		// the soft keyboard opening and closing.
		final View activityRootView = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
		// 监听软键盘的弹出和收起事件
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener( 
			new KeyboardVisibilityListener(this, activityRootView));
	}
	
	/**
	 * Each call starts a new thread, and nothing here stops a second one from running while an
	 * earlier load is still in progress.
	 */
	final void startCountdown(int requestCode) {
		LoadPeopleThread thread = new LoadPeopleThread(this, requestCode);
		thread.start();
	}

	// 加载下一页
	static void loadMore(CircleActivity activity) {
		activity.startCountdown(60);
	}

	/**
	 * The loading dialog is created on first use and reused by every action helper and by send, so
	 * only one instance ever exists.
	 */
	static void startDynamicAction(CircleActivity activity, long id) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.show();
		new CirclePraiseThread(activity, id).start();
	}

	static void startCommentAction(CircleActivity activity, long dynamicId, long commentId) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.show();
		new DeleteReplyThread(activity, commentId, dynamicId).start();
	}

	// 显示头部：昵称、头像和封面
	static void showHeader(CircleActivity activity, String name, String avatarUrl, String coverUrl) {
		ImageView avatarView;
		TextView nameView;
		View coverView;
		if (activity.headerView == null) {
			activity.headerView = LayoutInflater.from(activity).inflate(R.layout.circle_header, null);
			// The cover takes a 4:3 shape from the screen width; for example, a width of 1080
			// gives a coverHeight of 810.
			int coverHeight = ((ModelApplication) activity.getApplication()).getScreenWidth(activity) * 3 / 4;
			View headerLayout = activity.headerView.findViewById(R.id.image_cover_bg);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
			// The background leaves header_margin above and below the cover; with an 810 cover and
			// a 20px margin it becomes 850px high.
			layoutParams.height = (int) (coverHeight + 2.0F * activity.getResources().getDimension(R.dimen.header_margin));
			headerLayout.setLayoutParams(layoutParams);
			coverView = activity.headerView.findViewById(R.id.circle_cover);
			ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
			coverParams.height = coverHeight;
			coverView.setLayoutParams(coverParams);
			avatarView = (ImageView) activity.headerView.findViewById(R.id.circle_avatar);
			avatarView.setOnClickListener(activity);
			nameView = (TextView) activity.headerView.findViewById(R.id.circle_name);
			// The header is inflated and added to the list only once; later calls take the else
			// branch and only rebind the same views.
			activity.listView.addHeaderView(activity.headerView);
		} else {
			coverView = activity.headerView.findViewById(R.id.circle_cover);
			avatarView = (ImageView) activity.headerView.findViewById(R.id.circle_avatar);
			avatarView.setOnClickListener(activity);
			nameView = (TextView) activity.headerView.findViewById(R.id.circle_name);
		}
		nameView.setText(name);
		// The default avatar is set before any load starts, so a reused header never shows the
		// previous user's picture while the new one downloads.
		avatarView.setImageBitmap(((ModelApplication) activity.getApplication()).getDefaultAvatar());
		if (avatarUrl != null && avatarUrl.length() > 0) {
			avatarView.setTag(ImageLoader2.urlTag, avatarUrl);
			ImageLoader2.getInstance().load(activity, avatarView, avatarUrl);
		}
		if (coverUrl != null && coverUrl.length() > 0) {
			coverView.setTag(ImageLoader2.urlTag, coverUrl);
			// The cover is measured here so that its width and height can be passed to the loader
			// as tags next to the URL.
			ImageUtils.measureView(coverView);
			coverView.setTag(ImageLoader2.widthTag, Integer.valueOf(coverView.getMeasuredWidth()));
			coverView.setTag(ImageLoader2.heightTag, Integer.valueOf(coverView.getMeasuredHeight()));
			ImageLoader2.getInstance().load(activity, coverView, coverUrl);
		}
	}

	static void showList(CircleActivity activity) {
		if (activity.adapter == null) {
			// The first call builds the adapter and installs the action and item-click listeners;
			// later calls only swap the items in.
			activity.adapter = new ItemAdapter(activity.comments, activity, false);
			activity.adapter.setListener(new CircleActionListener(activity));
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new CircleItemClickListener(activity));
		} else {
			activity.adapter.setItems(activity.comments);
		}
	}

	static void showPayDialog(CircleActivity activity, long id) {
		if (activity.payDialog == null) {
			View customView = LayoutInflater.from(activity).inflate(R.layout.phone_check_dialog, null);
			activity.payActionLink = (TextView) customView.findViewById(R.id.positive);
			activity.payActionLink.setText(activity.getString(R.string.pay_dialog_confirm));
			activity.payActionLink.setOnClickListener(new DeleteMessageClickListener(activity));
			customView.findViewById(R.id.negative).setOnClickListener(
					new DismissPopupClickListener(activity));
			TextView title = (TextView) customView.findViewById(R.id.title);
			TextView message = (TextView) customView
					.findViewById(R.id.message);
			title.setText(activity.getString(R.string.info_phone));
			message.setText(activity.getString(R.string.pay_dialog_message));
			activity.payDialog = new Dialog(activity, R.style.dialog);
			activity.payDialog.setContentView(customView);
			Window window = activity.payDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// The dialog takes 80% of the screen width; for example, 1080 gives 864.
			params.width = (int) (((ModelApplication) activity.getApplication()).getScreenWidth(activity) * 0.8);
			window.setAttributes(params);
		}
		// The dialog is built once, but the id tag is rewritten on every show, so the positive
		// link always carries the id of the latest request.
		activity.payActionLink.setTag(Long.valueOf(id));
		activity.payDialog.show();
	}

	static void startConfirmAction(CircleActivity activity, long id) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.show();
		new DeleteMessageThread(activity, id).start();
	}

	@Override
	public final void onLinkClick(LinkType linktype, String content) {
		switch (linktype) {
		case jump: // 用户主页
			Intent intent = new Intent(this, CircleActivity.class);
			intent.putExtra("username", content);
			startActivity(intent);
			break;
		case web: // 普通网页
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", content);
			startActivity(intent);
			break;
		case phone:
			if (phoneDialog == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View customView = inflater.inflate(R.layout.phone_check_dialog,
						null);
				actionLink = (TextView) customView.findViewById(R.id.positive);
				actionLink.setText(getString(R.string.get_checkcode_message));
				actionLink.setOnClickListener(new PhoneClickHandler(this));
				customView.findViewById(R.id.negative).setOnClickListener(
						new DismissDialogClickListener(this));
				TextView title = (TextView) customView.findViewById(R.id.title);
				TextView message = (TextView) customView
						.findViewById(R.id.message);
				title.setText(getString(R.string.info_phone));
				message.setText(getString(R.string.info_phone_message));
				phoneDialog = new Dialog(this, R.style.dialog);
				phoneDialog.setContentView(customView);
				Window window = phoneDialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = (int) (getWindowManager().getDefaultDisplay()
						.getWidth() * 0.8);
				window.setAttributes(params);
			}
			// The phone dialog is reused, so the tapped number is stored as the positive link's
			// tag each time it is shown.
			actionLink.setTag(content);
			phoneDialog.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 按下返回键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 如果评论框是展示状态则收起
			if (commentPanel.getVisibility() == View.VISIBLE) {
				// A back press with the comment panel open only hides the panel; the activity
				// stays.
				commentPanel.setVisibility(View.GONE);
				return false;
			}
			// Returning false after finish() keeps the down event away from super, so the
			// platform's own back handling does not also run.
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case WECHAT_LOGIN: {
				// 打赏的动态ID
				if (data != null) {
					long id = data.getLongExtra("id", 0);
					// An id of 0 or less, including a missing extra, adds nothing and refreshes
					// nothing.
					if (id > 0) {
						// 添加打赏动态
						if (comments != null) {
							int pay = data.getIntExtra("pay", 0); // 打赏金额
							String name = data.getStringExtra("name"); // 打赏者昵称
							String photo = data.getStringExtra("photo");// 打赏者头像
							Article item = new Article();
							item.setExtra(String.valueOf(pay));
							// The reward record carries the amount in extra, the current user's
							// name in image and the giver's photo in detail. The count of 1 is
							// what the loop above uses to tell rewards apart.
							item.setImage(ModelApplication.userInfo.getName());
							item.setDetail(photo);
							item.setCount(1); // 打赏记录特殊标识
							// The group whose timestamp equals the returned id receives the
							// record; if no group matches, nothing is inserted, but the broadcast
							// is still sent.
							Iterator ite = comments.iterator();
							while (ite.hasNext()) {
								ItemGroup group = (ItemGroup)ite.next();
								if (group.getTimestamp() == id) {
									group.setPosition(0);
									List<Article> list = group.getRawItems();
									// j counts the leading records whose count is 1, so a new
									// reward lands after the existing rewards and before
									// everything else; raw items [reward, reward, comment] give j
									// = 2. A null is then put at the same index of getItems() so
									// that both lists stay the same length.
									int j = 0; // 判断打赏记录插入的位置
									Iterator rawIte = list.iterator();
									while (rawIte.hasNext()) {
										Article article = (Article) rawIte.next();
										if (article.getCount() == 1) {
											j++;
										} else {
											break;
										}
									}

									// 原始Item中添加该打赏记录
									list.add(j, item);
									// Adapter所用的Item要添加一个空项
									group.getItems().add(j, null);
									break;
								}
							}

							// 发送广播更新评论
							Intent intent = new Intent("ACTION_CIRCLE_UPDATE");
							// Type 3 and the reward fields are broadcast with the same id, so
							// receivers of ACTION_CIRCLE_UPDATE can apply the same change.
							intent.putExtra("type", 3);
							intent.putExtra("id", id);
							intent.putExtra("pay", pay);
							intent.putExtra("name", name);
							intent.putExtra("photo", photo);
							sendBroadcast(intent);
						}
						// The adapter is refreshed even when comments is null, because this check
						// is separate from the insertion above.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			// Code 58 drops every loaded group and fetches again from page 0, using the same code
			// as the first load.
			case 58: {
				if (comments != null) {
					comments.clear();
				}
				pageIndex = 0;
				startCountdown(58);// 加载数据
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_avatar:
			// When this screen was opened with the detail extra set to true, tapping the avatar
			// does nothing.
			if (!getIntent().getBooleanExtra("detail", false)) {
				Intent intent = new Intent(this,
						InfoDetailActivity.class);
				intent.putExtra("username", username);
				intent.putExtra("circle", true);
				startActivity(intent);

			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.send:
			String content = commentInput.getText().toString().trim();
			// 判断评论是否为空
			if (content.length() == 0) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			// 显示发送评论的加载动画
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			
			// Send expects Long tags on the input and the panel and String tags under tag_name and
			// tag_username; these must be set before the panel is shown.
			long cid = (Long)commentInput.getTag();
			long dynamicId = (Long)commentPanel.getTag();
			String nick = (String)commentInput.getTag(R.id.tag_name);
			String userId = (String)commentInput.getTag(R.id.tag_username);
			// 发送评论
			new PostCommentThread(this, cid, content, nick, userId, dynamicId).start();
			break;
		case R.id.list_main:
			if (listView != null) {
				// Tapping list_main scrolls the list back to the top.
				listView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The dialogs are dismissed before the activity goes away, so none of them is left
		// attached to a window that no longer exists.
		if (payDialog != null) {
			payDialog.dismiss();
		}
		if (phoneDialog != null) {
			phoneDialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		payDialog = null;
		loadingDialog = null;
		if (comments != null) {
			comments.clear();
			comments = null;
		}
		if (adapter != null) {
			// Each visible row is handed back to the adapter, and its pending tasks are cleared
			// before the list drops the adapter.
			int size = listView.getChildCount();
			for (int i = 0; i < size; i++) {
				adapter.recycleView(listView.getChildAt(i));
			}
			adapter.clearTasks();
			adapter.release();
			listView.setAdapter(null);
		}
		listView = null;
		if (comments != null) {
			comments.clear();
			comments = null;
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent reuses this instance for another user: the old groups and page are dropped,
		// view_outgoing is shown and the list is hidden until the new load.
		if (comments != null) {
			comments.clear();
		}
		pageIndex = 0;
		findViewById(R.id.view_outgoing).setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		if (adapter != null) {
			adapter.clearTasks();
		}
		username = intent.getStringExtra("username");
		// The new user's first page is loaded with the same code that onCreate uses.
		startCountdown(58);
	}
}
