/*
 * Shows a grid of gifts and lets the user either choose a quantity to hand back to the calling
 * screen or send gifts paid from the account balance. onCreate shows the balance and starts a
 * loader thread, and showGifts fills the grid. The static dialog helpers build each popup once,
 * keep its inner views in fields, and refill those views from an ItemSummary every time they are
 * shown. onClick reads the fields and view tags back: the pay dialog returns name, quantity and
 * code through setResult, while the balance dialog checks the balance and then either starts a
 * send thread or offers a recharge. onDestroy recycles the grid cells and dismisses the dialogs.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemSummary;
import ixlalia.zhangzhuan.util.NumberText;
import ixlalia.zhangzhuan.view.LoadingDialog;

import mivarel.cjx.component.download.ImageLoader2;

/**
 * 支持他的礼物列表界面
 */
public class PresentActivity extends Activity implements OnClickListener {
	/**
	 * Dialogs and their inner views are created lazily by the static show methods and then reused.
	 * The view fields stay null until the matching dialog has been built once.
	 */
	LoadingDialog loadingDialog;
	Dialog rechargeDialog;
	Dialog balanceDialog;
	Dialog payDialog;
	GiftGridAdapter gridAdapter;
	ImageView rechargeImage;
	ImageView payImage;
	TextView rechargeTitle;
	TextView payTitle;
	TextView rechargePrice;
	TextView balanceText;
	EditText rechargeAmountInput;
	EditText payAmountInput;

	/**
	 * 显示礼物列表
	 */
	static void showGifts(PresentActivity activity, List list) {
		GridView gridView = (GridView) activity.findViewById(R.id.gift_list);
		gridView.setVisibility(View.VISIBLE);

		// The adapter is kept in a field so onDestroy can recycle its cells. A second call
		// replaces the adapter.
		activity.gridAdapter = new GiftGridAdapter(activity, list);
		gridView.setAdapter(activity.gridAdapter);
		gridView.setOnItemClickListener(new GiftItemClickListener(activity));
	}

	/**
	 * 弹出选择数量后返回的对话框
	 */
	static void showPayDialog(PresentActivity activity, ItemSummary gift) {
		// The dialog is built only on the first call, so the listeners, image size and dismiss
		// listener set here are set once. Later calls just refill the cached views.
		if (activity.payDialog == null) {
			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(activity).inflate(2130903105, null);

			view.findViewById(R.id.pay).setOnClickListener(activity);

			// 图片为屏幕宽度的三分之一减去边距
			activity.payImage = (ImageView) view.findViewById(2131100348);
			int padding = activity.getResources().getDimensionPixelOffset(
					2131230723);
			// Example: a 1080 px wide screen with 12 px padding gives 1080 / 3 - 24 = 336 px for
			// both width and height.
			int size = ((ModelApplication) activity.getApplication())
					.getScreenWidth(activity) / 3 - padding * 2;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.payImage
					.getLayoutParams();
			layoutParams.width = size;
			layoutParams.height = size;
			activity.payImage.setLayoutParams(layoutParams);
			// The same square size is handed to ImageLoader2 through view tags.
			activity.payImage.setTag(ImageLoader2.widthTag,
					Integer.valueOf(size));
			activity.payImage.setTag(ImageLoader2.heightTag,
					Integer.valueOf(size));

			activity.payTitle = (TextView) view.findViewById(2131100349);
			activity.payAmountInput = (EditText) view
					.findViewById(2131100159);

			activity.payDialog = new Dialog(activity,
					R.style.PopupDialog_Confirm);
			activity.payDialog
					.setOnDismissListener(new GiftDialogDismissListener(
							activity));
			activity.payDialog.setContentView(view);

			// 设置宽度
			Window window = activity.payDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// The dialog window is 80% of the screen width, for example 864 px on a 1080 px
			// screen. The cast truncates any fraction.
			lp.width = (int) (((ModelApplication) activity.getApplication())
					.getScreenWidth(activity) * 0.8);
			window.setAttributes(lp);
		}

		// The quantity resets to 1 on every show, with the cursor placed after it. The input's tag
		// carries the gift code and the title's tag carries the gift title; onClick returns these
		// as id and name.
		activity.payAmountInput.setText("1");
		activity.payAmountInput.setSelection(1);
		activity.payAmountInput.setTag(gift.getCode());
		activity.payTitle.setText(gift.getNote());
		activity.payTitle.setTag(gift.getTitle());

		// A load is started only when the label is non-empty.
		String imageUrl = gift.getLabel();
		if (imageUrl != null && imageUrl.length() > 0) {
			activity.payImage.setTag(ImageLoader2.urlTag, imageUrl);
			ImageLoader2.getInstance().load(activity, activity.payImage,
					imageUrl);
		}

		activity.payDialog.show();
	}

	/**
	 * 弹出用余额送礼的对话框
	 */
	static void showRechargeDialog(PresentActivity activity, ItemSummary gift) {
		// Built lazily like the pay dialog. It adds a recharge link, a second link and a send
		// button, all of which go to onClick, plus the price view.
		if (activity.rechargeDialog == null) {
			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(activity).inflate(2130903113, null);

			view.findViewById(R.id.recharge).setOnClickListener(activity);
			view.findViewById(2131100189).setOnClickListener(activity);

			// 图片为屏幕宽度的三分之一减去边距
			activity.rechargeImage = (ImageView) view.findViewById(2131100348);
			int padding = activity.getResources().getDimensionPixelOffset(
					2131230723);
			int size = ((ModelApplication) activity.getApplication())
					.getScreenWidth(activity) / 3 - padding * 2;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.rechargeImage
					.getLayoutParams();
			layoutParams.width = size;
			layoutParams.height = size;
			activity.rechargeImage.setLayoutParams(layoutParams);
			activity.rechargeImage.setTag(ImageLoader2.widthTag,
					Integer.valueOf(size));
			activity.rechargeImage.setTag(ImageLoader2.heightTag,
					Integer.valueOf(size));

			activity.rechargeTitle = (TextView) view.findViewById(2131100349);
			activity.rechargePrice = (TextView) view.findViewById(2131100190);
			activity.rechargeAmountInput = (EditText) view
					.findViewById(2131100159);
			// The watcher is attached once, when the dialog is built, and keeps watching every
			// later refill of the input.
			activity.rechargeAmountInput
					.addTextChangedListener(new BeanCountWatcher(activity));

			view.findViewById(R.id.recharge_btn).setOnClickListener(activity);

			activity.rechargeDialog = new Dialog(activity,
					R.style.PopupDialog_Confirm);
			activity.rechargeDialog
					.setOnDismissListener(new PhotoDialogDismissListener(
							activity));
			activity.rechargeDialog.setContentView(view);

			// 设置宽度
			Window window = activity.rechargeDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (((ModelApplication) activity.getApplication())
					.getScreenWidth(activity) * 0.8);
			window.setAttributes(lp);
		}

		// The gift's count is stored as the price tag. The recharge_btn branch multiplies it by
		// the entered quantity to check the balance.
		activity.rechargePrice.setTag(Integer.valueOf(gift.getCount()));
		activity.rechargeAmountInput.setText("1");
		activity.rechargeAmountInput.setSelection(1);
		activity.rechargeAmountInput.setTag(gift.getCode());
		activity.rechargeTitle.setText(gift.getNote());
		activity.rechargeTitle.setTag(gift.getTitle());

		String imageUrl = gift.getLabel();
		if (imageUrl != null && imageUrl.length() > 0) {
			activity.rechargeImage.setTag(ImageLoader2.urlTag, imageUrl);
			ImageLoader2.getInstance().load(activity, activity.rechargeImage,
					imageUrl);
		}

		activity.rechargeDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_present);

		// 取消
		findViewById(R.id.back).setOnClickListener(this);

		// 余额
		balanceText = (TextView) findViewById(R.id.money);

		// The balance from the shared user info is formatted into the user_money string. In this
		// class it is set only here.
		balanceText.setText(String.format(getString(R.string.user_money),
				ModelApplication.userInfo.getBalance()));

		// 加载列表
		new GiftListThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 回收适配器
		if (gridAdapter != null) {
			GridView gridView = (GridView) findViewById(R.id.gift_list);

			// Only the child views currently attached to the grid are recycled. This happens
			// before release() and before the adapter is detached.
			int count = gridView.getChildCount();
			// 回收所有的单元项
			for (int i = 0; i < count; i++) {
				gridAdapter.recycleView(gridView.getChildAt(i));
			}

			// 再释放适配器
			gridAdapter.release();
			gridAdapter = null;
			gridView.setAdapter(null);
		}

		// 弹窗
		if (rechargeDialog != null) {
			rechargeDialog.dismiss();
		}
		if (balanceDialog != null) {
			balanceDialog.dismiss();
		}
		if (payDialog != null) {
			payDialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		rechargeDialog = null;
		balanceDialog = null;
		loadingDialog = null;

		// 垃圾回收
		System.gc();
	}

	public void onClick(View v) {
		// One handler serves the buttons of the activity and of both dialogs, told apart by view
		// id.
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 充值
		case R.id.recharge:
			// 关闭对话框
			rechargeDialog.dismiss();

			startActivity(new Intent(this, RechargeActivity.class));
			break;
		// 打开说明网页
		case 2131100189:
			// 关闭对话框
			rechargeDialog.dismiss();

			Intent webIntent = new Intent(this, WebActivity.class);
			webIntent.putExtra("url", getString(2131296270));
			startActivity(webIntent);
			break;
		// 赠送
		case R.id.pay:
			// 关闭对话框
			payDialog.dismiss();

			// The dialog is dismissed first, so a rejected amount ends with the toast shown and
			// the dialog closed.
			String amount = payAmountInput.getText().toString();

			if (amount.length() == 0) {
				Toast.makeText(this, getString(R.string.user_present_error),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Empty text is rejected above. Non-numeric text, or a value outside the int range,
			// counts as zero.
			int payAmount = NumberText.parseIntOrZero(amount);

			if (payAmount <= 0) {
				Toast.makeText(this, getString(R.string.user_present_error),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 返回
			Intent data = new Intent();
			data.putExtra("name", (String) payTitle.getTag());
			data.putExtra("pay", payAmount);
			data.putExtra("id", (String) payAmountInput.getTag());

			setResult(RESULT_OK, data);
			finish();
			break;
		// 充值订金额
		case R.id.recharge_btn:
			// 先检查余额是否够
			String payAmountText = rechargeAmountInput.getText().toString();

			if (payAmountText.length() == 0) {
				Toast.makeText(this, getString(R.string.user_present_error),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Same rule as the pay branch: empty, non-numeric, out-of-range or non-positive
			// amounts show the error toast. Here the dialog stays open.
			int rechargeAmount = NumberText.parseIntOrZero(payAmountText);
			if (rechargeAmount <= 0) {
				Toast.makeText(this, getString(R.string.user_present_error),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// The balance must be strictly greater than price times quantity, and the long cast
			// keeps the product from overflowing int. Example: with price 5 and quantity 3, a
			// balance of "20" passes 20 > 15 and sends the gift, while a balance of "15" opens the
			// recharge prompt.
			if (Float.parseFloat(ModelApplication.userInfo.getBalance()) > ((Integer) rechargePrice
					.getTag()) * (long) rechargeAmount) {
				// 余额够，直接送礼
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(this);
				}
				// The loading dialog is shown before the send thread starts. onDestroy dismisses
				// it if it is still up.
				loadingDialog.show();

				// 发送送礼接口
				new SendGiftThread(this, rechargeAmount).start();
			} else {
				// The insufficient-balance prompt is built once and reused, and its next-step
				// button is relabelled as recharge.
				if (balanceDialog == null) {
					balanceDialog = new Dialog(this,
							R.style.PopupDialog_Confirm);

					@SuppressLint("InflateParams")
					View view = LayoutInflater.from(this).inflate(
							R.layout.pupop_confirm_middle, null);

					view.findViewById(R.id.cancel).setOnClickListener(
							new CancelDialogClickListener(this));

					TextView nextBtn = (TextView) view
							.findViewById(R.id.next_step);
					nextBtn.setText(getString(R.string.action_recharge));
					nextBtn.setOnClickListener(new PresentRechargeClickListener(this));

					balanceDialog.setContentView(view);

					// 设置文字
					((TextView) view.findViewById(R.id.remark))
							.setText(getString(R.string.user_recharge_balance));

					// 设置宽度
					Window window = balanceDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = (int) (0.8 * ((ModelApplication) getApplication())
							.getScreenWidth(this));
					window.setAttributes(lp);
				}
				balanceDialog.show();
			}
			break;
		}
	}
}
