/*
 * Binds a list of TransactionRecord rows to two-image rows, each with a live countdown, and
 * redraws those countdowns once per second. The constructor starts a daemon Timer running
 * CountdownTask, which increments elapsedSeconds under the adapter lock and posts each registered
 * countdown view's CountdownUpdater. Each row shows its stored amount minus elapsedSeconds.
 * addItems folds elapsedSeconds into the stored amounts before resetting it to 0, so the displayed
 * times carry on without a jump. release must be the last call, because it cancels the timer and
 * drops the inflater, loader and context.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.TransactionRecord;
import ixlalia.zhangzhuan.util.MediaUtils;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/** 倒计时列表 */
public final class CountdownListAdapter extends BaseAdapter{

	public CountdownListAdapter(List data, Context c) {
		
		items = data;
		
		imageLoader = ImageLoader2.getInstance();
		
		context = c;
		
		inflater = LayoutInflater.from(c);

		countdownViews = new ArrayList();
		
		// The context must be an Activity; these casts throw ClassCastException otherwise.
		app = (ModelApplication)((Activity)context).getApplication();
		
		float w = ((ModelApplication)((Activity)c).getApplication()).getScreenWidth((Activity)c);
		
		// Row width is the screen width less three padding_top margins, and the height below is
		// derived from it. For example, a width of 1000 px gives (int)(1000 / 2.4222221) = 412 px.
		itemWidth = (int) (w - c.getResources().getDimension(R.dimen.padding_top) * 3);
		
		// 按固定宽高比计算高度
		itemHeight = (int) (itemWidth / 2.4222221F);
		
		// The Timer is a daemon, so it does not keep the process alive. The task runs at once and
		// then every 1000 ms.
		timer = new Timer(true);
		
		timer.schedule(new CountdownTask(this), 0, 1000);
	}

	
	/** 获取 */
	public TransactionRecord itemAt(int position){
	
		return (TransactionRecord) items.get(position);
	}
	
	
	/** 释放 */
	public void release(){
		
		imageLoader = null;
		
		inflater = null;
		
		app = null; 
		
		// items is the list object the caller passed in, not a copy, so this also empties the
		// caller's list.
		items.clear();
		
		items = null;
		
		itemLayoutParams = null;
		
		context = null;
		
		timer.cancel();
		
		timer = null;
	}
	
	
	/** 更新项信息 */
	public void updateItem(int status, String imgUrl, String date){
		
		int len = items.size();
		
		for(int i = 0; i < len; i++){
			
			TransactionRecord item = itemAt(i);
			
			// Only the first record with a matching status is changed. If none match, the list is
			// still redrawn.
			if(item.getStatus() == status){
				
				item.setAmountText(imgUrl);
				
				item.setFinishTime(date);
				
				break;
			}
		}
		
		notifyDataSetChanged();
	}
	
	
	/** 释放图片 */
	public void releaseImages(View convertView){
		
		if(convertView != null && convertView.getTag() != null){
			
			ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
			
			imageLoader.recycleImage(holder.leftImage, app.getDefaultBitmap());
			
			imageLoader.recycleImage(holder.rightImage, null); 
		}
	}
	
	
	/** 添加项 */
	public void addItems(List items, boolean append) {
		
		// This locks the same monitor that CountdownTask holds while it increments elapsedSeconds,
		// so no tick can land between the rebasing and the reset.
		synchronized(this){
			
			if (append) {
				
				Iterator it = this.items.iterator();
				
				while(it.hasNext()){
					
					TransactionRecord item = (TransactionRecord) it.next();
					
					// Rebases each existing row's remaining time. An amount of 300 with 20 seconds
					// elapsed becomes 280, and once elapsedSeconds is reset to 0 the row still
					// shows 280. New items keep their amounts as given.
					item.setAmount(item.getAmount() - elapsedSeconds);
				}
				
				this.items.addAll(items);
			} else {
				
				this.items.clear();
				
				this.items = items;
			}
			
			elapsedSeconds = 0;
			
			this.notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		
		// items is null after release; an empty list is created here so the count reads 0.
		if(items == null){
			
			items = new ArrayList();
		}
		
		return items.size();
	}

	
	@Override
	public Object getItem(int position) {

		return itemAt(position);
	}

	
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder;
		
		if(convertView == null){
			
			holder = new ItemViewHolder(this);
			
			convertView = inflater.inflate(R.layout.two_image_and_text_row, null);
			
			holder.leftImage = (ImageView) convertView.findViewById(R.id.iconImage);
			
			// The left image's width is measured once, from the first inflated row. It is then
			// reused as both the width and height hint for every left image.
			if(imageWidth == 0){
			
				ImageUtils.measureView(holder.leftImage);
				
				imageWidth = holder.leftImage.getMeasuredWidth();
			}
			
			holder.leftImage.setTag(ImageLoader2.widthTag, imageWidth);
			
			holder.leftImage.setTag(ImageLoader2.heightTag, imageWidth);
			
			holder.rightImage = (ImageView) convertView.findViewById(R.id.comingImage);
			
			View parentLayout = (View) holder.rightImage.getParent();
			
			// One LayoutParams object, taken from the first row and given itemHeight, is shared by
			// the right image's parent in every row. The cast requires that parent to sit in a
			// LinearLayout.
			if(itemLayoutParams == null){
			
				itemLayoutParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
				
				itemLayoutParams.height = itemHeight;
			}
			
			parentLayout.setLayoutParams(itemLayoutParams);
        	
			holder.rightImage.setTag(ImageLoader2.widthTag, itemWidth);
			
			holder.rightImage.setTag(ImageLoader2.heightTag, itemHeight);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			
			holder.subtitleView = (TextView) convertView.findViewById(R.id.txtSubtitle);
		
			holder.dateView = (TextView) convertView.findViewById(R.id.txtDate);
			
			holder.extraView = (TextView) convertView.findViewById(R.id.leftBottomTxt);
			
			holder.divider = convertView.findViewById(R.id.bottomLine);
			
			holder.countdownView = (TextView) convertView.findViewById(R.id.rightBottomTxt);
			
			// The updater is stored under a keyed tag so the plain tag stays free for the amount.
			// Each countdown view is registered for timer updates only once, when it is inflated.
			holder.countdownView.setTag(R.id.rightBottomTxt, new CountdownUpdater(this, holder.countdownView));
			
			countdownViews.add(holder.countdownView);
			
			convertView.setTag(holder);
		}else{
			
			// A recycled row frees both images from its previous item before it is rebound.
			holder = (ItemViewHolder) convertView.getTag();
			
			// 默认加载
			imageLoader.recycleImage(holder.leftImage, app.getDefaultBitmap());
			
			imageLoader.recycleImage(holder.rightImage, null);
		}
		
		TransactionRecord item = itemAt(position); // 获取数据项
		
		// 加载图片
		String uri = item.getOrderNo();  // left url
		
		// The default bitmap replaces the previous item's picture before loading starts. An empty
		// orderNo clears the url tag instead of loading.
		holder.leftImage.setImageBitmap(app.getDefaultBitmap());
		
		if(uri != null && uri.length() > 0){
			
			holder.leftImage.setTag(ImageLoader2.urlTag, uri);
			
			// 设置图片模式
			holder.leftImage.setTag(ImageLoader2.transformTag, 10002);
			
			imageLoader.load(context, holder.leftImage, uri);
		}else{
			
			holder.leftImage.setTag(ImageLoader2.urlTag, null);
		}
		
		uri = item.getPayTime(); // right url

		holder.rightImage.setImageBitmap(null);
		
		if(uri != null && uri.length() > 0){
			
			holder.rightImage.setTag(ImageLoader2.urlTag, uri);
			
			imageLoader.load(context, holder.rightImage, uri);
		}else{
			
			holder.rightImage.setTag(ImageLoader2.urlTag, null);
		}
		
		// 其他
		holder.titleView.setText(item.getPayChannel());
		
		holder.subtitleView.setText(item.getCreateTime());
		
		holder.dateView.setText(item.getFinishTime());
		
		holder.extraView.setText(item.getAmountText());
		
		// The plain tag holds the record's amount. CountdownUpdater reads it back on each tick,
		// and CountdownTask skips views whose plain tag is still null.
		holder.countdownView.setTag(item.getAmount());
		
		// For example, an amount of 3600 with 5 seconds elapsed passes 3595 to
		// formatRemainingTime.
		holder.countdownView.setText(MediaUtils.formatRemainingTime(item.getAmount() - elapsedSeconds));
		
		if(position == this.getCount() - 1){ // 判断是否是最后一个 item
			
			holder.divider.setVisibility(View.VISIBLE);
		}else{
		
			holder.divider.setVisibility(View.GONE);				
		}
		
		return convertView;
	}

	
	Context context;
	
	ModelApplication app;
	
	ImageLoader2 imageLoader;
	
	LayoutInflater inflater;
	
	LinearLayout.LayoutParams itemLayoutParams;
	
	int itemWidth = 0, itemHeight = 0, imageWidth = 0;
	
	List items; // 数据
	
	/**
	 * This list only grows: each inflated countdown view is added once and is never removed.
	 */
	List countdownViews; // 时间文本框集合
	
	/**
	 * Incremented by CountdownTask under the adapter lock and reset to 0 by addItems.
	 */
	long elapsedSeconds = 0; // 已经过了多少秒
	
	Timer timer;
}
