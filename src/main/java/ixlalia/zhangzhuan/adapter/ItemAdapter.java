/*
 * List adapter that binds ItemGroup entries into feed rows and routes the clicks on them. getView
 * inflates each row once, caches its views in a ViewHolder, and then fills in the image, the
 * texts, a picture grid and a container of comment lines. Grid bitmaps are drawn by GridImageTask
 * on a cached thread pool and tracked in gridTasks by item timestamp. Clicks go to onClick, or to
 * helper listeners that share this class's dialogs and views, and then out through
 * ItemActionListener. Without a token, onClick and LinkClickListener open LoginActivity instead.
 * release shuts the executor down and nulls the fields that getView relies on.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.util.SpanMovementMethod;
import ixlalia.zhangzhuan.view.ImageGridView;
import ixlalia.zhangzhuan.view.StringArrayListener;
import mivarel.cjx.component.download.ImageLoader;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public final class ItemAdapter extends BaseAdapter implements OnClickListener {
    /**
     * Pictures per grid row; the cellSize formula and GridImageTask's cell positions also use 3,
     * so all of them must change together.
     */
    private final int			columnCount	= 3;
    List<ItemGroup>				items;
    Context						context;
    LayoutInflater				inflater;
    /**
     * Measured once from the first inflated row's image, then used as the load width and height
     * for every row's image.
     */
    int							imageSize	= 0;
    /**
     * Side of one grid cell in pixels, derived from gridWidth in the constructor.
     */
    int							cellSize	= 0;
    int							gapSize		= 0;
    // loads user pictures in items
    ImageLoader2				imageLoader;
    /**
     * Width of the grid bitmap: the screen width less fifteen gaps and two large paddings.
     */
    int							gridWidth	= 0;
    ExecutorService				executor;
    /**
     * Raw map from item timestamp (Long) to its GridImageTask; each task removes its own entry
     * when it finishes, and release nulls the map.
     */
    HashMap						gridTasks;

    /**
     * Side of the small icon shown in challenge lines, a fraction of cellSize.
     */
    int							photoSize	= 0;
    // set allow if the image in an item can respond to user clicks
    boolean						clickable	= false;
    /**
     * Line limit for collapsed text; setupCollapsedText uses a literal 5 that must match this
     * value.
     */
    final int					maxLines	= 5;
    ModelApplication			app;
    // image preloader
    ImageLoader					imageCache;
    // listener to message actions of the replying of sharing or likes
    ItemActionListener			listener;
    /**
     * Built on the first footer click and reused after that; the three action views below live
     * inside it.
     */
    PopupWindow					popupWindow;
    SpanMovementMethod			linkMovement;
    TextView					firstActionView, secondActionView, thirdActionView;
    /**
     * The first two popup actions switch between these labels by state: the on texts come from the
     * layout and the off texts from string resources.
     */
    String						firstOnText, secondOnText, firstOffText,
	    secondOffText;
    // actionDialog is a pop action list
    // copyView is an action of 复制
    Dialog						actionDialog, copyDialog;
    TextView					copyView, deleteView;
    /**
     * The item last long-pressed, read by CopyTextClickListener.
     */
    ItemGroup					selectedItem;

    public ItemAdapter(List<ItemGroup> data, Context context, boolean clickable) {
	inflater = LayoutInflater.from(context);
	items = data;
	this.context = context;
	this.clickable = clickable;
	imageLoader = ImageLoader2.getInstance();

	Resources res = context.getResources();
	gapSize = res.getDimensionPixelSize(R.dimen.medium_padding);
	// These casts require context to be an Activity whose application is a ModelApplication.
	Activity activity = (Activity) context;
	gridWidth = ((ModelApplication) activity.getApplication())
		.getScreenWidth(activity)
		- (gapSize * 15 + 2 * res
			.getDimensionPixelSize(R.dimen.large_padding));
	// Four gaps: one on each side and two between the three cells. With screen 1080, gap 10 and
	// large padding 20, gridWidth is 1080 - 190 = 890, cellSize is 850 / 3 = 283 and photoSize is
	// (int)(283 / 4.8) = 58.
	cellSize = (gridWidth - 4 * gapSize) / 3;
	photoSize = (int) (cellSize / 4.8f);
	// A cached pool, so each new grid task can get a thread without waiting for another task.
	executor = Executors.newCachedThreadPool();
	gridTasks = new HashMap();
	imageCache = ImageLoader.getInstance();
	app = (ModelApplication) ((Activity) context).getApplication();
    }

    /**
     * 给定位置获取信息
     * 
     * @param location
     *            位置
     */
    private ItemGroup getItemAt(int location) {
	return items.get(location);
    }

    @Override
    public int getCount() {
	// A null list is replaced by an empty one, so the adapter shows no rows instead of failing.
	if (items == null) {
	    items = new ArrayList<ItemGroup>();
	}
	return items.size();
    }

    @Override
    public Object getItem(int location) {
	return getItemAt(location);
    }

    @Override
    public long getItemId(int position) {
	// Row ids are positions, so an id follows the slot, not the item, when the list changes.
	return position;
    }

    /**
     * 设置信息项内容
     */
    @Override
    public View getView(int location, View view, ViewGroup parent) {
	ViewHolder holder;
	// A row is inflated and wired only once; a recycled row reuses the ViewHolder stored as its
	// tag and is only rebound below.
	if (view == null) {
	    view = inflater.inflate(R.layout.item_feed, null);

	    holder = new ViewHolder(this);

	    holder.image = (ImageView) view.findViewById(R.id.image);
	    // Measured on the first inflated row only; later rows reuse imageSize.
	    if (imageSize == 0) {
		ImageUtils.measureView(holder.image);
		imageSize = holder.image.getMeasuredWidth();
	    }
	    holder.image.setTag(ImageLoader2.widthTag, imageSize);
	    holder.image.setTag(ImageLoader2.heightTag, imageSize);
	    if (clickable) {
		holder.image.setOnClickListener(imageClickListener);
	    }

	    holder.nameView = (TextView) view.findViewById(R.id.name);

	    holder.priceView = (TextView) view.findViewById(R.id.price);

	    holder.tagView = (TextView) view.findViewById(R.id.tag);

	    holder.tagView.setMovementMethod(SpanMovementMethod.getInstance());

	    holder.tagView.setMaxLines(maxLines);
	    holder.tagView.setOnLongClickListener(longClickListener);

	    holder.countView = (TextView) view.findViewById(R.id.count);
	    holder.countView.setOnClickListener(expandListener);
	    // The toggle keeps the text view as its tag, which ExpandToggleListener reads.
	    holder.countView.setTag(holder.tagView);
	    holder.divider = view.findViewById(R.id.circle);
	    // The divider (id circle) and the footer both go to this class's onClick, which tells them
	    // apart by view id.
	    holder.divider.setOnClickListener(this);

	    holder.gridView = (ImageGridView) view.findViewById(R.id.grid);
	    holder.gridView.setImageListener(imageListener);

	    holder.container = (ViewGroup) view
		    .findViewById(R.id.content_container);

	    holder.footer = view.findViewById(R.id.footer);
	    holder.footer.setOnClickListener(this);
	    holder.dateView = (TextView) view.findViewById(R.id.date);

	    view.setTag(holder);
	} else {
	    holder = (ViewHolder) view.getTag();
	}

	ItemGroup item = getItemAt(location);

	final String summary = item.getSummary();
	if (summary != null && summary.length() > 0) {
	    // The placeholder is set only when the URL changed, so rebinding the same picture does not
	    // cover the image already loaded.
	    if (holder.image.getTag(ImageLoader2.urlTag) == null
		    || !holder.image.getTag(ImageLoader2.urlTag).equals(summary)) {
		holder.image.setImageBitmap(app.getPlaceholderBitmap());
	    }
	    holder.image.setTag(ImageLoader2.urlTag, summary);

	    imageLoader.load(context, holder.image, summary);
	} else {
	    holder.image.setTag(ImageLoader2.urlTag, null);
	    holder.image.setImageBitmap(app.getPlaceholderBitmap());
	}

	// The plain tag holds the item code, which CircleClickListener reads as the username; url,
	// width and height use keyed tags so they don't clash with it.
	holder.image.setTag(item.getCode());

	// The circle button shows only on the signed-in user's own items that have a timestamp, and it
	// carries that timestamp for onDetailClick.
	if (item.getTimestamp() > -1
		&& ModelApplication.token != null
		&& item.getCode().equals(ModelApplication.userInfo.getUsername())) {
	    holder.divider.setVisibility(View.VISIBLE);
	    holder.divider.setTag(item.getTimestamp());
	} else {
	    holder.divider.setVisibility(View.GONE);
	}

	if (item.getTimestamp() > -1) {
	    holder.footer.setVisibility(View.VISIBLE);
	    // Footer tags feed the popup in onClick: the item, whether level is 1 (first action on)
	    // and whether position is 1 (second action on).
	    holder.footer.setTag(item);
	    holder.footer.setTag(R.id.like, item.getLevel() == 1);
	    holder.footer.setTag(R.id.share, item.getPosition() == 1);
	} else {
	    holder.footer.setVisibility(View.GONE);
	}

	holder.nameView.setText(item.getName());
	holder.nameView.setSelected(item.getPageCount() == 1);
	String hint = item.getHint();
	if (hint != null && hint.length() > 0) {
	    holder.dateView.setVisibility(View.VISIBLE);
	    holder.dateView.setText(item.getHint());
	} else {
	    holder.dateView.setVisibility(View.GONE);
	}

	// 拓展的文本
	holder.tagView.setText(item.getIconSpan());
	// Keyed, so that the plain tag stays free for the line count that setupCollapsedText stores.
	holder.tagView.setTag(R.id.tag, item);
	// A positive status is used directly as the line count; otherwise the work goes to
	// LineCountRunnable, posted on the text view so it runs after this binding.
	if (item.getStatus() > 0) {
	    setupCollapsedText(holder.tagView, holder.countView,
		    item.getStatus());
	} else {
	    holder.tagView.post(new LineCountRunnable(this, holder.tagView,
		    holder.countView, item));
	}

	// 价格
	holder.priceView.setText(item.getDescription());

	final long itemKey = item.getTimestamp();
	final ImageGridView gridView = holder.gridView;
	String[] tags = item.getTags();
	// set display style for group pictures
	if (tags == null || tags.length == 0) {
	    gridView.setVisibility(View.GONE);
	} else {
	    gridView.setVisibility(View.VISIBLE);
	    // The grid is rebuilt only when it shows a different item, compared by timestamp;
	    // rebinding the same item keeps its bitmap and task.
	    if (gridView.getTag() == null
		    || ((Long) gridView.getTag()).longValue() != itemKey) {
		gridView.setTag(itemKey);
		int length = tags.length;
		// Ceiling division: 7 pictures give rows 3 and columns 3, while 2 pictures give rows 1 and
		// columns 2.
		int rows = length % columnCount == 0 ? length / columnCount
			: length / columnCount + 1;
		int columns = length > columnCount ? columnCount : length;

		// One gap above each row plus one below the last: 2 rows give 2 * cellSize + 3 * gapSize.
		int height = rows * cellSize + (rows + 2 - 1) * gapSize;
		gridView.setGridSize(rows, columns);
		gridView.setImagePaths(tags);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height;
		gridView.setLayoutParams(params);

		// A task still running for this item is pointed at the new grid view instead of starting a
		// second one; its bitmap keeps the height it was created with.
		GridImageTask task = (GridImageTask) gridTasks.get(itemKey);
		if (task != null) {
		    task.gridView = gridView;
		} else {
		    task = new GridImageTask(this, tags, gridView, height,
			    itemKey);
		    gridTasks.put(itemKey, task);
		    executor.execute(task);
		}

	    }

	}

	// The container's tag is the item; LinkClickListener reaches it through a tapped line's
	// parent.
	holder.container.setTag(item);
	final ViewGroup container = holder.container;
	SpannableString label = item.getLabel();
	List<Article> articles = item.getRawItems();
	List items = item.getItems();
	// Comment lines are rebuilt from scratch on every bind.
	container.removeAllViews();

	if (label != null && label.length() > 0) {
	    TextView labelView = new TextView(context);
	    labelView.setTextSize(14);
	    labelView.setText(label);
	    labelView.setGravity(Gravity.CENTER_VERTICAL);
	    labelView.setTextColor(context.getResources().getColor(
		    R.color.dark_gray));
	    container.addView(labelView);
	}
	if (items != null && items.size() > 0) {
	    // The divider line is added only when a label sits above it.
	    if (container.getChildCount() > 0) {
		View dividerLine = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 1);

		dividerLine.setBackgroundColor(context.getResources().getColor(
			R.color.light_gray));
		params.topMargin = 8;
		params.bottomMargin = 3;
		dividerLine.setLayoutParams(params);
		container.addView(dividerLine);
	    }
	    int size = items.size();

	    // items drives the loop while articles is read at the same index, so both lists need at
	    // least size entries in matching order.
	    for (int i = 0; i < size; i++) {
		Article article = articles.get(i);

		// articles with count 1 show a text, an icon and a quantity,
		// other articles show their span text
		if (article.getCount() == 1) {
		    // In this branch getImage supplies the shown text, getDetail the icon URL and getExtra
		    // the number after " x".
		    String title = article.getImage();
		    String url = article.getDetail();
		    String objectId = article.getExtra();
		    LinearLayout panel = new LinearLayout(context);
		    panel.setOrientation(LinearLayout.HORIZONTAL);
		    panel.setGravity(Gravity.CENTER_VERTICAL);
		    TextView textView = new TextView(context);
		    textView.setPadding(0, 5, 0, 5);
		    textView.setTextColor(Color.parseColor("#eb5252"));
		    textView.setTextSize(14);
		    textView.setText(title
			    + context.getString(R.string.challenged));
		    panel.addView(textView);
		    ImageView icon = new ImageView(context);

		    icon.setLayoutParams(new LinearLayout.LayoutParams(photoSize,
			    photoSize));

		    icon.setTag(ImageLoader2.urlTag, url);
		    icon.setTag(ImageLoader2.widthTag, photoSize);
		    icon.setTag(ImageLoader2.heightTag, photoSize);
		    ImageLoader2.getInstance()
			    .load(context, icon, url);
		    panel.addView(icon);

		    TextView marks = new TextView(context);

		    marks.setPadding(0, 5, 0, 5);
		    marks.setTextColor(Color.parseColor("#eb5252"));
		    marks.setTextSize(14);
		    marks.setText(" x" + objectId);
		    panel.addView(marks);

		    container.addView(panel);
		} else {
		    // Other lines show the matching entry of items, which must be a SpannableString.
		    SpannableString string = (SpannableString) items.get(i);
		    TextView textView = new TextView(context);
		    textView.setPadding(0, 5, 0, 5);
		    textView.setTextColor(context.getResources().getColor(
			    R.color.black));
		    textView.setText(string);
		    textView.setTextSize(14);

		    // Only lines with a non-null cover other than "admin" get the link handler and carry
		    // their article as tag for LinkClickListener.
		    if (article.getCover() != null
			    && !article.getCover().equals("admin")) {
			// One SpanMovementMethod with a LinkClickListener is created lazily and shared by all
			// such lines.
			if (linkMovement == null) {
			    linkMovement = new SpanMovementMethod();
			    linkMovement
				    .setViewClickListener(new LinkClickListener(
					    this));
			}

			textView.setMovementMethod(linkMovement);
			textView.setTag(article);
		    }

		    container.addView(textView);
		}
	    }
	}
	// An item with no label and no lines hides the container.
	if (container.getChildCount() == 0) {
	    container.setVisibility(View.GONE);
	} else {
	    container.setVisibility(View.VISIBLE);
	}

	return view;
    }

    /**
     * Forgets the tracked grid tasks without stopping them; a later bind of the same item will
     * start a new task.
     */
    public void clearTasks() {
	gridTasks.clear();
    }

    /**
     * Puts the row's image back to the placeholder and clears the grid's paths; a view with no
     * ViewHolder tag is skipped.
     */
    public void recycleView(View view) {
	if (view != null) {

	    if (view.getTag() != null) {
		ViewHolder holder = (ViewHolder) view.getTag();

		ImageLoader2.recycleImage(holder.image, app.getPlaceholderBitmap());
		holder.gridView.setImagePaths(null);
	    }
	}
    }

    /**
     * Does nothing without a listener. Without a session it opens the login screen, only while
     * loginShowing is unset, and then returns.
     */
    @Override
    public void onClick(View view) {
	if (listener == null) {
	    return;
	}
	if (ModelApplication.token == null) {
	    if (!ModelApplication.loginShowing) {
		ModelApplication.loginShowing = true;
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	    }
	    return;
	}
	// Dispatches by view id: the footer opens the popup, and the three popup actions and the
	// circle button call the listener.
	switch (view.getId()) {
	case R.id.footer:
	    // The popup is built on the first footer click; later clicks only refresh its labels and
	    // tags.
	    if (popupWindow == null) {
		View popup = inflater.inflate(R.layout.popup_action_list, null);

		firstActionView = (TextView) popup.findViewById(R.id.like);
		firstActionView.setOnClickListener(this);

		secondActionView = (TextView) popup.findViewById(R.id.share);
		secondActionView.setOnClickListener(this);
		secondOnText = secondActionView.getText().toString();
		secondOffText = context.getString(R.string.make_public);
		firstOnText = firstActionView.getText().toString();
		firstOffText = context.getString(R.string.mark);
		thirdActionView = (TextView) popup.findViewById(R.id.comment);
		thirdActionView.setOnClickListener(this);

		ImageUtils.measureView(popup);
		popupWindow = new PopupWindow(popup,
			popup.getMeasuredWidth() + 10, popup.getMeasuredHeight());
		popupWindow.setBackgroundDrawable(context.getResources()
			.getDrawable(R.drawable.popup_background));
		popupWindow.setAnimationStyle(R.style.PopupAnim);
		popupWindow.setFocusable(true);
	    }

	    // Each action view is retagged from the tapped footer, so the one shared popup acts on the
	    // item whose footer was tapped.
	    thirdActionView.setTag(view.getTag());

	    // Booleans set in getView pick each label: true shows the on text and marks the view
	    // selected.
	    boolean value = (Boolean) view.getTag(R.id.like);
	    if (value) {
		firstActionView.setText(firstOnText);
	    } else {
		firstActionView.setText(firstOffText);
	    }
	    firstActionView
		    .setTag(((ItemGroup) view.getTag()).getTimestamp());
	    firstActionView.setSelected(value);
	    value = (Boolean) view.getTag(R.id.share);
	    if (value) {
		secondActionView.setText(secondOnText);
	    } else {
		secondActionView.setText(secondOffText);
	    }
	    secondActionView.setTag(view.getTag());
	    secondActionView.setSelected(value);
	    popupWindow.update();

	    int[] location = new int[2];

	    view.getLocationOnScreen(location);

	    // The popup is placed left of the footer and centred on it vertically: a footer at y 500
	    // with height 40 and a popup of height 100 gives y = 500 - 30 = 470.
	    popupWindow.showAtLocation(view, 0, location[0]
		    - popupWindow.getWidth(), location[1] - (popupWindow.getHeight() - view.getHeight())/2);
	    break;
	case R.id.like:
	    popupWindow.dismiss();
	    // The like view's tag is the timestamp set above.
	    long sharedAt = (Long) view.getTag();
	    listener.onLikeClick(sharedAt);
	    break;
	case R.id.share:
	    popupWindow.dismiss();

	    // The share view carries the whole item, which is passed to onCommentClick.
	    listener.onCommentClick((ItemGroup) view.getTag());
	    break;
	case R.id.comment:
	    popupWindow.dismiss();

	    ItemGroup item = (ItemGroup) view.getTag();
	    // Replying to the item, not to a comment, passes null for both reply names.
	    listener.onReplyClick(item, item.getTimestamp(), null, null);
	    break;
	case R.id.circle:
	    // The tag is the timestamp that getView sets for the user's own items.
	    listener.onDetailClick((Long) view.getTag());
	    break;
	}
    }

    public void setItems(List<ItemGroup> items) {
	// Replaces the list reference and redraws; grid tasks already running continue under their
	// timestamp keys.
	this.items = items;
	notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
	this.listener = listener;
    }

    /**
     * Shuts the executor down, which lets submitted tasks finish, and drops references; the tasks
     * check gridTasks for null when they end, and onClick ignores clicks once listener is null.
     */
    public void release() {
	imageListener = null;
	imageClickListener = null;
	inflater = null;
	imageLoader = null;
	executor.shutdown();
	executor = null;
	gridTasks = null;
	listener = null;
	popupWindow = null;
	app = null;
	linkMovement = null;
    }

    /**
     * 点击用户图片打开其圈子页
     */
    OnClickListener	imageClickListener	= new CircleClickListener(this);

    /**
     * Resets a text to its collapsed state and stores its line count as the plain tag for
     * ExpandToggleListener; the toggle shows only above five lines, so 7 shows it and 5 hides it.
     */
    static void setupCollapsedText(TextView contentView, TextView toggleView,
	    int count) {
	contentView.setTag(count);
	contentView.setSelected(false);
	contentView.setMaxLines(5);
	contentView.scrollTo(0, 0);

	toggleView.setText(R.string.more);
	if (count > 5) {
	    toggleView.setVisibility(View.VISIBLE);
	} else {
	    toggleView.setVisibility(View.GONE);
	}
    }

    /**
     * These initializers run before the constructor body, so the listeners capture this before
     * context is set; they read adapter fields only at click time.
     */
    OnLongClickListener	longClickListener	= new ItemLongClickListener(this);

    OnClickListener	expandListener		= new ExpandToggleListener(this);

    StringArrayListener	imageListener		= new PhotoClickListener(
								this);
}
