/*
 * Red packet home screen: a refreshable scroll view with a collapsible bottom card and a paged
 * list of packets. onResume reloads the first page each time, and showList either creates the
 * adapter or updates it. showPacketDialog builds a popup that either offers to open an unclaimed
 * packet, which starts a detail thread behind a loading dialog, or links to the detail screen.
 * onActivityResult marks a packet with status 1 in the adapter when a child screen returns that
 * packet's id.
 */
package ixlalia.zhangzhuan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BiddingRecord;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.RefreshListView;

import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.view.RefreshScrollView;

/**
 * 抢红包首页
 */
public class RedpacketActivity extends Activity implements OnClickListener {

	/**
	 * This request code is compared in onActivityResult.
	 */
	final int requestCode = 2;
	final int pageSize = 10;
	/**
	 * When pageOffset is zero, showList scrolls the list to the top after an update.
	 */
	int pageOffset = 0;
	boolean resumed = false;
	boolean hasMore = false;

	RefreshListView listView;
	RedpacketListAdapter adapter;
	RefreshScrollView scrollView;
	LoadingDialog loadingDialog;
	Dialog detailDialog;

	ImageView packetImage;
	ImageView openImage;
	TextView amountText;
	TextView detailText;
	TextView grabText;

	/**
	 * 加载列表
	 * 
	 * @param type
	 *            加载列表的类型
	 * @param pageIndex
	 *            加载的列表索引
	 */
	final void loadList(int type, int pageIndex) {
		new RedpacketLoadThread(this, pageIndex, type).start();
	}

	/**
	 * 弹出红包对话框，未抢时显示拆开按钮，否则显示查看详情
	 */
	static void showPacketDialog(RedpacketActivity activity, long id,
			int status, String name, String imageUrl) {
		// The popup is built once. Its margins are computed from the dialog height, so the views
		// sit at fixed fractions of the background.
		if (activity.detailDialog == null) {
			activity.detailDialog = new Dialog(activity,
					R.style.PopupDialog_Confirm);

			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(activity).inflate(2130903111, null);
			view.findViewById(R.id.cancel).setOnClickListener(activity);

			// 按背景图的比例计算对话框的宽高
			int unit = activity.getResources().getDimensionPixelOffset(
					2131230722);
			// Example: a unit of 30 px gives a width of 660 and a height of 660 / 0.92070484,
			// which truncates to 716 px.
			int width = unit * 22;
			int height = (int) (width / 0.92070484F);

			activity.amountText = (TextView) view.findViewById(2131100179);

			activity.packetImage = (ImageView) view.findViewById(2131100178);
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) activity.packetImage
					.getLayoutParams();
			// With height 716 and unit 30, the margins come out as: packet image top 201 - 60 =
			// 141, open button 428, detail link 564 - 10 = 554, grab text 457.
			imageParams.topMargin = (int) (0.2819383F * height) - unit * 2;
			activity.packetImage.setLayoutParams(imageParams);

			activity.openImage = (ImageView) view.findViewById(R.id.open_packet);
			RelativeLayout.LayoutParams openParams = (RelativeLayout.LayoutParams) activity.openImage
					.getLayoutParams();
			openParams.topMargin = (int) (0.59911895F * height);
			activity.openImage.setLayoutParams(openParams);
			activity.openImage.setOnClickListener(activity);

			activity.detailText = (TextView) view
					.findViewById(R.id.redpacket_list);
			RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) activity.detailText
					.getLayoutParams();
			// The 10 px padding is also subtracted from the top margin, so the text stays at its
			// computed place.
			activity.detailText.setPadding(10, 10, 10, 10);
			detailParams.topMargin = (int) (0.78854626F * height) - 10;
			activity.detailText.setLayoutParams(detailParams);
			activity.detailText.setOnClickListener(activity);

			activity.grabText = (TextView) view.findViewById(2131100180);
			RelativeLayout.LayoutParams grabParams = (RelativeLayout.LayoutParams) activity.grabText
					.getLayoutParams();
			grabParams.topMargin = (int) (0.6387665F * height);
			activity.grabText.setLayoutParams(grabParams);

			activity.detailDialog.setContentView(view);

			Window window = activity.detailDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = width;
			lp.height = height;
			window.setAttributes(lp);
		}

		// Only a positive id refreshes the name and the image. With an id of 0 or below, just the
		// grab text and the detail link are shown.
		if (id > 0L) {
			activity.amountText.setText(String.format(
					activity.getString(2131296730), name));

			if (imageUrl != null && imageUrl.length() > 0) {
				// The old bitmap is released before the new load. Transform tag 10002 is passed to
				// the loader as it is.
				ImageLoader2.recycleImage(activity.packetImage, null);
				activity.packetImage.setTag(ImageLoader2.widthTag,
						Integer.valueOf(activity.packetImage.getMeasuredWidth()));
				activity.packetImage.setTag(ImageLoader2.heightTag,
						Integer.valueOf(activity.packetImage.getMeasuredHeight()));
				activity.packetImage.setTag(ImageLoader2.urlTag, imageUrl);
				activity.packetImage.setTag(ImageLoader2.transformTag,
						Integer.valueOf(10002));
				ImageLoader2.getInstance().load(activity, activity.packetImage,
						imageUrl);
			} else {
				activity.packetImage.setTag(ImageLoader2.urlTag, null);
				activity.packetImage.setImageResource(2130837594);
			}

			// Status 0 shows the open button, tagged with the id for the open_packet click. Any
			// other status shows the grab text and a detail link tagged with the id.
			if (status == 0) {
				activity.grabText.setVisibility(View.GONE);
				activity.detailText.setVisibility(View.GONE);
				activity.openImage.setVisibility(View.VISIBLE);
				activity.openImage.setTag(Long.valueOf(id));
			} else {
				activity.grabText.setVisibility(View.VISIBLE);
				activity.detailText.setVisibility(View.VISIBLE);
				activity.detailText.setTag(Long.valueOf(id));
				activity.openImage.setVisibility(View.GONE);
			}
		} else {
			activity.grabText.setVisibility(View.VISIBLE);
			activity.detailText.setVisibility(View.VISIBLE);
			activity.detailText.setTag(Long.valueOf(id));
			activity.openImage.setVisibility(View.GONE);
		}

		// The isShowing guard lets a second call refresh the contents of a popup that is already
		// visible.
		if (!activity.detailDialog.isShowing()) {
			activity.detailDialog.show();
		}
	}

	/**
	 * 显示红包列表，刷新时第一条未变化则不更新
	 */
	static void showList(RedpacketActivity activity, List list, int pageIndex) {
		if (activity.adapter == null) {
			activity.adapter = new RedpacketListAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
			activity.listView
					.setOnItemClickListener(new RedpacketItemClickListener(
							activity));
		} else {
			// Example: when page 0 is refreshed and its first record has the same time as the
			// current first item, the method returns early, so the list keeps its contents and
			// scroll position.
			if (pageIndex == 0) {
				BiddingRecord first = activity.adapter.getFirstItem();
				if (first != null && list.size() > 0
						&& first.getTime() == ((BiddingRecord) list.get(0)).getTime()) {
					return;
				}
				// A changed first page resets the offset so the list scrolls to the top.
				activity.pageOffset = 0;
			}

			// The second argument is true for every page after the first.
			activity.adapter.updateItems(list, pageIndex > 0);

			if (activity.pageOffset == 0) {
				activity.listView.setSelection(0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_redpacket);

		// 返回按钮
		findViewById(R.id.back).setOnClickListener(this);

		// 塞红包按钮
		View sendPacket = findViewById(R.id.send_packet);
		sendPacket.setOnClickListener(this);

		// 红包排行榜
		View rankBtn = findViewById(R.id.packet_rank);
		rankBtn.setOnClickListener(this);

		// 播放动画
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.marquee_right_in);
		sendPacket.startAnimation(animation);
		rankBtn.startAnimation(animation);

		scrollView = (RefreshScrollView) findViewById(R.id.pull_refresh_scroll);

		View cardBar = findViewById(R.id.card_bottom);

		// 刷新滚动
		scrollView.setRefreshListener(new RedpacketRefreshListener(this));

		// 折叠展示
		scrollView.setStateListener(new ExpandController(this,
				cardBar.findViewById(R.id.arrow),
				cardBar.findViewById(R.id.card_bottom_text), (TextView) cardBar
						.findViewById(R.id.amount)));

		listView = (RefreshListView) findViewById(R.id.list_view);

		// 设置分页侦听
		listView.setLoadMoreListener(new RedpacketPagingListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// 关闭界面
			finish();
			break;
		case R.id.send_packet:
			// 探出发红包的界面
			startActivity(new Intent(this, RedpacketSendActivity.class));
			break;
		case R.id.packet_rank:
			// 探出红包排行榜界面
			startActivity(new Intent(this, RedpacketRankActivity.class));
			break;
		case R.id.cancel:
			detailDialog.dismiss();
			break;
		case R.id.redpacket_list:
			detailDialog.dismiss();
			// This tag holds the packet id set by showPacketDialog.
			Long temp1 = (Long) v.getTag();
			Intent packetIntent1 = new Intent(this,
					RedpacketDetailActivity.class);
			packetIntent1.putExtra("id", temp1);
			startActivity(packetIntent1);
			break;
		case R.id.open_packet:
			detailDialog.dismiss();
			// Unboxes the Long tag that showPacketDialog sets when status is 0.
			long temp2 = (Long) v.getTag();

			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			// 加载抢红包详情
			new RedpacketDetailThread(this, temp2).start();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed and visible image cells reset before super.onDestroy runs.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.dismiss();
		}

		if (adapter != null) {
			int count = listView.getChildCount();

			for (int i = 0; i < count; i++) {
				// 回收所有的单元项
				adapter.reloadImage(listView.getChildAt(i));
			}

			// 释放所有的图片的内存
			listView.setAdapter(null);
			adapter.release();
			adapter = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		resumed = true;

		// 加载列表
		loadList(58, 0);

		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode parameter shadows the field, so the field is read through
		// RedpacketActivity.this.
		if (resultCode != RESULT_OK
				|| requestCode != RedpacketActivity.this.requestCode) {
			return;
		}

		// A missing id gives 0, which is still passed on to updateStatus.
		long id = data.getLongExtra("id", 0);

		if (adapter != null) {
			adapter.updateStatus(id, 1);
		}
	}
}
