/*
 * Feeds Announcement rows into the signing confirmation list, each showing title and time text, an
 * optional status line with an agree button, and an avatar loaded through ImageLoader2. Row views
 * are inflated once and reused through a ViewHolder stored as the view's tag. The avatar size is
 * measured from the first inflated row and applied to all rows.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Announcement;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class SigningListAdapter extends BaseAdapter {
	public SigningListAdapter(final SigningComfirmActivity parent, final List<Announcement> notices) {
		activity = parent;
		items = notices;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader2.getInstance();
		app = (ModelApplication) activity.getApplication();
	}
	
	/**
	 * Position must lie within the list, since List.get throws otherwise.
	 */
	private Announcement getModel(final int position) {
		return items.get(position);
	}
	
	/**
	 * After release only getCount stays usable: it rebuilds an empty list and returns 0, while
	 * inflater, imageLoader and app are null.
	 */
	public final void release() {
		// items is the same list object the caller passed in, so clear empties the caller's list
		// too.
		items.clear();
		items = null;
		inflater = null;
		imageLoader = null;
		app = null;
	}

	@Override
	public final int getCount() {
		if (items == null) {
			items = new ArrayList<Announcement>();
		}
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getModel(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	public final void onAgreeClick(final View btnView) {
		ViewHolder holder1 = (ViewHolder) btnView.getTag();
		imageLoader.recycleImage(holder1.avatarView, app.getDefaultBitmap());
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.loanspecification_item, null);
			viewHolder = new ViewHolder(SigningListAdapter.this);
			viewHolder.agreeButton = (TextView) view.findViewById(R.id.agree);
			viewHolder.agreeButton.setOnClickListener(new AgreeClickListener(SigningListAdapter.this));
			viewHolder.titleView = (TextView) view.findViewById(R.id.title);
			viewHolder.timeView = (TextView) view.findViewById(R.id.time);
			viewHolder.statusView = (TextView) view.findViewById(R.id.status);
			viewHolder.avatarView = (ImageView) view.findViewById(R.id.avatar);
			// The avatar is measured only on the first inflated row. That width then serves as
			// both the width and height tags for every row, giving square image requests.
			if (imageWidth == 0) {
				ImageUtils.measureView(viewHolder.avatarView);
				imageWidth = viewHolder.avatarView.getMeasuredWidth();
			}
			viewHolder.avatarView.setTag(ImageLoader2.widthTag, Integer.valueOf(imageWidth));
			viewHolder.avatarView.setTag(ImageLoader2.heightTag, Integer.valueOf(imageWidth));
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
			// A reused row first resets its old avatar to the default bitmap, so the previous
			// row's image is not shown while the new one loads.
			imageLoader.recycleImage(viewHolder.avatarView, app.getDefaultBitmap());
		}
		Announcement notice = getModel(position);
		viewHolder.titleView.setText(notice.getIcon());
		viewHolder.timeView.setText(notice.getName());
		// Completed 1 builds the status line from url, the iam string, a space, content and the de
		// string, and shows the agree button, while any other value hides both.
		if (notice.getCompleted() == 1) {
			viewHolder.statusView.setText(new StringBuilder(String.valueOf(notice.getUrl())).append(activity.getString(R.string.iam)).append(" ").append(notice.getContent()).append(activity.getString(R.string.de)).toString());
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.agreeButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.statusView.setVisibility(View.GONE);
			viewHolder.agreeButton.setVisibility(View.GONE);
		}
		// The default bitmap is set before any load, so a row without an image URL still shows the
		// placeholder.
		viewHolder.avatarView.setImageBitmap(app.getDefaultBitmap());
		// Only a non-empty title is used as the image URL, and the url and transform tags are set
		// before load reads them.
		if (notice.getTitle() != null && notice.getTitle().length() > 0) {
			viewHolder.avatarView.setTag(ImageLoader2.urlTag, notice.getTitle());
			viewHolder.avatarView.setTag(ImageLoader2.transformTag, 10002);
			this.imageLoader.load(activity, viewHolder.avatarView, notice.getTitle());
		} else {
			viewHolder.avatarView.setTag(null);
		}
		// Total 0 makes the button an active agree button that carries the footer value as its
		// tag, and any other total shows the same disabled agreed state that
		// ConfirmBuyResultRunnable applies after success.
		if (notice.getTotal() == 0) {
			viewHolder.agreeButton.setText("同意");
			viewHolder.agreeButton.setBackgroundResource(R.drawable.btn_greenblue_transparent_selector);
			viewHolder.agreeButton.setTextColor(Color.parseColor("#6eb7cc"));
			viewHolder.agreeButton.setClickable(true);
			viewHolder.agreeButton.setTag(notice.getFooter());
		} else {
			viewHolder.agreeButton.setText("已同意");
			viewHolder.agreeButton.setBackgroundResource(R.drawable.btn_gray_transparent_selector);
			viewHolder.agreeButton.setTextColor(Color.parseColor("#bdbdbd"));
			viewHolder.agreeButton.setClickable(false);
		}
		return view;
	}
	
	final SigningComfirmActivity activity;
	
	LayoutInflater inflater;
	
	/**
	 * Zero means not yet measured, and getView fills it from the first inflated avatar.
	 */
	int imageWidth = 0;
	
	/**
	 * Holds the caller's list itself rather than a copy, and is null after release until getCount
	 * rebuilds it.
	 */
	List<Announcement> items = null;
	
	ImageLoader2 imageLoader;
	
	ModelApplication app;
}
