package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.model.ItemDetail;

final class RechargeClickListener3 implements View.OnClickListener {
	final RechargeListAdapter adapter;
	RechargeClickListener3(RechargeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ItemDetail item = (ItemDetail) view.getTag();
		RechargeActivity.startRecharge(adapter.activity, item.getContent());
	}
}
