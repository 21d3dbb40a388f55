/*
 * Backs the ranking ListView with a list of user profiles and binds one row per profile, reusing a
 * RankItemHolder stored in each row's tag. Avatar and badge images are taken first from a
 * URL-keyed soft-reference cache and otherwise requested from ImageLoader2; the shared
 * RankImageLoadCallback adds each finished download to that cache. updateItems either appends a
 * page or replaces the data. recycle releases the bitmaps and the data, and the adapter cannot
 * bind rows afterwards.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.UserProfile2;
import mivarel.cjx.component.download.ImageLoadedListener;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * 排行榜列表数据适配器
 */
final class RankListAdapter extends BaseAdapter {

	final RankActivity rankActivity;
	ImageLoader2 imageLoader;
	LayoutInflater inflater; // 扩充器
	List<UserProfile2> items; // 数据集
	/**
	 * Pixel widths of the avatar and badge views, measured from the first inflated row; 0 means
	 * not yet measured.
	 */
	int leftImageWidth = 0;
	int rightImageWidth = 0;
	/**
	 * URL-to-bitmap cache shared with RankImageLoadCallback; the system may clear the soft
	 * references under memory pressure, so a key that is present can still yield a null bitmap.
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache;
	ModelApplication app;
	ImageLoadedListener imageCallback = new RankImageLoadCallback(this);
	
	public RankListAdapter(RankActivity parent, List<UserProfile2> list) {
		rankActivity = parent;
		items = list;
		inflater = LayoutInflater.from(parent);
		imageLoader = ImageLoader2.getInstance();
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		app = (ModelApplication) rankActivity.getApplication();
	}
	
	public UserProfile2 getRankItem(int position) {
		return items.get(position);
	}
	
	/**
	 * Recycles every bitmap the cache still holds, then drops the cache, the item list, the
	 * inflater and the loader. Because bitmapCache ends up null, RankImageLoadCallback ignores any
	 * image that arrives later.
	 */
	public void recycle() {
		for (String key : bitmapCache.keySet()) {
			SoftReference<Bitmap> bitmapRef = bitmapCache.get(key);
			if (bitmapRef.get() != null) {
				Bitmap bitmap = bitmapRef.get();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
		bitmapCache.clear();
		bitmapCache = null;

		items.clear();
		items = null;
		inflater = null;
		imageLoader = null;
	}

	/**
	 * When bottom is true the given page is appended to the current items; when false the old list
	 * is cleared and the given list becomes the data set. In both cases the ListView is told to
	 * rebind.
	 */
	public void updateItems(List<UserProfile2> list, boolean bottom) {
		if(bottom) {
			items.addAll(list);
		} else {
			items.clear();
			items = list;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null item list, as left by recycle, is replaced with an empty one so the count is 0
		// instead of failing.
		if (items == null) {
			items = new ArrayList<UserProfile2>();
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getRankItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItemHolder itemHolder = null;
		if (convertView == null) {
			itemHolder = new RankItemHolder(this);
			convertView = inflater.inflate(R.layout.rank_item, null);
			itemHolder.nameView = (TextView) convertView.findViewById(R.id.nameView);
			
			itemHolder.scoreView = (TextView) convertView.findViewById(R.id.scoreView);
			itemHolder.subtitleView = (TextView) convertView.findViewById(R.id.subtitleView);
			itemHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatarView);
			
			itemHolder.rankView = (TextView) convertView.findViewById(R.id.rankView);
			itemHolder.badgeView = (ImageView) convertView.findViewById(R.id.badgeView);
			
			// Only the first inflated row is measured; every later row reuses the stored width.
			// The same value is also set as the height, so the image target is square.
			if (leftImageWidth == 0) {
				ImageUtils.measureView(itemHolder.avatarView);
				this.leftImageWidth = itemHolder.avatarView.getMeasuredWidth();
			}
			// The target size reaches ImageLoader2 through view tags stored under its width and
			// height keys.
			itemHolder.avatarView.setTag(ImageLoader2.widthTag, leftImageWidth);
			itemHolder.avatarView.setTag(ImageLoader2.heightTag, leftImageWidth);
			
			if (rightImageWidth == 0) {
				ImageUtils.measureView(itemHolder.badgeView);
				this.rightImageWidth = itemHolder.badgeView.getMeasuredWidth();
			}
			itemHolder.badgeView.setTag(ImageLoader2.widthTag, rightImageWidth);
			itemHolder.badgeView.setTag(ImageLoader2.heightTag, rightImageWidth);
			
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (RankItemHolder) convertView.getTag();
		}
		
		UserProfile2 rankItem = getRankItem(position);

		itemHolder.nameView.setText(rankItem.getAddress());

		itemHolder.scoreView.setText(rankItem.getNickname());
		
		//排名
		if(position > 2){
			// Positions greater than 2 get light gray; positions 0 to 2 take the else branch and
			// get dark red, which marks the top three rows.
			itemHolder.rankView.setTextColor(rankActivity.getResources().getColor(R.color.lightGray));
		}else{
			itemHolder.rankView.setTextColor(rankActivity.getResources().getColor(R.color.darkRed));
		}
		// The rank text is 1-based, so position 0 shows "1" and position 3 shows "4".
		itemHolder.rankView.setText(String.valueOf(position + 1));
		
		itemHolder.subtitleView.setText(rankItem.getAvatar());

		//加载头像
		String url = rankItem.getPhone();
		// The placeholder is set first so that a recycled row does not keep the previous row's
		// avatar while the new one loads or when the URL is empty.
		itemHolder.avatarView.setImageBitmap(app.getPlaceholderBitmap());
		if (url != null && url.length() > 0) {
			Bitmap bitmap = null;
			// containsKey can be true while get() returns null after the soft reference has been
			// cleared; in that case the code falls through to a new download.
			if (bitmapCache.containsKey(url)) {
				bitmap = bitmapCache.get(url).get();
			}
			if (bitmap != null) {
				itemHolder.avatarView.setImageBitmap(bitmap);
			} else {
				// The URL, the transform code and the callback are passed to ImageLoader2 as view
				// tags; the callback caches the result and sets it on this view.
				itemHolder.avatarView.setTag(ImageLoader2.urlTag, url);
				itemHolder.avatarView.setTag(ImageLoader2.transformTag, 10002);
				itemHolder.avatarView.setTag(ImageLoader2.callbackTag, imageCallback);
				imageLoader.load(rankActivity, itemHolder.avatarView, url);
			}
		}
		
		//加载右侧图片
		url = rankItem.getEmail();
		// The badge is cleared to null instead of a placeholder, so a row with no badge URL shows
		// no image. It follows the same cache-then-load path as the avatar but sets no transform
		// tag.
		itemHolder.badgeView.setImageBitmap(null);
		if (url != null && url.length() > 0) {
			Bitmap bitmap = null;
			if (bitmapCache.containsKey(url)) {
				bitmap = bitmapCache.get(url).get();
			}
			if (bitmap != null) {
				itemHolder.badgeView.setImageBitmap(bitmap);
			} else {
				itemHolder.badgeView.setTag(ImageLoader2.urlTag, url);
				itemHolder.badgeView.setTag(ImageLoader2.callbackTag, imageCallback);
				imageLoader.load(rankActivity, itemHolder.badgeView, url);
			}
		}
		
		return convertView;
	}

}
