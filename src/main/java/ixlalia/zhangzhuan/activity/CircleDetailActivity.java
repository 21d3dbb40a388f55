/*
 * Shows one circle in detail: its owner header, a grid of its images, and a column of gift and
 * reply entries, plus dialogs for commenting, praising, presenting, inviting, calling and
 * deleting. onCreate derives the grid sizes from the screen width and starts LoadDetailThread, and
 * the static showCircle then fills the views from the circle field, so circle must be set before
 * showCircle runs. Clicks go through onClick and onLinkClick, which build each popup and dialog
 * lazily on first use and keep it in a field for later reuse. Network work runs on separate thread
 * classes that receive this activity, and a shared LoadingDialog is shown while they run.
 * onDestroy dismisses whatever was built and clears the cached references.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.util.LinkListener;
import ixlalia.zhangzhuan.util.LinkType;
import ixlalia.zhangzhuan.util.SpanMovementMethod;
import ixlalia.zhangzhuan.view.ImageGridView;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.StringArrayListener;
import mivarel.cjx.component.download.ImageLoader;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class CircleDetailActivity extends Activity implements View.OnClickListener, LinkListener {
	String topOnLabel;
	String bottomOnLabel;
	String topOffLabel;
	String bottomOffLabel;
	
	private final int maxPreviewCount = 3;
	private final int gridColumns = 2;
	
	int columnGap = 0, contentWidth = 0, columnWidth = 0, imageSize = 0;
	int state = 0;
	
	boolean isLoading = false, isRefreshing = false;
	
	PopupWindow optionsPopup;
	Dialog inviteDialog;
	Dialog callDialog;
	Dialog optionsDialog;	
	LoadingDialog loadingDialog;
	
	LayoutInflater inflater;
	
	ImageLoader2 imageLoader;
	ImageLoader asyncImageTask;
	
	ItemGroup circle;
	
	ModelApplication app;
	SpanMovementMethod linkTouchHandler;
	
	EditText commentInput;
	
	TextView topButton, commentButton, bottomButton, copyButton, deleteButton, callButton;
	
	/**
	 * Handed to the image grid in showCircle, so taps on grid images reach ImageOpenListener with
	 * this activity.
	 */
	StringArrayListener gridListener = new ImageOpenListener(this);
	
	/**
	 * Builds the themed text entry used for the circle's own post text at the top of the post
	 * column.
	 */
	final TextView createTextView(int padding, SpannableString text) {
		TextView textView = new TextView(this);
		textView.setTextSize(16);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(getResources().getColor(R.color.theme_color));
		return textView;
	}

	/**
	 * Builds one entry of the post column: a gift row when gift is true, otherwise a reply text
	 * with clickable spans. A gift reads the article's fields in an odd order: image holds the
	 * giver's name, detail holds the icon URL, and extra holds the count. onActivityResult fills a
	 * new Article in the same order.
	 */
	final View createItemView(int padding, boolean gift, SpannableString text, Article article) {
		View post;
		
		if (gift) {
			String content = article.getImage(), img = article.getDetail(), count = article.getExtra();
			
			LinearLayout container = new LinearLayout(this);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setGravity(Gravity.CENTER_VERTICAL);
			container.setPadding(padding, padding, padding, padding);
			post = container;
			
			//礼物名称
			TextView giftName = new TextView(this);
			giftName.setTextColor(Color.parseColor("#eb5252"));
			giftName.setTextSize(16);
			giftName.setText(content + getString(R.string.count_tip));
			container.addView(giftName);
			
			//礼物图片
			ImageView giftIcon = new ImageView(this);
			// imageSize is derived in onCreate, so this must run after onCreate has set it. Before
			// that it is 0 and the icon would have no size.
			giftIcon.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
			
			TextView giftCount = new TextView(this);
			giftCount.setTextColor(Color.parseColor("#eb5252"));
			giftCount.setTextSize(16);
			giftCount.setText(" x" + count);
			
			giftIcon.setTag(ImageLoader2.urlTag, img);
			giftIcon.setTag(ImageLoader2.widthTag, imageSize);
			giftIcon.setTag(ImageLoader2.heightTag, imageSize);
			
			//异步获取礼物图片
			ImageLoader2.getInstance().load(this, giftIcon, img);
			
			container.addView(giftIcon);
			container.addView(giftCount);
		} else {
			TextView replyContent = new TextView(this);
			post = replyContent;
			replyContent.setPadding(padding, padding, padding, padding);
			replyContent.setTextColor(Color.BLACK);
			replyContent.setTextSize(16);
			replyContent.setText(text);
			
			// A single SpanMovementMethod is created on the first reply and shared by all reply
			// views. Its click listener then handles every reply.
			if (linkTouchHandler == null) {
				linkTouchHandler = new SpanMovementMethod();
				linkTouchHandler.setViewClickListener(new ReplyClickListener(this));
			}
			
			replyContent.setMovementMethod(linkTouchHandler);
			// The article tag marks reply views. onActivityResult uses the first tagged child to
			// find where reply entries begin, and gift rows and the top text carry no tag.
			replyContent.setTag(article);
		}
		
		return post;
	}
	
	/**
	 * Static entry points for other classes, forwarding to the instance builders. buildReplyView
	 * always makes a reply, never a gift.
	 */
	static View buildTextView(CircleDetailActivity activity, int padding, SpannableString text) {
		return activity.createTextView(padding, text);
	}
	
	static View buildReplyView(CircleDetailActivity activity, int padding, SpannableString text, Article article) {
		return activity.createItemView(padding, false, text, article);
	}
	
	/**
	 * The detail loads on a background thread, which presumably calls showCircle once circle is
	 * filled in.
	 */
	private void loadCircleDetail() {
		new LoadDetailThread(this).start();
	}
	
	// Fills the header, image grid, gifts and replies of the loaded circle
	static void showCircle(CircleDetailActivity activity) {
		activity.imageLoader = ImageLoader2.getInstance();
		activity.app = (ModelApplication) activity.getApplication();
		
		ImageView avatarView = (ImageView) activity.findViewById(R.id.code);
		// The avatar is measured before any image is loaded. Its measured width becomes both the
		// width and height tag, so the loader gets a square target size.
		ImageUtils.measureView(avatarView);
		int avatarSize = avatarView.getMeasuredWidth();
		avatarView.setTag(ImageLoader2.widthTag, Integer.valueOf(avatarSize));
		avatarView.setTag(ImageLoader2.heightTag, Integer.valueOf(avatarSize));
		
		TextView nameView = (TextView) activity.findViewById(R.id.user_name);
		TextView timeView = (TextView) activity.findViewById(R.id.time);
		TextView descriptionView = (TextView) activity.findViewById(R.id.description);
		
		View inviteButton = activity.findViewById(R.id.invite_friend_button);
		// The invite button stays hidden unless the circle's code matches the logged-in username.
		if (activity.circle.getCode().equals(ModelApplication.userInfo.getUsername())) {
			inviteButton.setVisibility(View.VISIBLE);
			inviteButton.setOnClickListener(activity);
		}
		
		ImageGridView imageGrid = (ImageGridView) activity.findViewById(R.id.image_grid);
		imageGrid.setImageListener(activity.gridListener);
		
		ViewGroup postLayout = (ViewGroup) activity.findViewById(R.id.post_layout);
		activity.findViewById(R.id.options_button).setOnClickListener(activity);
		
		TextView remarkView = (TextView) activity.findViewById(R.id.remark);
		
		String photo = activity.circle.getSummary();
		// The default avatar shows first and is replaced only when the circle has a non-empty
		// photo URL.
		avatarView.setImageBitmap(activity.app.getDefaultAvatar());
		if (photo != null && photo.length() > 0) {
			avatarView.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
			avatarView.setTag(ImageLoader2.urlTag, photo);
			activity.imageLoader.load(activity, avatarView, photo);
		}
		
		nameView.setText(activity.circle.getName());
		nameView.setSelected(activity.circle.getPageCount() == 1);
		
		String remark = activity.circle.getHint();
		if (remark != null && remark.length() > 0) {
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText(remark);
		}
		
		descriptionView.setText(activity.circle.getDescription());
		timeView.setText(activity.circle.getDescription());
		
		long id = activity.circle.getTimestamp();
		String[] images = activity.circle.getTags();
		if (images != null && images.length != 0) {
			activity.asyncImageTask = ImageLoader.getInstance();
			imageGrid.setVisibility(View.VISIBLE);
			
			int length = images.length;
			int rows;
			// The grid has at most three columns, so rows is the ceiling of the image count over
			// 3. For example, 5 images give rows = 5/3 + 1 = 2 and columns = 3, while 2 images
			// give rows = 1 and columns = 2.
			if (length % 3 == 0) {
				rows = length / 3;
			} else {
				rows = length / 3 + 1;
			}
			int columns = length > 3 ? 3 : length;
			// The height is one gap per row plus one extra gap, added to the column widths. With 2
			// rows this is columnGap*3 + columnWidth*2.
			int gridHeight = activity.columnGap * (rows + 2 - 1) + activity.columnWidth * rows;
			
			imageGrid.setGridSize(rows, columns);
			imageGrid.setImagePaths(images);
			
			ViewGroup.LayoutParams layoutParams = imageGrid.getLayoutParams();
			layoutParams.height = gridHeight;
			imageGrid.setLayoutParams(layoutParams);
			
			// GridImageComposer receives the computed height and the circle timestamp as id, and
			// builds the grid bitmap off the main thread.
			new GridImageComposer(activity, images, imageGrid, gridHeight, id).start();
		}
		
		SpannableString content = activity.circle.getIconSpan();
		List articles = activity.circle.getRawItems();
		List replies = activity.circle.getItems();
		
		if (activity.inflater == null) {
			activity.inflater = LayoutInflater.from(activity);
		}
		
		if (content != null && content.length() > 0) {
			postLayout.addView(activity.createTextView(activity.getResources().getDimensionPixelOffset(R.dimen.timeline_item_padding), content));
		}
		
		// articles and replies are read by the same index, so getRawItems must hold at least as
		// many entries as getItems. Each reply is paired with the Article at its index.
		if (replies != null && replies.size() > 0) {
			int size = replies.size();
			int padding = activity.getResources().getDimensionPixelOffset(R.dimen.timeline_item_padding);
			for (int i = 0; i < size; i++) {
				// A divider goes between entries only, never above the first. This holds whether
				// the first entry is the post text or a reply.
				if (postLayout.getChildCount() > 0) {
					postLayout.addView(activity.createDividerView());
				}
				Article article = (Article) articles.get(i);
				// An article count of 1 selects the gift layout, and any other count renders the
				// reply text.
				postLayout.addView(activity.createItemView(padding, article.getCount() == 1, (SpannableString) replies.get(i), article));
			}
		}
		
		if (postLayout.getChildCount() > 0) {
			postLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the shared loading dialog, creating it on first use, before DeleteCommentThread
	 * starts. That thread is then expected to dismiss it.
	 */
	static void deleteComment(CircleDetailActivity activity, long id) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.show();
		new DeleteCommentThread(activity, id).start();
	}
	
	/**
	 * The options dialog is built once, at 80% of the screen width. On every call, only the button
	 * tags change: the copy button holds the comment text and the delete button holds the comment
	 * id, for their listeners to read.
	 */
	static void showCommentOptions(CircleDetailActivity activity, long id, String text) {
		if (activity.optionsDialog == null) {
			if (activity.inflater == null) {
				activity.inflater = LayoutInflater.from(activity);
			}
			
			View view = activity.inflater.inflate(R.layout.options_dialog, null);
			
			activity.copyButton = (TextView) view.findViewById(R.id.first_option);
			activity.copyButton.setText(activity.getString(R.string.copy_text));
			activity.copyButton.setOnClickListener(new CopyTextListener(activity));
			
			view.findViewById(R.id.option_divider).setVisibility(View.VISIBLE);
			
			activity.deleteButton = (TextView) view.findViewById(R.id.second_option);
			activity.deleteButton.setVisibility(View.VISIBLE);
			activity.deleteButton.setText(activity.getString(R.string.invite_button));
			activity.deleteButton.setOnClickListener(new DeleteConfirmListener(activity));
			
			activity.optionsDialog = new Dialog(activity, R.style.ixlalia_dialog);
			activity.optionsDialog.setContentView(view);
			
			Window dialogWindow = activity.optionsDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (((ModelApplication) activity.getApplication()).getScreenWidth(activity) * 0.8);
			dialogWindow.setAttributes(lp);
		}
		
		activity.copyButton.setTag(text);
		activity.deleteButton.setTag(Long.valueOf(id));
		activity.optionsDialog.show();
	}
	
	/**
	 * A 1-pixel, full-width line in line_color that separates entries in the post column.
	 */
	final View createDividerView() {
		View v = new View(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		v.setBackgroundColor(getResources().getColor(R.color.line_color));
		v.setLayoutParams(lp);
		return v;
	}
	
	/**
	 * Same loading-dialog pattern as deleteComment, but it starts DeleteContentThread for the
	 * whole circle.
	 */
	static void deleteCircle(CircleDetailActivity activity) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.show();
		new DeleteContentThread(activity).start();
	}
	
	@Override
	public final void onLinkClick(LinkType type, String data) {
		switch(type) {
		case jump:
			Intent intent = new Intent(this, CircleActivity.class);
			intent.putExtra("username", data);
			startActivity(intent);
			break;
		case phone:
			if (callDialog == null) {
				View view = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
				
				callButton = (TextView)view.findViewById(R.id.confirm_button);
				callButton.setText(getString(R.string.call_button));
				callButton.setOnClickListener(new CallClickListener(this));
				view.findViewById(R.id.cancel_button).setOnClickListener(new DismissDetailDialogClickListener(this));
			
				TextView 
				title = (TextView)view.findViewById(R.id.title),
				message = (TextView)view.findViewById(R.id.message);
				
				title.setText(getString(R.string.invite_title));
				message.setText(getString(R.string.call_phone));
			
				callDialog = new Dialog(this, R.style.ixlalia_dialog);
				callDialog.setContentView(view);
				
				Window dialogWindow = callDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
				dialogWindow.setAttributes(lp);
			}
			
			// The number is stored on the call button each time, so the cached dialog always dials
			// the latest tapped number.
			callButton.setTag(data);
			callDialog.show();
			break;
		case web:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", data);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			// Request code 2 is the PresentActivity result started from present_button. A positive
			// id adds a gift row locally and broadcasts ACTION_CIRCLE_UPDATE with type 3, so other
			// screens can update too.
			case 2:
				if (data != null) {
					long id = data.getLongExtra("id",0);
					if(id>0)
					{
						int amount = data.getIntExtra("pay", 0);
						String name = data.getStringExtra("name");
						String photo =  data.getStringExtra("photo");
						
						Article article = new Article();
						article.setExtra(String.valueOf(amount));
						article.setImage(ModelApplication.userInfo.getName());
						article.setDetail(photo);
						article.setCount(1);
						
						ViewGroup postLayout = (ViewGroup)findViewById(R.id.post_layout);
						
						int dimension = getResources().getDimensionPixelOffset(R.dimen.timeline_item_padding);
						View v = createItemView(dimension, true, null, article);
						
						// Finds the first reply, meaning the first child with a tag, and inserts a
						// divider and then the gift at that index, so the gift lands above the
						// divider. For children [text, divider, reply], i is 2 and the result is
						// [text, divider, gift, divider, reply]. If no child is tagged, both are
						// inserted at index 0.
						int i = 0, count;
						if ((count = postLayout.getChildCount()) != 0) {
							for(; i < count; i++) {
								if (postLayout.getChildAt(i).getTag() != null)
									break;
							}
							postLayout.addView(createDividerView(), (i == count) ? 0 : i);
						}
						else
							postLayout.setVisibility(View.VISIBLE);
						
						postLayout.addView(v, (i == count) ? 0 : i);
						
						Intent broadcast = new Intent("ACTION_CIRCLE_UPDATE");
						broadcast.putExtra("type", 3);
						broadcast.putExtra("id",id );
						broadcast.putExtra("pay", amount);
						broadcast.putExtra("name", name);
						broadcast.putExtra("photo", photo);
						
						sendBroadcast(broadcast);
					}
				}
				break;
			// Request code 58 reloads the whole detail, showing the loading bar and hiding the
			// error and content views until the new load finishes.
			case 58:
				findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
				findViewById(R.id.error).setVisibility(View.GONE);
				findViewById(R.id.content_scroller).setVisibility(View.GONE);
				loadCircleDetail();
			}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit: {
			String content = commentInput.getText().toString().trim();
			if (content.length() == 0)
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			else {
				if (loadingDialog == null)
					loadingDialog = new LoadingDialog(this);
				
				loadingDialog.show();
				
				// The id, name and code are read from tags on the input, so they must have been
				// set beforehand. The comment_button branch sets them to the circle itself.
				long id = (Long)commentInput.getTag();
				String name = (String)commentInput.getTag(R.id.user_name), 
					   code = (String)commentInput.getTag(R.id.code);
				
				//异步提交评论内容
				new PostDetailCommentThread(this, id, content, name, code).start();
			}
			break;
		}
		case R.id.close_button:
			finish();
			break;
		case R.id.praise_button:
			// Praise and present both close the options popup first. Praise then runs PraiseThread
			// behind the loading dialog.
			optionsPopup.dismiss();
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(this);
			
			loadingDialog.show();
			new PraiseThread(this).start();
			break;
		case R.id.present_button:
			optionsPopup.dismiss();
			Intent intent = new Intent(CircleDetailActivity.this, PresentActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("id", circle.getTimestamp());
			// Request code 2 routes the result back to the gift-insertion branch of
			// onActivityResult.
			startActivityForResult(intent,2);
			break;
		case R.id.comment_button:
			commentInput.setTag(R.id.user_name, circle.getName());
			commentInput.setTag(R.id.code, circle.getCode());
			commentInput.setTag(Long.valueOf(circle.getTimestamp()));
			commentInput.setHint(String.format(getString(R.string.comment_hint), circle.getName() + "的圈子"));
			commentInput.requestFocus();
			
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// The popup is dismissed only after the input has focus and the soft keyboard has been
			// toggled.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			optionsPopup.dismiss();
			break;
		case R.id.invite_friend_button:
			if (inviteDialog == null) {
				if (inflater == null)
					inflater = LayoutInflater.from(this);
				
				View view = inflater.inflate(R.layout.confirm_dialog, null);
				
				TextView confirmButton = (TextView)view.findViewById(R.id.confirm_button);
				confirmButton.setText(getString(R.string.invite_button));
				// The invite dialog's confirm button is wired to DeleteCircleConfirmListener, and
				// cancel is wired to CancelDialogListener.
				confirmButton.setOnClickListener(new DeleteCircleConfirmListener(this));
				view.findViewById(R.id.cancel_button).setOnClickListener(new CancelDialogListener(this));
			
				TextView 
				title = (TextView)view.findViewById(R.id.title),
				message = (TextView)view.findViewById(R.id.message);
				
				title.setText(getString(R.string.invite_title));
				message.setText(getString(R.string.invite_message));
			
				inviteDialog = new Dialog(this, R.style.ixlalia_dialog);
				inviteDialog.setContentView(view);
				
				Window dialogWindow = inviteDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = (int)(((ModelApplication)getApplication()).getScreenWidth(this) * 0.8);
				dialogWindow.setAttributes(lp);
			}
			
			inviteDialog.show();
			break;
		case R.id.options_button:
			if (optionsPopup == null) {
				if (inflater == null)
					inflater = LayoutInflater.from(this);
				
				View content = inflater.inflate(R.layout.circle_options_popup, null);
				topButton = (TextView)content.findViewById(R.id.praise_button);
				topButton.setOnClickListener(this);
				
				bottomButton = (TextView)content.findViewById(R.id.present_button);
				bottomButton.setOnClickListener(this);
				
				// The popup's XML texts serve as the "on" labels and the string resources as the
				// "off" labels. They are captured once, together with the popup.
				bottomOnLabel = bottomButton.getText().toString();
				bottomOffLabel = getString(R.string.bottom_button);
				
				topOnLabel = topButton.getText().toString();
				topOffLabel = getString(R.string.top_button);
				
				
				commentButton = (TextView)content.findViewById(R.id.comment_button);
				commentButton.setOnClickListener(this);
				
				ImageUtils.measureView(content);
				// The popup is 10 pixels wider than the content's measured width, and its height
				// wraps the content.
				optionsPopup = new PopupWindow(content, content.getMeasuredWidth() + 10, ViewGroup.LayoutParams.WRAP_CONTENT);
				optionsPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg_1));
				optionsPopup.setAnimationStyle(R.style.PopupAnimation);
				optionsPopup.setFocusable(true);
			}
			
			// A level of 1 switches the top button to its "on" label and selected state, and a
			// position of 1 does the same for the bottom button. These are recomputed on every
			// show, so the buttons follow changes to circle.
			boolean isTop = circle.getLevel() == 1, isBottom = circle.getPosition() == 1;
			
			if (isTop) 
				topButton.setText(topOnLabel);
			else
				topButton.setText(topOffLabel);
			topButton.setSelected(isTop);
			
			if (isBottom)
				bottomButton.setText(bottomOnLabel);
			else
				bottomButton.setText(bottomOffLabel);
			bottomButton.setSelected(isBottom);
			
			optionsPopup.update();
			
			int[] positions = new int[2];
			v.getLocationOnScreen(positions);
			// Opens the popup level with the options button, with its right edge at the button's
			// left edge: x = button x minus popup width.
			optionsPopup.showAtLocation(v, Gravity.NO_GRAVITY, positions[0] - optionsPopup.getWidth(), positions[1]);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_activity);
		
		Resources res = getResources();
		
		// The sizing derives from the screen width. For example, with a 1080 px screen, 20 px
		// padding and a 4 px gap: contentWidth = 1080 - 40 - 60 = 980, columnWidth = (980 - 16) /
		// 3 = 321, and imageSize = (int)(321 / 4.5) = 71.
		columnGap = res.getDimensionPixelSize(R.dimen.grid_column_gap);
		contentWidth = ((ModelApplication)getApplication()).getScreenWidth(this) - res.getDimensionPixelSize(R.dimen.timeline_item_padding) * 2 - columnGap * 15;
		columnWidth = (contentWidth - columnGap * 4) / 3;
		imageSize = (int)(columnWidth / 4.5f);
		
		findViewById(R.id.close_button).setOnClickListener(this);
		// Loading starts only after the sizes are set, because showCircle and createItemView read
		// them.
		loadCircleDetail();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ViewGroup)findViewById(R.id.post_layout)).removeAllViews();
		
		((ImageGridView)findViewById(R.id.image_grid)).setBitmap((Bitmap) null);
		
		
		// Every dialog and popup that was built is dismissed, so none stays attached to the
		// closing activity's window.
		if (loadingDialog != null) loadingDialog.dismiss();
		if (inviteDialog != null) inviteDialog.dismiss();
		if (callDialog != null) callDialog.dismiss();
		if (optionsDialog != null) optionsDialog.dismiss();
		if (optionsPopup != null) optionsPopup.dismiss();
		asyncImageTask = null;
		linkTouchHandler = null;
		inflater = null;
		app = null;
		optionsPopup = null;
		inviteDialog = null;
		loadingDialog = null;
		imageLoader = null;
		System.gc();
	}
	
}
