/*
 * Shows a feed of posts as a list under a header with a cover image, avatar, name, a red-packet
 * entry and a message entry, and lets the user like, comment on, delete and publish posts. Each
 * network action shows the activity's shared progress dialog and then starts a worker thread; the
 * shown DeleteCircleThread hands its result back through runOnUiThread. The results change
 * circleList, the list of ItemGroup posts that the adapter draws, and then call
 * notifyDataSetChanged. Posts are matched by getTimestamp, which serves as the post id, and
 * comments by getCreatedAt. Picking, capturing, cropping and publishing run as chains of activity
 * results keyed by the request codes below, with photoPath and cameraPath carrying file paths from
 * one step to the next.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.support.v4.app.Fragment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.CircleActivity;
import ixlalia.zhangzhuan.activity.CircleMsgActivity;
import ixlalia.zhangzhuan.activity.CirclePublishActivity;
import ixlalia.zhangzhuan.activity.CropImageActivity;
import ixlalia.zhangzhuan.activity.ImageSelectActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.RedpacketActivity;
import ixlalia.zhangzhuan.activity.WebActivity;
import ixlalia.zhangzhuan.adapter.ItemAdapter;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.PriceInfo;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.util.LinkListener;
import ixlalia.zhangzhuan.util.LinkType;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.RedpacketView;
import ixlalia.zhangzhuan.view.RefreshListView;

import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;
import mivarel.cjx.component.view.RefreshScrollView;

/**
 * Also acts as the LinkListener: onLinkClick opens web links, a call dialog for phone links, or
 * another user's circle.
 */
public final class CircleFragment extends Fragment implements
		View.OnClickListener, LinkListener {
	/**
	 * Set from getActivity() the first time the view is created; dialogs, toasts, the receiver and
	 * worker threads all go through it.
	 */
	MainActivity mainActivity;
	RefreshScrollView refreshScrollView;
	RefreshListView listView;
	/**
	 * Null until updateAdapter first runs, which is why onCreateView and onDestroy check it before
	 * use.
	 */
	ItemAdapter adapter;
	/**
	 * Its tag holds the id of the comment being replied to, which sendComment reads as a Long.
	 */
	View inputBar;
	/**
	 * The default tag holds the target post id (a Long), and the tags keyed R.id.component_name
	 * and R.id.component_id hold the reply target's name and username; sendComment unboxes the
	 * Long tags, so they must be set before sending.
	 */
	EditText commentInput;
	/**
	 * Kept when the view is destroyed so a later onCreateView reuses the same hierarchy instead of
	 * inflating it again.
	 */
	View rootView;
	/**
	 * Raw list of ItemGroup posts shared with the adapter, the update receiver and the worker
	 * callbacks; a freshly published post is inserted at index 0.
	 */
	List circleList;
	/**
	 * Post id remembered by showDeleteDialog while the reused confirm dialog is open.
	 */
	long deleteTargetId;
	/**
	 * Holds "latitude,longitude" from shared settings, or stays empty if either value is missing.
	 */
	StringBuilder locationText;
	/**
	 * Built once on the first phone link; phoneTextView's tag is set to the clicked number on
	 * every show.
	 */
	Dialog phoneDialog;
	TextView phoneTextView;
	Dialog deleteDialog;

	ImageView bannerView;
	ImageView coverView;
	ImageView avatarView;
	TextView nameView;
	TextView balanceView;
	View messageDot;
	/**
	 * Shown until showCover loads a cover image.
	 */
	View placeholderView;

	/**
	 * Request codes that onActivityResult matches for the present and publish screens.
	 */
	private final int requestPresent = 2;
	private final int requestPublish = 3;
	
	
   /**
    * Codes for the pick, then camera, then crop chain; a pick or camera result leads to a crop
    * request.
    */
   private final int requestPick = 7;
   private final int requestCamera = 8;
   private final int requestCrop = 9;
   
   final int requestCapture = 8;
	/**
	 * Crop output path, set in cropPhoto and read when the requestCrop result arrives.
	 */
	private String photoPath;
	/**
	 * File the camera writes to; the previous file is deleted on each new capture and again in
	 * onDestroy.
	 */
	private String cameraPath;
	/**
	 * Paging state; reload resets pageIndex to 0 and endReached to false.
	 */
	int pageIndex = 0;
	boolean refreshing = false;
	boolean endReached = false;
	/**
	 * Registered for ACTION_CIRCLE_UPDATE in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new CircleUpdateReceiver(this);
	/**
	 * Handles header clicks. The cover opens the activity's bottom menu 1; the avatar, message and
	 * red-packet entries need a login token. Without a token, the login screen opens only if
	 * ModelApplication.loginShowing is false, and the flag is set first so repeated taps do not
	 * stack login screens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_cover:
			mainActivity.showBottomMenu(1);
			return;
		case R.id.circle_avatar:
			if (ModelApplication.token == null){
				if (!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
	                Intent intent = new Intent(mainActivity, LoginActivity.class);
	                mainActivity.startActivity(intent);
				}
                return;
			}
			// Passes the logged-in username in the same "username" extra that onLinkClick uses for
			// other users.
			Intent circleIntent = new Intent(mainActivity, CircleActivity.class);
			circleIntent.putExtra("username", ModelApplication.userInfo.getUsername());
			startActivity(circleIntent);
			return;
		case R.id.circle_notice_bg:
			if (ModelApplication.token == null){
				if (!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
	                Intent intent = new Intent(mainActivity, LoginActivity.class);
	                mainActivity.startActivity(intent);
				}
                return;
			}
			// Hides the new-message dot before the message list opens.
			messageDot.setVisibility(View.GONE);
			Intent messageIntent = new Intent(mainActivity, CircleMsgActivity.class);
			startActivity(messageIntent);
			return;
		case R.id.circle_redpack:
			if (ModelApplication.token == null){
				if (!ModelApplication.loginShowing){
					ModelApplication.loginShowing = true;
	                Intent intent = new Intent(mainActivity, LoginActivity.class);
	                mainActivity.startActivity(intent);
				}
                return;
			}
			Intent redpacketIntent = new Intent(mainActivity, RedpacketActivity.class);
			startActivity(redpacketIntent);
			return;
		default:
			return;
		}
	}

	/**
	 * The first call builds an ItemAdapter over circleList with a PresentListener and attaches it
	 * to the list; later calls pass the current list to setItems instead of building a new
	 * adapter.
	 */
	void updateAdapter() {
		if (adapter == null) {
			adapter = new ItemAdapter(circleList, mainActivity, true);
			adapter.setListener(new PresentListener(this));
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(circleList);
		}
	}

	/**
	 * Input that is blank after trimming only shows a toast. Otherwise the shared LoadingDialog
	 * opens and a MessageAddThread sends the comment with its post and reply targets, which are
	 * read from the view tags.
	 */
	void sendComment() {
		String content = commentInput.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(mainActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else {
			if (mainActivity.progressView == null) {
				mainActivity.progressView = new LoadingDialog(mainActivity);
			}
			mainActivity.progressView.show();
			long circleId = (Long) commentInput.getTag();
			long replyId = (Long) inputBar.getTag();
			String replyName = (String) commentInput.getTag(R.id.component_name);
			String replyUsername = (String) commentInput.getTag(R.id.component_id);
			new MessageAddThread(this, circleId, content, replyId, replyName,
					replyUsername).start();
		}
	}

	/**
	 * Loads the cover at most once: coverView's selected flag marks a loaded cover, and
	 * updateHeader clears it on logout so the next call loads again. A null or empty url leaves
	 * the placeholder showing.
	 */
	void showCover(String url) {
		if (coverView != null && !coverView.isSelected() && url != null
				&& url.length() > 0) {
			coverView.setSelected(true);
			placeholderView.setVisibility(View.GONE);
			coverView.setTag(ImageLoader2.urlTag, url);
			// Measures the view first so ImageLoader2 can read the target width and height from
			// widthTag and heightTag.
			ImageUtils.measureView(coverView);
			coverView.setTag(ImageLoader2.widthTag,
					Integer.valueOf(coverView.getMeasuredWidth()));
			coverView.setTag(ImageLoader2.heightTag,
					Integer.valueOf(coverView.getMeasuredHeight()));
			ImageLoader2.getInstance().load(mainActivity, coverView, url);
		}
	}

	/**
	 * Shows the shared LoadingDialog, then sends the like toggle on a MessagePraiseThread.
	 */
	void toggleLike(long circleId) {
		if (mainActivity.progressView == null) {
			mainActivity.progressView = new LoadingDialog(mainActivity);
		}
		mainActivity.progressView.show();
		new MessagePraiseThread(this, circleId).start();
	}

	/**
	 * MessageDeleteThread takes the comment id before the post id, the reverse of this method's
	 * parameters.
	 */
	void deleteComment(long circleId, long commentId) {
		if (mainActivity.progressView == null) {
			mainActivity.progressView = new LoadingDialog(mainActivity);
		}
		mainActivity.progressView.show();
		new MessageDeleteThread(this, commentId, circleId).start();
	}

	/**
	 * Builds the confirm dialog on first use from the dialog_phone layout, using its call_phone
	 * view as the confirm button. The window width is 80% of the screen width, so a 1080 px screen
	 * gives 864 px. Later calls only update deleteTargetId and show the same dialog again.
	 */
	void showDeleteDialog(long circleId) {
		deleteTargetId = circleId;
		if (deleteDialog == null) {
			View dialogView = LayoutInflater.from(mainActivity).inflate(
					R.layout.dialog_phone, null);
			TextView confirmView = (TextView) dialogView
					.findViewById(R.id.call_phone);
			confirmView.setText(mainActivity.getString(2131296662));
			confirmView.setOnClickListener(new ConfirmDialogListener(this));
			dialogView.findViewById(R.id.cancel).setOnClickListener(
					new CancelDialogListener(this));
			TextView textTitle = (TextView) dialogView.findViewById(R.id.title);
			TextView textMessage = (TextView) dialogView
					.findViewById(R.id.message);
			textTitle.setText(mainActivity.getString(R.string.call_customer));
			textMessage.setText(mainActivity.getString(2131296664));
			deleteDialog = new Dialog(mainActivity, R.style.ConfirmDialogStyle);
			deleteDialog.setContentView(dialogView);
			Window window = deleteDialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = (int) (((ModelApplication) mainActivity
					.getApplication()).getScreenWidth(mainActivity) * 0.8);
			window.setAttributes(attributes);
		}
		deleteDialog.show();
	}

	/**
	 * Shows the shared LoadingDialog, then deletes the post on a DeleteCircleThread;
	 * DeleteCircleCallback removes it from circleList if the deletion succeeds.
	 */
	void deleteCircle(long circleId) {
		if (mainActivity.progressView == null) {
			mainActivity.progressView = new LoadingDialog(mainActivity);
		}
		mainActivity.progressView.show();
		new DeleteCircleThread(this, circleId).start();
	}
	
	/**
	 * The first call inflates and wires everything. Later calls reuse rootView: it is detached
	 * from its old parent, because adding a view that still has a parent throws, and the kept
	 * adapter is set on the list again. updateReceiver is registered on every call, including when
	 * the view is reused.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
			if (adapter != null) {
				listView.setAdapter(adapter);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_circle,
					null);
			mainActivity = (MainActivity) getActivity();
			
			inputBar = rootView.findViewById(R.id.layout_comment);
			// Setting any click listener, even null, makes the bar clickable, so taps on it are
			// consumed instead of reaching the views behind it.
			inputBar.setOnClickListener(null);
			commentInput = (EditText) rootView.findViewById(R.id.input_comment);
			rootView.findViewById(R.id.input_send).setOnClickListener(
					new ActionClickListener(this));
			
			refreshScrollView = (RefreshScrollView) rootView
					.findViewById(R.id.circle_refresh_wrapper);
			View view = rootView.findViewById(R.id.layout_circle_limit);
			// CountdownListener handles pull-to-refresh; ExpandController is given the expand,
			// bracket and tips views from layout_circle_limit to react to scroll-state changes.
			refreshScrollView.setRefreshListener(new CountdownListener(this));
			refreshScrollView.setStateListener(new ExpandController(
					mainActivity, view.findViewById(R.id.circle_expand),
					view.findViewById(R.id.image_circle_bracket),
					(TextView) view.findViewById(R.id.circle_tips)));
			
				listView = (RefreshListView) rootView
						.findViewById(R.id.list_circle);
	
				View	headerView = inflater.inflate(
						R.layout.circle_header, null);
	
				// header
				int coverHeight = ((ModelApplication) mainActivity
						.getApplication()).getScreenWidth(mainActivity) * 3 / 4;
				View coverBackground = headerView.findViewById(R.id.image_cover_bg);
				// coverHeight is screen width × 3 / 4 in integer math, so 1080 px gives 810 px.
				// Its background is taller by twice the avatar size, so an avatar size of 60 px
				// makes the background 930 px.
				LinearLayout.LayoutParams coverBackgroundParams = (LinearLayout.LayoutParams) coverBackground
						.getLayoutParams();
				coverBackgroundParams.height = ((int) (coverHeight + 2.0F * mainActivity
						.getResources().getDimension(R.dimen.circle_avatar_size)));
				coverBackground.setLayoutParams(coverBackgroundParams);
				coverView = ((ImageView) headerView.findViewById(R.id.circle_cover));
				
				coverView.setOnClickListener(this);
				placeholderView = headerView.findViewById(R.id.circle_cover_ph);
				placeholderView.setVisibility(View.VISIBLE);
				
				ViewGroup.LayoutParams coverParams = coverView
						.getLayoutParams();
				coverParams.height = coverHeight;
				coverView.setLayoutParams(coverParams);
				listView.addHeaderView(headerView);
				avatarView = ((ImageView) headerView.findViewById(R.id.circle_avatar));
				avatarView.setOnClickListener(this);
				// Starts with the default avatar until updateHeader loads the user's own.
				avatarView.setImageBitmap(mainActivity.app.getDefaultAvatar());
				
				nameView = ((TextView) headerView.findViewById(R.id.circle_name));
				RedpacketView redpacketView = (RedpacketView) headerView
						.findViewById(R.id.circle_redpack);
				redpacketView.setVisibility(View.VISIBLE);
				redpacketView.setOnClickListener(this);
				redpacketView.layoutBitmaps();
				messageDot = headerView.findViewById(R.id.circle_notice_bg);
				messageDot.setOnClickListener(this);
				bannerView = ((ImageView) headerView.findViewById(R.id.circle_banner));
				// The banner's size tags are set here, but no image url is loaded for it in this
				// method.
				ImageUtils.measureView(bannerView);
				this.bannerView
						.setTag(ImageLoader2.widthTag,
								Integer.valueOf(this.bannerView
										.getMeasuredWidth()));
				this.bannerView.setTag(ImageLoader2.heightTag,
						Integer.valueOf(this.bannerView.getMeasuredHeight()));
				this.balanceView = ((TextView) headerView.findViewById(R.id.circle_bg_num));
				
				this.messageDot.setVisibility(View.VISIBLE);
				// Scrolling to the end of the list calls CircleLoadMoreListener for the next page.
				this.listView.setLoadMoreListener(new CircleLoadMoreListener(this));
				SharedPreferences sharedPreferences = this.mainActivity
						.getSharedPreferences(this.mainActivity
								.getString(R.string.shared_settings),
								Context.MODE_PRIVATE);
				this.locationText = new StringBuilder();
				String latitude = sharedPreferences.getString("latitude", "");
				String longitude = sharedPreferences.getString("longitude", "");
				// Both coordinates must be present; if either is empty, locationText stays empty.
				if ((!latitude.equals("")) && (!longitude.equals(""))) {
					this.locationText.append(latitude);
					this.locationText.append(",");
					this.locationText.append(longitude);
				}
			
			// Watches layout changes of the activity's first content child to track the soft
			// keyboard. The listener is added only on the first view creation.
			ViewGroup contentView = (ViewGroup) mainActivity
					.findViewById(android.R.id.content);
			View childOfContent = contentView.getChildAt(0);
			childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
					new KeyboardVisibilityListener(this, childOfContent));

		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_CIRCLE_UPDATE");
		mainActivity.registerReceiver(updateReceiver, filter) ;
		return rootView;
	}

	/**
	 * Unregisters the receiver, lets the adapter recycle each visible row and clear its tasks,
	 * detaches the adapter, and deletes any camera file that is still left.
	 */
	@Override
	public void onDestroy() {
		if (mainActivity != null) {
			mainActivity.unregisterReceiver(updateReceiver);
		}
		if (adapter != null) {
			int count = listView.getChildCount();
			for (int j = 0; j < count; j++) {
				adapter.recycleView(listView.getChildAt(j));
			}
			adapter.clearTasks();
			listView.setAdapter(null);
		}
		if (cameraPath != null) {
			File file = new File(cameraPath);
			if (file.exists()) {
				file.delete();
			}
		}
		super.onDestroy();
		System.gc();
	}

	/**
	 * Handles only RESULT_OK; cancelled results change nothing. Pick and camera results go to
	 * cropPhoto, and the crop result uploads photoPath on an UploadImageThread.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case requestPick:
                 if (data != null) {
                     // The image picker returns the chosen file path in the "photo" extra.
                     cropPhoto(data.getStringExtra("photo"));
                 }
                 return;
             case requestCamera:
                 // The camera wrote to cameraPath, which chooseImageSource set before launching
                 // it.
                 cropPhoto(cameraPath);
                 return;
             case requestCrop:
                 // Uploading needs a login token; without one the cropped file is left in place
                 // and a toast asks the user to log in again.
                 if (ModelApplication.token == null) {
                      Toast.makeText(mainActivity, "请重新登录", Toast.LENGTH_SHORT).show();
                      return;
                 } else {
                     File file = new File(photoPath);
                     if (file.exists()) {
                        if(mainActivity.progressView == null){
                        	mainActivity.progressView = new LoadingDialog(mainActivity);
                        }
                        mainActivity.progressView.show();
                         new UploadImageThread(this, file).start();
                         return;
                     } else {
                         Toast.makeText(mainActivity, "上传失败, 生成照片失败", Toast.LENGTH_SHORT).show();
                         return;
                     }
                 }
			  case requestPublish:
                   // Builds a local post from the publish screen's extras and the current user so
                   // it shows at once, without a reload.
                   PriceInfo accountInfo = ModelApplication.userInfo;
                   ItemGroup groupInfo = new ItemGroup();
                   SharedPreferences sharedPreferences = mainActivity
							.getSharedPreferences(getString(R.string.shared_settings), Context.MODE_PRIVATE);
                   // The post id is minus the current time. The requestPresent branch ignores ids
                   // of 0 or less, so present results never match this local post.
                   groupInfo.setTimestamp(-System.currentTimeMillis());
                   groupInfo.setHint(sharedPreferences.getString("location", ""));
                   groupInfo.bindItems(mainActivity, this, true, null);
                   String content = data.getStringExtra("content");
                   groupInfo.loadIcon(content, this, mainActivity);
                   groupInfo.setName(accountInfo.getName());
                   groupInfo.setCode(accountInfo.getUsername());
                   groupInfo.setSummary(accountInfo.getAvatarUrl());
                   groupInfo.setTags(data.getStringArrayExtra("picture"));
                   groupInfo.applyLabel(null, null);
                   groupInfo.setPageCount(accountInfo.getRealName());
                   groupInfo.setDescription("刚刚");
                   // Inserted at index 0 so it appears first; if no page has loaded yet, a new
                   // list is created.
                   if (circleList != null) {
                     circleList.add(0, groupInfo);
                   } else {
                       circleList = new ArrayList();
                       circleList.add(groupInfo);
                    }
                   updateAdapter();
                   return;
             case requestPresent:
                 if(data != null){
                	 // A missing "id" extra defaults to 0 and is ignored, as is any negative id.
                	 long id = data.getLongExtra("id", 0);
                	 if(id <= 0){
                		 return;
                	 }
                 if (circleList != null ) {
                     int pay = data.getIntExtra("pay", 0);
                     data.getStringExtra("name");
                     String photo = data.getStringExtra("photo");
                     addReply(id, pay, photo);
                     adapter.notifyDataSetChanged();
                  }
                 }
                 return;
			default:
				return;
			}
		}
	}

	/**
	 * Builds an entry marked with count 1 and inserts it after the leading run of count-1 entries
	 * in the matching post's raw items, keeping these entries grouped at the front. For example,
	 * raw counts [1, 1, 0] put the new entry at index 2. A null goes into getItems at the same
	 * index so both lists stay aligned by position. If no post matches, nothing is added, but the
	 * adapter is still notified.
	 */
	void addReply(long id, int pay, String photo){
		Article article = new Article();
		article.setExtra(String.valueOf(pay));
		article.setImage(ModelApplication.userInfo.getName());
		article.setDetail(photo);
		article.setCount(1);
		for (ItemGroup group : (List<ItemGroup>)circleList) {
			if (group.getTimestamp() == id) {
				group.setPosition(0);
				List<Article> list = group.getRawItems();
				int j = 0;
				for (Article item : list){
					if (item.getCount() != 1){
						break;
					}
					j ++;
				}
				list.add(j, article);
				group.getItems().add(j, null);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/** A like toggled on the server: flips the post's liked flag and shows the new names line. */
	static void applyPraise(CircleFragment owner, long id, String list) {
		// Takes the first post whose timestamp equals id and flips its level between 0 and 1. If
		// no post matches, nothing changes but the adapter is still notified.
		for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
			if (item.getTimestamp() == id) {
				item.setLevel(item.getLevel() == 0 ? 1 : 0);
				item.applyLabel(owner.mainActivity, list);
				break;
			}
		}
		owner.adapter.notifyDataSetChanged();
	}

	/** A comment deleted on the server: removes its line from the post. */
	static void removeMessage(CircleFragment owner, long postId, long commentId) {
		// Searches backwards, so the last matching comment is removed. The raw list and the
		// display list are kept parallel, so the same index is removed from both.
		for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
			if (item.getTimestamp() == postId) {
				List<Article> list = item.getRawItems();
				if (list != null) {
					for (int i = list.size() - 1; i >= 0; i--) {
						if (commentId == list.get(i).getCreatedAt()) {
							list.remove(i);
							item.getItems().remove(i);
							break;
						}
					}
				}
				break;
			}
		}
		owner.adapter.notifyDataSetChanged();
	}

	/** A comment accepted by the server: adds my line (replying to name/username, if any) to the post. */
	static void addReplyLocally(CircleFragment owner, long newId, long postId,
			String name, String content, String username) {
		// createdAt holds the server's id for the new comment, which removeMessage later matches.
		// cover and url hold the current user's username and name, author and source hold the
		// reply target, and title holds the text. The built text and the raw comment are appended
		// to the ends of the two lists, so they stay aligned by index.
		Article comment = new Article();
		comment.setCreatedAt(newId);
		comment.setCover(ModelApplication.userInfo.getUsername());
		comment.setUrl(ModelApplication.userInfo.getName());
		comment.setAuthor(name);
		comment.setSource(username);
		comment.setTitle(content);
		SpannableString text = MediaUtils.buildCommentText(owner.mainActivity,
				owner, true, comment);
		for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
			if (item.getTimestamp() == postId) {
				item.getRawItems().add(comment);
				item.getItems().add(text);
				break;
			}
		}
		owner.adapter.notifyDataSetChanged();
	}

	/**
	 * Returns false while the header does not exist yet. When logged out, it resets the name,
	 * avatar and cover colour and clears coverView's selected flag so showCover can load again. It
	 * then loads userInfo's avatar whenever the avatar view's plain tag is null or differs from
	 * that url.
	 */
	public final boolean updateHeader() {
		if (nameView != null) {
			if (ModelApplication.token == null) {
				this.nameView.setText(null);
				this.avatarView.setTag(null);
				this.avatarView.setImageBitmap(this.mainActivity.app.getDefaultAvatar());
				this.coverView.setBackgroundColor(this.mainActivity
						.getResources().getColor(R.color.orange));
				this.coverView.setSelected(false);
				this.messageDot.setVisibility(View.GONE);
			}
			String avatarUrl = ModelApplication.userInfo.getAvatarUrl();
			if (((String) this.avatarView.getTag()) == null
					|| !((String) this.avatarView.getTag()).equals(avatarUrl)) {
				this.nameView.setText(ModelApplication.userInfo.getName());
				this.avatarView.setTag(ImageLoader2.urlTag, avatarUrl);
				ImageLoader2.getInstance().load(this.mainActivity, this.avatarView, avatarUrl);
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts a MessageListThread with the given load type; reload resets paging before calling it.
	 */
	final void loadData(int loadType) {
		new MessageListThread(this, loadType).start();
	}

	@Override
	public void onLinkClick(LinkType type, String linkString) {
		switch (type) {
		case web:
			Intent webIntent = new Intent(this.mainActivity,
					WebActivity.class);
			webIntent.putExtra("url", linkString);
			this.startActivity(webIntent);
			return;
		case phone:
			if (this.phoneDialog == null) {
				View dialogView = LayoutInflater.from(this.mainActivity)
						.inflate(R.layout.dialog_phone, null);
				this.phoneTextView = ((TextView) dialogView
						.findViewById(R.id.call_phone));
				this.phoneTextView.setText(getString(R.string.phone_number));
				this.phoneTextView
						.setOnClickListener(new CallPhoneClickListener(this));
				dialogView.findViewById(R.id.cancel).setOnClickListener(
						new DismissDialogClickListener(this));
				TextView textTitle = (TextView) dialogView
						.findViewById(R.id.title);
				TextView textMessage = (TextView) dialogView
						.findViewById(R.id.message);
				textTitle.setText(getString(R.string.call_customer));
				textMessage.setText(getString(R.string.call_customer_tips));
				phoneDialog = new Dialog(mainActivity,
						R.style.ConfirmDialogStyle);
				phoneDialog.setContentView(dialogView);

				Window window = phoneDialog.getWindow();
				WindowManager.LayoutParams params = window
						.getAttributes();
				int width = mainActivity.getWindowManager().getDefaultDisplay()
						.getWidth();
				params.width = ((int) (width * 0.8));
				window.setAttributes(params);
			}
			// Updated on every click because the dialog is reused for different numbers.
			this.phoneTextView.setTag(linkString);
			this.phoneDialog.show();
			return;
		case jump:
			Intent circleIntent = new Intent(this.mainActivity,
					CircleActivity.class);
			circleIntent.putExtra("username", linkString);
			this.startActivity(circleIntent);
			return;
		default:
			return;
		}
	}
	
	 /**
	  * 0 opens the in-app image picker and 1 opens the system camera; any other value does
	  * nothing.
	  */
	 public final void chooseImageSource(int requestParam) {
	        switch (requestParam) {
	            case 0:
	                Intent pickIntent = new Intent(mainActivity, ImageSelectActivity.class);
	                pickIntent.setAction(Intent.ACTION_PICK);
	                startActivityForResult(pickIntent, requestPick);
	                return;
	            case 1:
	                 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                 // Deletes the previous capture before choosing a new timestamped path in the
	                 // cache dir, so this flow keeps at most one capture file.
	                 if (cameraPath != null) {
	                     File f = new File(cameraPath);
	                     if (f.exists()) {
	                         f.delete();
	                     }
	                 }
	                 cameraPath = MediaUtils.getCacheDir(mainActivity) + System.currentTimeMillis() + ".jpeg";
	                 // EXTRA_OUTPUT makes the camera write the full image to that file instead of
	                 // returning it in the result intent.
	                 cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
	                 startActivityForResult(cameraIntent, requestCamera);
	                 return;
	            default:
	                return;
	        }
	    }
	 
	    /**
	     * A null path shows an error toast, and a missing file returns without any message.
	     * Otherwise it asks CropImageActivity for a 4:3 crop saved under a new timestamped name in
	     * the user's upload dir, which is kept in photoPath for the requestCrop result.
	     */
	    private void cropPhoto(String path){
           if (path == null){
              Toast.makeText(mainActivity, "程序异常", Toast.LENGTH_SHORT).show();
              return;
           }
           File file = new File(path);
           if (!file.exists())
             return;
           Intent intent = new Intent(mainActivity, CropImageActivity.class);
           intent.putExtra("filepath", path);
           intent.putExtra("mAspectX", 4);
           intent.putExtra("mAspectY", 3);
           photoPath = (MediaUtils.getGerminationUploadDir(mainActivity, ModelApplication.userInfo.getUsername()) + System.currentTimeMillis() + ".jpeg");
           intent.putExtra("savePath", photoPath);
           startActivityForResult(intent, requestCrop);
         }
	    
	    /**
	     * Requires login, with the same loginShowing guard as onClick. textOnly adds the
	     * "onlytext" extra, and the outcome returns as requestPublish.
	     */
	    public final void openPublish(boolean textOnly){
	        if (ModelApplication.token == null){
	        	  if (!ModelApplication.loginShowing){
	        		ModelApplication.loginShowing = true;
		              startActivity(new Intent(mainActivity, LoginActivity.class));
		          }
	              return;
	          }
	          Intent intent = new Intent(mainActivity, CirclePublishActivity.class);
	          if (textOnly) {
	            intent.putExtra("onlytext", true);
	          }
	          startActivityForResult(intent, requestPublish);
	        }
	    

	    
	    /**
	     * Clears the end-of-list flag and goes back to the first page before loading.
	     */
	    public final void reload() {
	    	endReached = false;
			pageIndex = 0;
	    	loadData(58);
	    }
	    
	    public final void scrollToTop() {
	    	// Does nothing before the view is created, because listView is still null.
	    	if(this.listView != null){
	    		listView.setSelection(0);
	    	}
	    }
}
