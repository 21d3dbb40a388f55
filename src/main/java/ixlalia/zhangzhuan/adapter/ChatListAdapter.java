/*
 * Binds TaskItem entries to list_item rows, reusing each row's looked-up views through a
 * ProgressHolder kept in the row's tag. Each bind sets the title, subtitle, formatted start and
 * end times, three progress bars and a radio group showing the item's status. Voting through
 * RadioVoteListener is enabled only for items with no recorded status whose end time is still
 * ahead, and the action view is wired to ActionCountDownClickListener. updateItems swaps in a new
 * list and refreshes the view.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.TaskItem;
import ixlalia.zhangzhuan.view.LoadingDialog;

public final class ChatListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	// 列表数据
	private List items = null;
	Context context;
	LoadingDialog loadingDialog;

	public ChatListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// 用于加载列表项布局
		this.inflater = LayoutInflater.from(context);
		this.loadingDialog = new LoadingDialog(context);
	}

	/**
	 * Empties the previously held list, which may be the caller's own, before switching to the new
	 * one.
	 */
	public final void updateItems(List items) {
		this.items.clear();
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// 防止数据源为空导致空指针异常
		if (items == null) {
			items = new ArrayList();
		}
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (TaskItem) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are task ids, so they follow the data rather than the position.
		return ((TaskItem) items.get(position)).getTaskId();
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ProgressHolder holder = null;
		if (convertView == null) {
			// 根据自定义的Item布局加载布局。
			convertView = inflater.inflate(R.layout.list_item, null);
			// 找到这个Item里包含的控件
			holder = new ProgressHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.task_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.task_subheading);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.task_action);
			holder.rateView = (TextView) convertView
					.findViewById(R.id.task_start_time);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.task_end_time);
			holder.optionGroup = (RadioGroup) convertView
					.findViewById(R.id.task_cancel);
			holder.firstProgress = (ProgressBar) convertView
					.findViewById(R.id.reward_amount_bar);
			holder.secondProgress = (ProgressBar) convertView
					.findViewById(R.id.bonus_amount_bar);
			holder.thirdProgress = (ProgressBar) convertView
					.findViewById(R.id.score_bar);
			convertView.setTag(holder);
		} else {
			// 复用已有的控件
			holder = (ProgressHolder) convertView.getTag();
		}
		TaskItem item = (TaskItem) items.get(position);
		holder.nameView.setText(item.getTitle());
		// Listeners are set on every bind because a recycled row may have held another item.
		holder.priceView.setOnClickListener(new ActionCountDownClickListener(this, item));
		holder.timeView.setText(item.getSubtitle());
		holder.rateView
				.setText(ModelApplication.dateFormat.format(new Date(item
						.getStartTime())));
		holder.statusView.setText(ModelApplication.dateFormat.format(new Date(
				item.getEndTime())));
		// The old listener is removed first so the check() calls below cannot reach a listener
		// left from the row's previous item.
		holder.optionGroup.setOnCheckedChangeListener(null);
		// Every option starts unclickable; only the open-vote branch turns them back on.
		for (int i = 0; i < holder.optionGroup.getChildCount(); i++) {
			holder.optionGroup.getChildAt(i).setClickable(false);
		}
		// Status 2, 1 and 3 map to approve, against and neutral; any other status counts as not
		// yet voted.
		if (item.getStatus() == 2) {
			holder.optionGroup.check(R.id.approve_radio);
		} else if (item.getStatus() == 1) {
			holder.optionGroup.check(R.id.against_radio);
		} else if (item.getStatus() == 3) {
			holder.optionGroup.check(R.id.neutral_radio);
		} else {
			// For example, an item with status 0 and an end time one hour ahead gets a listener
			// and clickable options, while one that has ended is left unclickable.
			if (item.getEndTime() > System.currentTimeMillis()) {
				// 未结束的任务允许选择
				holder.optionGroup.setOnCheckedChangeListener(new RadioVoteListener(
						this, item));
				for (int i = 0; i < holder.optionGroup.getChildCount(); i++) {
					holder.optionGroup.getChildAt(i).setClickable(true);
				}
			}
		}
		holder.firstProgress.setProgress((int) item.getRewardAmount());
		holder.secondProgress.setProgress((int) item.getBonusAmount());
		holder.thirdProgress.setProgress((int) item.getScore());
		return convertView;
	}

}
