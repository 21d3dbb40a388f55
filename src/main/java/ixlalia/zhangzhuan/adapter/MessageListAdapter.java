/*
 * List adapter that renders ProgressItem entries as message rows from the item_message layout,
 * with a MessageViewHolder cached in each row's tag. getView picks each row's title and avatar
 * from the item's total. Total 2 uses a fixed title and any value other than 3 or 4 uses the
 * subtitle; both show the default avatar and then load an image from the item's title string.
 * Totals 3 and 4 show fixed titles over a drawable background with the detail line hidden. A
 * positive progress value appears as a count badge.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.content.Context;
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
import ixlalia.zhangzhuan.model.ProgressItem;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public final class MessageListAdapter extends BaseAdapter {

	ModelApplication app;

	/**
	 * The context must be an Activity whose application is a ModelApplication, because the default
	 * avatar is read from it.
	 */
	public MessageListAdapter(Context context, List infos) {
		inflater = null;
		imageSize = 0;
		this.context = context;
		items = infos;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader2.getInstance();
		app = (ModelApplication) ((Activity) context).getApplication();
	}

	/**
	 * Hides the count badge. Rows without a holder tag are left alone.
	 */
	public static void hideIcon(View convertView) {
		if (convertView.getTag() != null) {
			((MessageViewHolder) convertView.getTag()).countView
					.setVisibility(View.GONE);
		}
	}

	public final ProgressItem getMessage(int pos) {
		return (ProgressItem) items.get(pos);
	}

	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Clears the current list before adopting data, so passing the adapter's own list would leave
	 * it empty.
	 */
	public final void replaceItems(List data) {
		items.clear();
		items = data;
		notifyDataSetChanged();
	}

	/**
	 * Removes the first entry equal to message, then refreshes the list.
	 */
	public final void removeMessage(ProgressItem message) {
		items.remove(message);
		notifyDataSetChanged();
	}

	/**
	 * Passes a bound row's avatar view to recycleImage with the app's default avatar; null views
	 * and views without a holder are skipped.
	 */
	public final void reloadImage(View convertView) {
		if(convertView==null || convertView.getTag()==null){
			return;
		}
		MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
		imageLoader.recycleImage(
				holder.imageView,
				this.app.getDefaultAvatar());
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getCount() {
		if (items == null) {
			items = new ArrayList();
		}
		return items.size();
	}

	public final Object getItem(int position) {
		return getMessage(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int i, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null);
			holder = new MessageViewHolder();
			holder.countView = (TextView) convertView
					.findViewById(R.id.area_icon);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_portrait);
			// Measured only while imageSize is still 0, so the first row that measures a non-zero
			// width fixes the avatar size for every later row.
			if (imageSize == 0) {
				ImageUtils.measureView(holder.imageView);
				imageSize = holder.imageView.getMeasuredWidth();
			}
			holder.imageView.setTag(ImageLoader2.widthTag,
					Integer.valueOf(imageSize));
			holder.imageView.setTag(ImageLoader2.heightTag,
					Integer.valueOf(imageSize));
			holder.imageView.setTag(ImageLoader2.transformTag,
					Integer.valueOf(10002));
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.item_content);
			// The detail line starts visible because cases 3 and 4 hide it and the other cases
			// show it again.
			holder.detailView.setVisibility(View.VISIBLE);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_owner);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
			// A reused row passes its avatar view to recycleImage with the default avatar before
			// it is rebound.
			imageLoader.recycleImage(
					holder.imageView,
					app.getDefaultAvatar());
		}

		ProgressItem info = (ProgressItem) items.get(i);
		switch (info.getTotal()) {
		default:
			holder.detailView.setVisibility(View.VISIBLE);
			holder.titleView.setText(info.getSubtitle());
			holder.imageView.setImageBitmap(this.app.getDefaultAvatar());
			String tempUrl = info.getTitle();
			if (tempUrl != null && tempUrl.length() > 0) {
				holder.imageView.setTag(ImageLoader2.urlTag, tempUrl);
				imageLoader.load(context, holder.imageView, tempUrl);
			} else {
				holder.imageView.setTag(ImageLoader2.urlTag, null);
			}
			break;
		case 2:
			holder.detailView.setVisibility(View.VISIBLE);
			holder.titleView.setText("模豆小秘书");
			holder.imageView.setImageBitmap(this.app.getDefaultAvatar());
			
			String tmpUrl = info.getTitle();
			if (tmpUrl != null && tmpUrl.length() > 0) {
				holder.imageView.setTag(ImageLoader2.urlTag, tmpUrl);
				imageLoader.load(context, holder.imageView, tmpUrl);
			} else {
				holder.imageView.setTag(ImageLoader2.urlTag, null);
			}
			
			break;
		case 4:
			holder.detailView.setVisibility(View.GONE);
			holder.titleView.setText("签约消息");
			// The bitmap is cleared so the background drawable shows through; these cases set no
			// URL tag.
			holder.imageView.setImageBitmap(null);
			holder.imageView
					.setBackgroundResource(R.drawable.abc_contact_invite_card_bg);
			break;
		case 3:
			holder.detailView.setVisibility(View.GONE);
			holder.titleView.setText("谁看过我");
			holder.imageView.setImageBitmap(null);
			holder.imageView
					.setBackgroundResource(R.drawable.abc_contact_search_card_bg);
			break;
		}

		// For example, progress 5 shows "5" on the badge, while 0 or a negative value hides it.
		if (info.getProgress() > 0) {
			holder.countView.setText((new StringBuilder()).append(
					info.getProgress()).toString());
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		// Both texts are set in every case, even when the detail line is hidden.
		holder.nameView.setText(info.getIcon());
		holder.detailView.setText(info.getDisplayText());

		return convertView;
	}

	/**
	 * 数据集
	 */
	private List items;
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;
	/**
	 * 图片加载器
	 */
	ImageLoader2 imageLoader;
	/**
	 * 布局尺寸
	 */
	private int imageSize;
	/**
	 * 上下文
	 */
	private Context context;

}
