/*
 * Renders a chat conversation from a list of ChatMessage items and holds the state its helper
 * listeners share. getView inflates a row once and caches its child views in a ChatViewCache. On
 * every bind it resets side, visibility, tags and images for the message's type: text, voice,
 * picture or a logo header. Background work is looked up in TaskManager by the message's
 * getSender() value, so a recycled row reattaches its views to a running task instead of starting
 * a second one. The click, long-click, resend and playback listeners read and write this adapter's
 * package-private fields directly, such as mediaPlayer, progressTimer, playingMessage and the
 * lazily built dialogs.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.model.PriceInfo;
import ixlalia.zhangzhuan.util.FloatingWindow;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.SpanMovementMethod;
import ixlalia.zhangzhuan.util.TaskManager;
import mivarel.cjx.component.download.ImageLoader;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * Backs the chat list with ChatMessage items. A message with a sender name renders as a title-only
 * row. Any other message renders as a bubble whose side, background and child order depend on
 * whether getSummary() equals the current user's id.
 */
public final class ChatAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are all cast to ChatMessage; getCount replaces a null list with an
	 * empty one.
	 */
	List messages;
	/**
	 * Must be an Activity, because the constructor, both dialogs and the floating popup cast it.
	 */
	Context context;
	/**
	 * The other party's username, sent to the profile screen by AvatarClickListener; setUsername
	 * can change it.
	 */
	String username;
	/**
	 * Taken from ModelApplication.userInfo at construction; its username decides which side a
	 * message is drawn on.
	 */
	PriceInfo currentUser;
	LayoutInflater inflater;
	/**
	 * Created on the first voice tap by ChatClickListener and reused for every later clip.
	 */
	MediaPlayer mediaPlayer;
	ModelApplication app;
	ImageLoader imageLoader;
	/**
	 * Animates the voice icon of playingMessage and is scheduled on progressTimer every 300 ms.
	 */
	FrameTimerTask voiceAnimTask;
	Timer progressTimer;
	/**
	 * Both dialogs are built on first use and then reused; release() drops them.
	 */
	Dialog copyDialog;
	Dialog resendDialog;
	/**
	 * Button of resendDialog; its tag is the bubble to resend and is refreshed on each
	 * showResendDialog call.
	 */
	TextView resendText;
	/**
	 * Looked up by getSender() before submitting, so a row rebinds an existing task rather than
	 * queuing another.
	 */
	TaskManager taskManager;
	ImageLoader2 imageFetcher;
	/**
	 * playingMessage is the clip now playing, or null when idle; pendingMessage is the text
	 * message long-pressed for copying.
	 */
	ChatMessage playingMessage, pendingMessage;
	/**
	 * Measured from the first inflated row and reused for every later row; 0 means not yet
	 * measured.
	 */
	int pictureWidth = 0, stateIconWidth = 0, thumbnailWidth = 0;
	/**
	 * When false, avatars get no click listener at all.
	 */
	boolean imageClickable = true;
	/**
	 * One instance of each listener is shared by all rows, and each finds its message through view
	 * tags.
	 */
	View.OnLongClickListener longClickListener = new ChatLongClickListener(
			this);
	View.OnClickListener clickListener = new ChatClickListener(this);
	View.OnClickListener imageClickListener = new AvatarClickListener(this);

	/**
	 * downHostEnabled only decides whether avatars are clickable.
	 */
	public ChatAdapter(List messageList, Context context, String otherUsername,
			boolean downHostEnabled) {
		super();
		this.messages = messageList;
		this.context = context;
		this.username = otherUsername;
		this.imageClickable = downHostEnabled;
		currentUser = ModelApplication.userInfo;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		taskManager = TaskManager.getInstance();
		imageFetcher = ImageLoader2.getInstance();
		app = (ModelApplication) ((Activity) context).getApplication();
	}

	/**
	 * Cancelling progressTimer stops the voice animation, and voiceAnimTask is dropped only in
	 * that branch. messages is nulled after clearing, so a later getCount rebuilds an empty list.
	 */
	public final void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		longClickListener = null;
		clickListener = null;
		imageClickListener = null;
		copyDialog = null;
		resendDialog = null;
		messages.clear();
		messages = null;
		taskManager = null;
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
			voiceAnimTask = null;
		}
		inflater = null;
	}

	private ChatMessage getMessage(int index) {
		return (ChatMessage) messages.get(index);
	}

	/**
	 * Builds the dialog once at 95% of display width, so a 1080-pixel display gives 1026. Each
	 * call then stores the tapped bubble on the button tag, which tells ResendClickListener which
	 * message to resend.
	 */
	protected final void showResendDialog(View view) {
		if (resendDialog == null) {
			resendDialog = new Dialog(context, R.style.otherDialog);
			View layout = inflater.inflate(
					R.layout.list_item_dialog, null);
			resendText = (TextView) layout.findViewById(R.id.editorCancel);
			resendText.setText("重新发送");
			resendText.setOnClickListener(new ResendClickListener(this));
			resendDialog.setContentView(layout);
			Window window = resendDialog.getWindow();
			WindowManager.LayoutParams lps = window.getAttributes();
			int w = (int) (((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth() * 0.95);
			lps.width = w;
			window.setAttributes(lps);
		}
		resendText.setTag(view);
		resendDialog.show();
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	/**
	 * isTop prepends an older page from list. Otherwise message is appended, or list is appended
	 * when message is null. Every path ends by notifying the view.
	 */
	public final void addMessages(List list, ChatMessage message, boolean isTop) {
		if (isTop) {
			if (list != null) {
				String name = null;
				// Finds the newest title row in the incoming page by scanning from its end.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (((ChatMessage) list.get(i)).getSenderName() != null) {
						name = ((ChatMessage) list.get(i)).getSenderName();
						break;
					}
				}
				// If the current first row repeats that title, it is removed so the joined list
				// keeps only one copy.
				if (name != null) {
					if (name.equals(((ChatMessage) messages.get(0))
							.getSenderName())) {
						messages.remove(0);
					}
				}
				messages.addAll(0, list);
			}
		} else {
			if (message != null) {
				// A title row is appended only when it differs from the nearest earlier title,
				// which is searched for from the second-to-last item backwards. For example, with
				// [title A, m1, m2], m1 is skipped and A is found at index 0: a new title A is
				// dropped, while a title B is appended. Lists with fewer than two items accept the
				// title unconditionally.
				if (message.getSenderName() != null) {
					if (messages.size() >= 2) {
						for (int i = messages.size() - 2; i >= 0; i--) {
							if (((ChatMessage) (messages.get(i))).getSenderName() != null) {
								if (!message.getSenderName().equals(
										((ChatMessage) (messages.get(i))).getSenderName())) {
									messages.add(message);
								}
								break;
							}
						}
					} else {
						messages.add(message);
					}
				} else {
					messages.add(message);
				}
			} else {
				messages.addAll(list);
			}
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Restores the static icon only when the animated ImageView is still bound to playingMessage,
	 * compared by identity, so a recycled row showing another message keeps its own icon. It then
	 * cancels the timer and clears playingMessage, which getView checks before reattaching the
	 * animation.
	 */
	public final void stopPlaying() {
		if (voiceAnimTask != null) {
			ImageView imageView = voiceAnimTask.getImageView();
			ChatMessage message = (ChatMessage) ((imageView.getTag()));
			if (playingMessage != null && message == playingMessage) {
				imageView
						.setImageResource(message.getSummary().equals(
								currentUser.getUsername()) ? R.drawable.
								chatto_voice_playing
								: R.drawable.chatfrom_voice_playing);
			}
		}
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		playingMessage = null;
	}

	public final void clearMessages() {
		messages.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		if (messages == null) {
			messages = new ArrayList();
		}
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so ids shift when addMessages prepends a page.
		return position;
	}

	/**
	 * Binding must reset every view, tag and layout rule it touches, because a recycled row may
	 * last have shown a message of another type or side.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ChatViewCache cache;
		ChatMessage message = getMessage(position);
		// First inflation looks up the children once into the cache and attaches the shared
		// listeners.
		if (convertView == null) {
			cache = new ChatViewCache(this);
			view = inflater.inflate(R.layout.list_item_showmsg, null);
			cache.titleText = (TextView) (view.findViewById(R.id.barTitle));
			cache.iconLeft = (ImageView) (view.findViewById(R.id.barIcon));
			if (thumbnailWidth == 0) {
				ImageUtils.measureView(cache.iconLeft);
				thumbnailWidth = cache.iconLeft.getMeasuredWidth();
			}
			// The avatar's width and height tags are both thumbnailWidth, asking ImageLoader2 for
			// a square.
			cache.iconLeft.setTag(ImageLoader2.widthTag, thumbnailWidth);
			cache.iconLeft.setTag(ImageLoader2.heightTag, thumbnailWidth);
			if (imageClickable) {
				cache.iconLeft.setOnClickListener(imageClickListener);
			}
			cache.iconRight = (ImageView) (view.findViewById(R.id.barIcon2));
			cache.iconCenter = (ImageView) (view.findViewById(R.id.barIcon3));
			if (pictureWidth == 0) {
				ImageUtils.measureView(cache.iconCenter);
				pictureWidth = cache.iconCenter.getMeasuredWidth();
			}
			cache.subtitleText = ((TextView) view
					.findViewById(R.id.barSubTitle));
			cache.subtitleText.setMovementMethod(SpanMovementMethod
					.getInstance());
			cache.timeText = (TextView) view.findViewById(R.id.barTime);
			cache.rowView = view.findViewById(R.id.cell);
			cache.subtitleText.setOnLongClickListener(longClickListener);
			cache.footerView = view.findViewById(R.id.cellFoot);
			cache.container = (ViewGroup) view.findViewById(R.id.actionbar);
			cache.contentView = view.findViewById(R.id.chatImageContent);
			cache.actionView = view.findViewById(R.id.chatImageAction);
			cache.progressRow = view.findViewById(R.id.progressRow);
			cache.progressRow.setOnClickListener(clickListener);
			cache.headerView = view.findViewById(R.id.cellTitle);
			cache.countText = (TextView) view.findViewById(R.id.msgCount);
			cache.iconBadge = ((ImageView) view.findViewById(R.id.h_icon));
			if (stateIconWidth == 0) {
				ImageUtils.measureView(cache.iconBadge);
				stateIconWidth = cache.iconBadge.getMeasuredWidth();
			}
			cache.rowView.setOnClickListener(clickListener);
			view.setTag(cache);
		} else {
			view = convertView;
			cache = (ChatViewCache) (view.getTag());
			// A reused row recycles the previous picture's bitmap before rebinding to free its
			// pixels; the ImageView is cleared first so it never draws a recycled bitmap.
			Drawable drawable = cache.iconCenter.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null) {
					cache.iconCenter.setImageBitmap(null);
					bitmap.recycle();
				}
			}
		}
		// Rows with a sender name are title rows, with no avatar and no bubble.
		if (message.getSenderName() != null) {
			cache.titleText.setVisibility(View.VISIBLE);
			cache.titleText.setText(message.getSenderName());
			cache.iconLeft.setVisibility(View.GONE);
			cache.footerView.setVisibility(View.GONE);
		} else {
			cache.titleText.setVisibility(View.GONE);
			cache.iconLeft.setVisibility(View.VISIBLE);
			cache.footerView.setVisibility(View.VISIBLE);
			// A type-3 message shows the floating popup once, because setting the unread count to
			// 1 stops later binds, such as while scrolling, from showing it again.
			if (message.getIconRes() == 3 && message.getUnreadCount() == 0) {
				message.setUnreadCount(1);
				FloatingWindow.getInstance(context.getApplicationContext())
						.showImagePopup(message.getTitle(), message.getTag(),
								(Activity) context);
				((ModelApplication) (((Activity) context).getApplication()))
						.setNewMessageFlag(4);
			}
			boolean isSelf = message.getSummary().equals(currentUser.getUsername());
			if (isSelf) { // 来自自身
				String avatarUrl1 = currentUser.getAvatarUrl();
				// The app-level avatar cache is tried first. Only when it is empty is the URL
				// fetched, with ImageLoadCallback storing the result back into the app so later
				// rows skip the download.
				Bitmap defaultAvatar = app.getUserAvatar();
				if (defaultAvatar == null) {
					cache.iconLeft.setImageBitmap(app.getDefaultAvatar());
					if (avatarUrl1 != null && avatarUrl1.length() > 0) {
						cache.iconLeft.setTag(ImageLoader2.urlTag, avatarUrl1);
						cache.iconLeft.setTag(ImageLoader2.transformTag, 10002);
						cache.iconLeft.setTag(ImageLoader2.callbackTag, new ImageLoadCallback(this));
						imageFetcher.load(context, cache.iconLeft, avatarUrl1);
					} else {
						cache.iconLeft.setTag(ImageLoader2.urlTag, null);
						cache.iconLeft.setTag(ImageLoader2.transformTag, null);
					}
				} else {
					cache.iconLeft.setImageBitmap(defaultAvatar);
				}
				RelativeLayout.LayoutParams lps = ((RelativeLayout.LayoutParams)(cache.iconLeft
						.getLayoutParams()));
				// -1 turns parent alignment on and 0 clears it. Both rules are set each time
				// because the row may have been laid out for the other side.
				lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				cache.iconLeft.setLayoutParams(lps);
				lps = ((RelativeLayout.LayoutParams)(cache.footerView
						.getLayoutParams()));
				lps.addRule(RelativeLayout.LEFT_OF, cache.iconLeft.getId());
				lps.addRule(RelativeLayout.RIGHT_OF, -1);
				cache.footerView.setLayoutParams(lps);
				cache.rowView
						.setBackgroundResource(R.drawable.chatto_bg_normal);
				LinearLayout.LayoutParams lps1 = (LinearLayout.LayoutParams) cache.rowView
						.getLayoutParams();
				// Self bubbles get a 10-pixel left margin; received ones reset it to 0.
				lps1.leftMargin = 10;
				cache.rowView.setLayoutParams(lps1);
				// The duration text and voice icon are reordered by side, and ChatClickListener
				// finds the icon by checking which of the first two children is an ImageView.
				cache.container.removeAllViews();
				cache.container.addView(cache.timeText);
				cache.container.addView(cache.iconRight);
				cache.iconRight.setImageResource(R.drawable.chatto_voice_playing);
			} else { // 来自接收方
				// Received avatars come from getHint() and load without a callback, so they are
				// not cached in the app.
				String avatarUrl2 = message.getHint();
				cache.iconLeft.setImageBitmap(app.getDefaultAvatar());
				if (avatarUrl2 != null && avatarUrl2.length() > 0) {
					cache.iconLeft.setTag(ImageLoader2.urlTag, avatarUrl2);
					cache.iconLeft.setTag(ImageLoader2.transformTag, 10002);
					imageFetcher.load(context, cache.iconLeft, avatarUrl2);
				} else {
					cache.iconLeft.setTag(ImageLoader2.urlTag, null);
					cache.iconLeft.setTag(ImageLoader2.transformTag, null);
				}
				RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) (cache.iconLeft
						.getLayoutParams());
				lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				cache.iconLeft.setLayoutParams(lps);
				lps = (RelativeLayout.LayoutParams) cache.footerView
						.getLayoutParams();
				lps.addRule(RelativeLayout.LEFT_OF, -1);
				lps.addRule(RelativeLayout.RIGHT_OF, cache.iconLeft.getId());
				cache.footerView.setLayoutParams(lps);
				cache.rowView.setBackgroundResource(R.drawable.chatfrom_bg_normal);
				LinearLayout.LayoutParams lps1 = (LinearLayout.LayoutParams) cache.rowView
						.getLayoutParams();
				lps1.leftMargin = 0;
				cache.rowView.setLayoutParams(lps1);
				cache.container.removeAllViews();
				cache.container.addView(cache.iconRight);
				cache.container.addView(cache.timeText);
				cache.iconRight.setImageResource(R.drawable.chatfrom_voice_playing);
			}
			// AvatarClickListener reads this unkeyed flag and opens the profile only for false.
			cache.iconLeft.setTag(isSelf);
			// Both tags let ChatClickListener recover the message from whichever view was tapped.
			cache.rowView.setTag(message);
			cache.progressRow.setTag(message);
			// State 2 shows progressRow, whose tap opens the resend dialog. State 1 shows
			// contentView and attaches a ChatSendTask, and any other state hides both.
			if (message.getSendState() == 2) {
				cache.contentView.setVisibility(View.GONE);
				cache.progressRow.setVisibility(View.VISIBLE);
			} else if (message.getSendState() == 1) {
				cache.contentView.setVisibility(View.VISIBLE);
				cache.progressRow.setVisibility(View.GONE);
				cache.contentView.setTag(message);
				// A task already registered under this key is given this row's views instead of
				// being resubmitted, since the row it started with may now show another message.
				Runnable sendTask = taskManager.get(message.getSender());
				if (sendTask == null) {
					taskManager.submit(message.getSender(), new ChatSendTask(this,
							message,
							cache.contentView, cache.progressRow));
				} else {
					((ChatSendTask) sendTask).setViews(cache.contentView,
							cache.progressRow);
				}
			} else {
				cache.contentView.setVisibility(View.GONE);
				cache.progressRow.setVisibility(View.GONE);
			}
			switch (message.getIconRes()) {
			case 0: // 文本类型
				cache.subtitleText.setVisibility(View.VISIBLE);
				cache.container.setVisibility(View.GONE);
				cache.container.setTag(null);
				cache.iconCenter.setVisibility(View.GONE);
				cache.iconCenter.setTag(null);
				cache.actionView.setVisibility(View.GONE);
				cache.headerView.setVisibility(View.GONE);
				// Text is shown only when getSenderAvatar() is non-empty; otherwise it is cleared
				// so a recycled row does not keep old text.
				if (message.getSenderAvatar() != null
						&& message.getSenderAvatar().length() > 0) {
					cache.subtitleText.setText(message.getStyledText());
					// The message tag is what ChatLongClickListener reads to offer copying.
					cache.subtitleText.setTag(message);
				} else {
					cache.subtitleText.setText(null);
				}
				break;
			case 1: // 语音类型
				cache.subtitleText.setVisibility(View.GONE);
				cache.iconCenter.setVisibility(View.GONE);
				cache.headerView.setVisibility(View.GONE);
				// The container's tag is the task key. The icon's tag is the message, which
				// stopPlaying compares and ChatClickListener takes as playingMessage.
				cache.container.setTag(message.getSender());
				cache.iconCenter.setTag(null);
				cache.iconRight.setTag(message);
				// If this clip is playing, the animation moves to this row's icon so it follows
				// the message through recycling.
				if (playingMessage != null && message.equals(playingMessage)) {
					voiceAnimTask.setImageView(cache.iconRight);
				}
				// 是否已下载完成
				if (message.getSubtitle() == null) {
					// The duration is computed once from the audio file at getTitle(). A null
					// result while isSelected() is false means the file is not ready, so the
					// download indicator shows and an ImageLoadTask fetches it.
					message.setSubtitle(MediaUtils.getAudioDuration(context,
							message.getTitle()));
					if (message.getSubtitle() == null
							&& !message.isSelected()) {
						cache.container.setVisibility(View.GONE);
						cache.actionView.setVisibility(View.VISIBLE);
						cache.actionView.setTag(message.getTitle());
						cache.actionView.setTag(message);
						Runnable task = taskManager
								.get(message.getSender());
						if (task == null) {
							taskManager.submit(message.getSender(), new ImageLoadTask(this,
									cache.container, cache.actionView,
									message, 0));
						} else {
							((ImageLoadTask) task).setViews(
									cache.container, cache.actionView);
						}
					} else {
						// isSelected() marks the resource as ready, and ChatClickListener refuses
						// to play or open anything until it is set.
						message.setSelected(true);
						cache.container.setVisibility(View.VISIBLE);
						cache.actionView.setVisibility(View.GONE);
						cache.timeText.setText(message.getSubtitle());
					}
				} else {
					message.setSelected(true);
					cache.container.setVisibility(View.VISIBLE);
					cache.actionView.setVisibility(View.GONE);
					cache.timeText.setText(message.getSubtitle());
				}
				break;
			case 2: // 图片类型
				cache.subtitleText.setVisibility(View.GONE);
				cache.container.setVisibility(View.GONE);
				cache.container.setTag(null);
				cache.headerView.setVisibility(View.GONE);
				String itemPath = ImageLoader.resolvePath(message.getTitle(),
						context); // 确定文件路径
				File imageFile = new File(itemPath);
				Bitmap tempBitmap = null;
				cache.iconCenter.setTag(message.getSender()); // 设置标签
				// A local copy is decoded at pictureWidth by pictureWidth. With no bitmap and the
				// message not yet marked ready, the progress view shows and an ImageLoadTask
				// downloads it.
				if (imageFile.exists()) {
					tempBitmap = imageLoader.loadBitmap(message.getTitle(),
							itemPath, pictureWidth, pictureWidth, true); // 先加载缩略图
				}
				if (tempBitmap == null && !message.isSelected()) { // 如果没有下载完
					cache.actionView.setVisibility(View.VISIBLE); // 显示进度条
					cache.iconCenter.setVisibility(View.VISIBLE);
					cache.actionView.setTag(message);
					Runnable loadTask = taskManager.get(message
							.getSender());
					if (loadTask == null) {
						taskManager.submit(message.getSender(), new ImageLoadTask(this,
								cache.iconCenter, cache.actionView,
								message, 1));
					} else {
						((ImageLoadTask) loadTask).setViews(
								cache.iconCenter, cache.actionView);
					}
				} else { // 显示图片缩略图
					message.setSelected(true);
					cache.actionView.setVisibility(View.GONE);
					cache.iconCenter.setVisibility(View.VISIBLE);
					cache.iconCenter.setImageBitmap(tempBitmap);
				}
				break;
			case 3:
				cache.subtitleText.setVisibility(View.GONE);
				cache.container.setVisibility(View.GONE);
				cache.iconCenter.setVisibility(View.GONE);
				cache.actionView.setVisibility(View.GONE);
				cache.headerView.setVisibility(View.VISIBLE);
				// The header count comes from getTag(), and the logo at getTitle() is decoded at
				// stateIconWidth into iconBadge.
				cache.countText.setText(message.getTag());
				String friendLogo = ImageLoader.resolvePath(message.getTitle(),
						context);
				File logoFile = new File(friendLogo);
				Bitmap friendBmp = null;
				if (logoFile.exists()) {
					friendBmp = imageLoader.loadBitmap(message.getTitle(),
							friendLogo, stateIconWidth, stateIconWidth, true);
				}
				// This follows the same ready-or-download rule as pictures, but no progress view
				// is passed to the task.
				if (friendBmp == null && !message.isSelected()) { // 如果没有下载完
					Runnable loadTask = taskManager.get(message.getSender());
					if (loadTask == null) {
						taskManager.submit(message.getSender(), new ImageLoadTask(this,
								cache.iconBadge, null, message, 1));
					} else {
						((ImageLoadTask) loadTask)
								.setViews(cache.iconBadge, null);
					}
				} else { // 显示图片缩略图
					message.setSelected(true);
					cache.iconBadge.setImageBitmap(friendBmp);
				}
				break;
			}
		}
		return view;
	}
}
