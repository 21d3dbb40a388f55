/*
 * Holds a recharge row's title, image and buy button so a recycled row can be rebound without
 * looking the views up again.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项目持有器
 * 
 *  
 */
final class RechargeItemHolder {
	
	TextView titleView;
	ImageView imageView;
	Button buyButton;
	final RechargeListAdapter adapter;
	
	RechargeItemHolder(RechargeListAdapter adapter) {
		this.adapter = adapter;
	}
}
