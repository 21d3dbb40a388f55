/*
 * Lists the participation records on the bid detail screen, one HashMap per row with "username",
 * "photo", "name" and "title" keys. Rows are inflated once and reused through a BidItemViewHolder
 * stored in the row's tag. Each bind resets the avatar to the default image, starts a load when a
 * photo address exists, and labels the first row differently from the rest. The avatar's plain tag
 * holds the username that RecordClickListener reads to open that user's profile.
 */
package ixlalia.zhangzhuan.activity;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class BidRecordAdapter extends BaseAdapter {
	final BidDetailActivity activity;
	/**
	 * 参与记录列表中的记录项
	 */
	List items;
	ImageLoader2 imageLoader;
	LayoutInflater inflater;
	/**
	 * One shared listener serves every row's avatar.
	 */
	View.OnClickListener itemClickListener;
	/**
	 * 第一名的标签
	 */
	String firstLabel;
	/**
	 * 其余参与者的标签
	 */
	String otherLabel;
	int firstColor;
	int otherColor;
	/**
	 * 头像显示尺寸(单位:像素)
	 */
	int imageWidth = 0;

	/**
	 * 构造一个参与记录列表适配器的实例
	 * 
	 * @param detailActivity
	 *            竞价详情活动的实例
	 * @param data
	 *            参与记录组成的列表
	 */
	public BidRecordAdapter(BidDetailActivity detailActivity, List data) {
		activity = detailActivity;
		itemClickListener = new RecordClickListener(this);
		items = data;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader2.getInstance();
		firstLabel = activity.getString(R.string.bid_record_first);
		otherLabel = activity.getString(R.string.bid_record_lower);
		Resources rs = activity.getResources();
		firstColor = rs.getColor(R.color.text_color_brown);
		otherColor = rs.getColor(R.color.account_type_text);
	}

	/**
	 * Each item must be a HashMap, or the cast fails.
	 */
	private HashMap getItemMap(int position) {
		return (HashMap) items.get(position);
	}

	/**
	 * 清除列表包含的数据并清除指向其他对象的引用
	 */
	public final void clear() {
		// Nulling the list makes the next getCount start from an empty list.
		items.clear();
		items = null;
		imageLoader = null;
		inflater = null;
	}

	/**
	 * 将列表项的头像重置为默认头像
	 * 
	 * @param view
	 *            列表项视图
	 */
	public final void loadAvatar(View view) {
		if (view != null && view.getTag() != null) {
			BidItemViewHolder holder = (BidItemViewHolder) view.getTag();
			// Only rows that already carry a holder are reset.
			ImageLoader2.recycleImage(holder.avatar, activity.app.getDefaultAvatar());
		}
	}

	/**
	 * 设置参与记录数据项
	 * 
	 * @param values
	 *            参与记录组成的列表
	 */
	public final void setItems(List values) {
		items = values;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, for example after clear, is replaced by an empty one, so the count is 0.
		if (items == null) {
			items = new ArrayList();
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BidItemViewHolder holder;
		if (view == null) {
			holder = new BidItemViewHolder(this);
			view = inflater.inflate(R.layout.recordlistitem, null);
			holder.avatar = (ImageView) view.findViewById(R.id.head_image);
			holder.avatar.setOnClickListener(itemClickListener);
			// The width is measured on the first inflated row and then reused, so every avatar
			// asks the loader for the same square size.
			if (imageWidth == 0) {
				ImageUtils.measureView(holder.avatar);
				imageWidth = holder.avatar.getMeasuredWidth();
			}
			holder.avatar.setTag(ImageLoader2.widthTag, imageWidth);
			holder.avatar.setTag(ImageLoader2.heightTag, imageWidth);
			holder.nameView = (TextView) view.findViewById(R.id.user_name);
			holder.statusView = (TextView) view.findViewById(R.id.order_type);
			holder.titleView = (TextView) view.findViewById(R.id.bid_title);
			view.setTag(holder);
		} else {
			holder = (BidItemViewHolder) view.getTag();
			// A reused row may still show the previous user's photo, so it is recycled back to the
			// default first.
			ImageLoader2.recycleImage(holder.avatar, activity.app.getDefaultAvatar());
		}

		HashMap itemValue = getItemMap(position);

		// 默认显示默认的头像
		holder.avatar.setTag(itemValue.get("username"));
		holder.avatar.setImageBitmap(activity.app.getDefaultAvatar());
		// 头像地址不为空, 显示头像
		String avatarId = (String) itemValue.get("photo");
		// A null or empty photo address clears any url tag left over from an earlier bind of this
		// row.
		if (avatarId != null && avatarId.length() > 0) {
			holder.avatar.setTag(ImageLoader2.urlTag, avatarId);
			holder.avatar.setTag(ImageLoader2.transformTag, 10002);
			imageLoader.load(activity, holder.avatar, avatarId);
		} else {
			holder.avatar.setTag(ImageLoader2.urlTag, null);
		}

		holder.nameView.setText((CharSequence) itemValue
				.get("name"));
		holder.titleView.setText((CharSequence) itemValue
				.get("title"));
		// Position 0 gets the first-place label and color. For example, with three records, rows 1
		// and 2 both get the other label.
		if (position == 0) {
			holder.statusView.setText(firstLabel);
			holder.statusView.setTextColor(firstColor);
		} else {
			holder.statusView.setText(otherLabel);
			holder.statusView.setTextColor(otherColor);
		}
		return view;
	}
}
