/*
 * Binds a list of ItemDetail offers to recharge rows, each with a title, an image loaded through
 * ImageLoader2 and a buy button. Each button stores its ItemDetail as its tag, and all buttons
 * share one RechargeItemClickListener. recycle drops the data and the helper objects.
 * cancelImageLoad lets callers release the image of a row view.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemDetail;
import mivarel.cjx.component.download.ImageLoader2;

/**
 * 优惠列表数据适配器
 */
final class RechargeListAdapter extends BaseAdapter {

	final RechargeActivity activity;
	ImageLoader2 imageLoader;
	LayoutInflater inflater; // 扩充器
	List<ItemDetail> items; // 数据集
	/**
	 * One listener instance is shared by every row's buy button, and it tells the offers apart
	 * through the button tag set in getView.
	 */
	View.OnClickListener clickListener = new RechargeItemClickListener(this);
	
	public RechargeListAdapter(RechargeActivity parent, List<ItemDetail> list) {
		this.activity = parent;
		inflater = LayoutInflater.from(parent);
		items = list;
		imageLoader = ImageLoader2.getInstance();
	}
	
	private ItemDetail getRechargeItem(int position) {
		return items.get(position);
	}

	/**
	 * After recycle, getCount reports 0 because it replaces the null list with an empty one.
	 */
	public void recycle() {
		inflater = null;

		items.clear();
		items = null;
		imageLoader = null;
	}

	/**
	 * 取消列表项的图片加载
	 * @param view 列表项视图
	 */
	public void cancelImageLoad(View view) {
		// Expects a row view created by getView, whose tag is a RechargeItemHolder.
		RechargeItemHolder holder = (RechargeItemHolder) view.getTag();
		ImageLoader2.recycleImage(holder.imageView, null);
	}
	
	// 返回数据集的数量
	@Override
	public int getCount() {
		if (items == null) {
			items = new ArrayList<ItemDetail>();
		}
		return items.size();
	}

	// 返回某一列表项的数据对象
	@Override
	public Object getItem(int position) {
		return getRechargeItem(position);
	}

	// 返回指定列表项的id
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recharge_item, null);
			itemHolder = new RechargeItemHolder(this);
			itemHolder.buyButton = (Button) convertView.findViewById(R.id.buyButton);
			itemHolder.buyButton.setOnClickListener(clickListener);
			itemHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			itemHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (RechargeItemHolder) convertView.getTag();
			// A recycled row first releases the image it showed before it is bound to a new item.
			ImageLoader2.recycleImage(itemHolder.imageView, null);
		}
		
		ItemDetail rechargeItem = getRechargeItem(position);
		
		//加载图片
		String url = rechargeItem.getTitle();
		// The image URL is read from the item's title field, and the view is blanked before any
		// load so that an old image does not stay visible.
		itemHolder.imageView.setImageBitmap(null);
		if (url != null && url.length() > 0) {
			itemHolder.imageView.setTag(ImageLoader2.urlTag, url);
			imageLoader.load(activity, itemHolder.imageView, url);
		} else {
			// Clearing the URL tag when there is no image stops the row from still pointing at the
			// earlier item's URL.
			itemHolder.imageView.setTag(ImageLoader2.urlTag, null);
		}
		
		itemHolder.titleView.setText(rechargeItem.getRemark());
		itemHolder.buyButton.setText(rechargeItem.getTag());
		// The item stored on the button is what the shared click listener receives when the button
		// is pressed.
		itemHolder.buyButton.setTag(rechargeItem);
		
		return convertView;
	}
	
}
