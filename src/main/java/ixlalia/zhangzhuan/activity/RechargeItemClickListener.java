/*
 * Starts a recharge from a tapped row. The row's tag must be an ItemDetail, and its content goes
 * to RechargeActivity.startRecharge.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.model.ItemDetail;

final class RechargeItemClickListener implements View.OnClickListener {
	final RechargeListAdapter adapter;
	RechargeItemClickListener(RechargeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ItemDetail item = (ItemDetail) view.getTag();
		RechargeActivity.startRecharge(adapter.activity, item.getContent());
	}
}
