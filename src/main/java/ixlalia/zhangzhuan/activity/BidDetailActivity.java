/*
 * Shows the detail of one bid record and lets the user place a bid on it. onCreate wires the
 * header buttons and calls loadDetail; the static helpers take the activity as a parameter and
 * fill its fields, and runDetailSuccess builds the list header once and then refreshes it from
 * detail. The bid button acts on detail.getChannel(): channel 0 opens an amount dialog whose
 * confirm button checks the amount and the balance before starting BidGiftThread, and channel 1
 * slides in a panel whose options call requestList. A daemon Timer refreshes the countdown every
 * second until onDestroy cancels it and releases the images.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.TransactionRecord;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.NumberText;
import ixlalia.zhangzhuan.view.LoadingDialog;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class BidDetailActivity extends Activity implements View.OnClickListener {
	ModelApplication							app;
	LoadingDialog								pDialog;
	ImageLoader2								imageLoader;
	Dialog										bidDialog;
	Dialog										infoDialog;
	Dialog										bidinfoDialog;
	Dialog										insufficientDialog;
	ImageView									mHeadPic, mBanner, mImg;
	TextView									mName, mProductName, mParticipate, mBid, mTime, mTitle, mNumber, mRemark, mDescription, mBalance;
	TextView									mBidBtn;
	ListView									mList;
	BidRecordAdapter							adapter;
	CountDownUiUpdater							countUpdater;
	Timer										timer;
	/**
	 * When true, setPanelVisible(false) and the back key do not start animOut.
	 */
	boolean										isHidden = false;
	/**
	 * Set by onResultChanged; from then on each runDetailSuccess stores id, bid and participate in
	 * the activity result.
	 */
	boolean										isResultChanged = false;

	/**
	 * Null until a load finishes and again after onResultChanged; the bid button does nothing
	 * while it is null.
	 */
	TransactionRecord 							detail;

	EditText 									mEdit;
	View 										layout, mask;
	View										agreeBox;
	View										favorite;
	View										drawButton;
	Animation									animIn, animOut;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903052);
		
		findViewById(2131099759).setOnClickListener(this);
		findViewById(2131099760).setOnClickListener(this);
		
		mList = (ListView)findViewById(2131099762);
		
		mBidBtn = (TextView)findViewById(2131099765);
		mBidBtn.setOnClickListener(this);
		
		app = (ModelApplication) getApplication();
		imageLoader = ImageLoader2.getInstance();
		
		// Called last, after mList, app and imageLoader are assigned, because runDetailSuccess
		// reads all three.
		loadDetail();//请求详情
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(adapter != null) {//释放AdapterView的资源
			int count = mList.getChildCount();
			for (int i=0; i < count; i++) {//释放缓存的头像
				adapter.loadAvatar(mList.getChildAt(i));
			}
			
			adapter.clear();

			mList.setAdapter(null);
			
			adapter = null;
		}
		
		if (mImg != null) {//释放图片
			ImageLoader2.recycleImage(mImg, null);
		}
		
		imageLoader = null;
		app = null;
		
		// Cancelling stops the once-per-second BidCountDownTask. Without it the task would keep
		// running against a destroyed activity.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131099759:
			finish();
			break;
		case 2131099760:
			if(infoDialog == null) {//说明和提示界面
				final View view = LayoutInflater.from(this).inflate(2130903116, null);
				//点击事件
				DialogItemClickListener clickListener = new DialogItemClickListener(this);
				view.findViewById(2131100197).setOnClickListener(clickListener);
				view.findViewById(2131100198).setOnClickListener(clickListener);
				view.findViewById(2131100199).setOnClickListener(clickListener);
				view.findViewById(2131100200).setOnClickListener(clickListener);
				
				infoDialog = new Dialog(this, 2131427330);
				
				infoDialog.setContentView(view);
				
				Window window = infoDialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8); //设置宽度
				window.setAttributes(lp);
			}
			infoDialog.show();
			break;
		case 2131099765://竞价按钮
			if(detail != null) {
				final int channel = detail.getChannel();
				// Only channels 0 and 1 react; any other channel leaves the button inert.
				if(channel == 0) {
					// Built once and reused; mBalance, mImg and mEdit are assigned only here, so
					// the confirm case further down depends on this dialog having been built
					// first.
					if(bidDialog == null) {//弹出框
						final View view = LayoutInflater.from(this).inflate(2130903105, null);
						
						view.findViewById(2131100157).setVisibility(View.VISIBLE);
						
						mBalance = (TextView)view.findViewById(2131100158);
						
						Button confirm = (Button)view.findViewById(2131100160);
						confirm.setText(getString(2131296291));
						confirm.setOnClickListener(this);
						
						mImg = (ImageView)view.findViewById(2131100348);
						
						int margin = getResources().getDimensionPixelOffset(2131230723);
						// Square image a third of the screen minus two margins, e.g. a 1080 px
						// screen with a 20 px margin gives 360 - 40 = 320 px per side.
						int defWidth = app.getScreenWidth(this) / 3 - margin * 2;
						
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImg.getLayoutParams();
						lp.width = defWidth;
						lp.height = defWidth;
						mImg.setLayoutParams(lp);
						mImg.setTag(ImageLoader2.widthTag, defWidth);
						mImg.setTag(ImageLoader2.heightTag, defWidth);
						
						String url = detail.getGoodsName();
						if(url != null && url.length() > 0) {//缓存加载
							mImg.setTag(ImageLoader2.urlTag, url);
							ImageLoader2.getInstance().load(this, mImg, url);
						}
						
						TextView product = (TextView)view.findViewById(2131100349);
						product.setText(detail.getGoodsImage() + " " + detail.getType() + "\u8c46");
						
						mEdit = (EditText)view.findViewById(2131100159);
						
						bidDialog = new Dialog(this, 2131427330);
						bidDialog.setContentView(view);
						
						Window window = bidDialog.getWindow();
						WindowManager.LayoutParams lp2 = window.getAttributes();
						lp2.width = (int)(app.getScreenWidth(this) * 0.8); //设置宽度
						window.setAttributes(lp2);
					}
					// Prefills the minimum from getFlag and selects it so typing replaces it; with
					// a value of 0 or less the field keeps its previous text.
					if(detail.getFlag() > 0) {
						mEdit.setText(Integer.toString(detail.getFlag()));
						mEdit.selectAll();
					}
					// Refreshed on every show, not only when the dialog is built, so the balance
					// stays current.
					mBalance.setText(ModelApplication.userInfo.getBalance() + "\u8c46");
					
					bidDialog.show();
				} else if(channel == 1) {//显示竞价Panel
					setPanelVisible(true);
				}
			}
			break;
		case 2131099766://隐藏竞价Panel
			setPanelVisible(false);
			break;
		case 2131099768:
		case 2131099770:
		case 2131099772://Panel中的选项
			setPanelVisible(false);
			requestList(((TextView) v).getText().toString());
			break;
		case 2131100160: {//出价按钮点击
			final String strDesc = mEdit.getText().toString().trim();
			//验证竞价
			if(strDesc.length() == 0) {
				Toast.makeText(BidDetailActivity.this, getString(2131296696), Toast.LENGTH_SHORT).show();
				break;
			}
			// Text that parses to 0 is rejected with the same message as empty input.
			int flag = NumberText.parseIntOrZero(strDesc);
			if(flag == 0) {
				Toast.makeText(BidDetailActivity.this, getString(2131296696), Toast.LENGTH_SHORT).show();
				break;
			}
			// Amounts below the minimum from getFlag are refused, and the message is formatted
			// with that minimum.
			if(flag < detail.getFlag()) {
				Toast.makeText(BidDetailActivity.this, String.format(getString(2131296697), detail.getFlag()), Toast.LENGTH_SHORT).show();
				break;
			}

			// The cast makes the product be computed in long, so large amounts do not wrap; e.g.
			// flag 5, type 100, priority 200 gives 5 * 100 - 200 = 300.
			long consumption = flag * (long) detail.getType() - detail.getPriority();

			String balance = ModelApplication.userInfo.getBalance();
			float f;
			// A null or empty balance counts as 0, so any positive consumption leads to the
			// insufficient-balance dialog.
			if(balance == null || balance.length() == 0) {
				f = 0.0f;
			} else {
				f = Float.parseFloat(balance);
			}
			// The dialog is built on first need and reused; break keeps the bid dialog open and
			// starts no request.
			if(consumption > f) {//余额不足
				if(insufficientDialog == null) {
					insufficientDialog = new Dialog(this, 2131427330);
					
					final View layout = LayoutInflater.from(this).inflate(2130903114, null);
					layout.findViewById(2131100193).setOnClickListener(new DialogCloseListener(this));
					TextView btnRecharge = (TextView)layout.findViewById(2131100194);
					btnRecharge.setText(getString(2131296279));
					btnRecharge.setOnClickListener(new RechargeClickListener(this));
					
					insufficientDialog.setContentView(layout);
					
					TextView content = (TextView) layout.findViewById(2131100192);
					content.setText(getString(2131296636));
					
					Window window = insufficientDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = (int)(app.getScreenWidth(this) * 0.8); //设置宽度
					window.setAttributes(lp);
				}
				insufficientDialog.show();
				break;
			}
			
			// The amount dialog is closed before the shared loading dialog is shown.
			bidDialog.dismiss();
			if(pDialog == null) {
				pDialog = new LoadingDialog(this);
			}
			pDialog.show();
			
			// Consumption is narrowed to int here.
			new BidGiftThread(this, flag, (int) consumption).start();//竞价
			break;
		}
		case 2131100288://用户资料
			// The plain tag is set to detail.getUserId() in runDetailSuccess and is passed on as
			// the username extra.
			if(v.getTag() != null) {
				String userName = (String)v.getTag();
				Intent intent = new Intent(this, InfoDetailActivity.class);
				intent.putExtra("username", userName);
				startActivity(intent);
			}
			break;
		case 2131100299:
			// drawButton is selected by runDetailSuccess only when the channel is 1, so only then
			// does the info dialog open.
			if(v.isSelected()) {
				if(bidinfoDialog == null) {
					final View view = LayoutInflater.from(this).inflate(2130903110, null);
					TextView btn = (TextView)view.findViewById(2131100176);
					btn.setText(getString(2131296285));
					btn.setOnClickListener(new ConfirmBidListener(this));
					
					view.findViewById(2131100175).setOnClickListener(new DialogDismissListener(this));
					
					TextView title = (TextView)view.findViewById(2131100173);
					TextView content = (TextView)view.findViewById(2131100174);
					title.setText(getString(2131296408));
					content.setText(getString(2131296701));
					
					bidinfoDialog = new Dialog(this, 2131427330);
					bidinfoDialog.setContentView(view);
					
					Window window = bidinfoDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8); //设置宽度
					window.setAttributes(lp);
				}
				bidinfoDialog.show();
			}
			break;
		case 2131100300://展开或收起
			// The selected state of agreeBox drives the visibility of favorite, so each tap
			// toggles both.
			agreeBox.setSelected(!agreeBox.isSelected());
			if(agreeBox.isSelected()) {
				favorite.setVisibility(View.VISIBLE);
			} else {
				favorite.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	//设置竞价面板是否可见
	private void setPanelVisible(boolean visible) {
		// mask is null until the first call, which looks up the panel views, loads both animations
		// and wires the three options and the mask.
		if(mask == null) {
			layout = findViewById(2131099767);
			mask = findViewById(2131099766);
			mask.setOnClickListener(this);
			animIn = AnimationUtils.loadAnimation(this, 2130968586);
			animOut = AnimationUtils.loadAnimation(this, 2130968576);
			animOut.setAnimationListener(new BidDetailAnimationListener(this));
			findViewById(2131099772).setOnClickListener(this);
			findViewById(2131099770).setOnClickListener(this);
			findViewById(2131099768).setOnClickListener(this);
		}
		// Showing makes the mask visible before animating the panel in; hiding only starts
		// animOut.
		if(visible) {
			mask.setVisibility(View.VISIBLE);
			layout.startAnimation(animIn);
		} else {
			if(!isHidden) {
				layout.startAnimation(animOut);
			}
		}
	}
	
	//物理返回键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On Back pressed down, a visible panel is animated out instead of closing the screen; in
		// both branches the event is consumed without calling super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(layout != null && layout.getVisibility() == View.VISIBLE) {
				if(!isHidden) {
					layout.startAnimation(animOut);
				}
			} else {
				finish();
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The loading dialog is created once and shared by every request in this activity.
	 */
	private void requestList(String profit) {
		if(pDialog == null) {
			pDialog = new LoadingDialog(this);
		}
		pDialog.show();
		new BidEvaluateThread(this, profit).start();
	}

	/**
	 * Reports the poster with the tapped option's text.
	 */
	final void onOptionSelected(String text) {
		if(pDialog == null) {
			pDialog = new LoadingDialog(this);
		}
		pDialog.show();
		new ReportThread(this, text).start();
	}

	//加载详情
	final void loadDetail() {
		new BidDetailLoadThread(this).start();
	}
	
	//结果已改变，重新加载详情
	static void onResultChanged(BidDetailActivity activity) {
		// Clearing detail makes the bid button ignore taps until the reload finishes.
		activity.isResultChanged = true;
		activity.detail = null;
		activity.loadDetail();
	}
	
	static void submit(BidDetailActivity activity, String value) {
		if(activity.pDialog == null) {
			activity.pDialog = new LoadingDialog(activity);
		}
		activity.pDialog.show();
		new BidSubmitThread(activity, value).start();
	}
	
	//设置竞价记录
	static void setRecords(BidDetailActivity activity, List list) {
		// The first call creates the adapter and attaches it; later calls only swap its items.
		if(activity.adapter == null) {
			activity.adapter = new BidRecordAdapter(activity, list);
			activity.mList.setAdapter(activity.adapter);
		} else {
			activity.adapter.setItems(list);
		}
	}
	
	/* 详情加载成功 */
	static void runDetailSuccess(BidDetailActivity activity) {
		//列表头部
		if(activity.mHeadPic == null) {
			// Banner fills the screen width minus three of the given dimension, at ratio
			// 2.4222221, e.g. 1080 - 3 * 20 = 1020 px wide and 1020 / 2.4222221 ≈ 421 px high.
			int width = (int) (activity.app.getScreenWidth(activity) - 3.0F * activity.getResources().getDimension(2131230722));
			int height = (int) (width / 2.4222221F);
			View header = LayoutInflater.from(activity).inflate(2130903139, null);
			activity.mHeadPic = (ImageView)header.findViewById(2131100288);
			activity.mHeadPic.setOnClickListener(activity);
			ImageUtils.measureView(activity.mHeadPic);
			activity.mHeadPic.setTag(ImageLoader2.widthTag, activity.mHeadPic.getMeasuredWidth());
			activity.mHeadPic.setTag(ImageLoader2.heightTag, activity.mHeadPic.getMeasuredHeight());
			
			activity.mBanner = (ImageView)header.findViewById(2131100291);
			View parent = (View) activity.mBanner.getParent();
			LinearLayout.LayoutParams parentLp = (LinearLayout.LayoutParams) parent.getLayoutParams();
			parentLp.height = height;
			parent.setLayoutParams(parentLp);
			activity.mBanner.setTag(ImageLoader2.widthTag, width);
			activity.mBanner.setTag(ImageLoader2.heightTag, height);
			
			activity.mName = (TextView)header.findViewById(2131100289);
			activity.mProductName = (TextView)header.findViewById(2131100290);
			activity.mParticipate = (TextView)header.findViewById(2131100294);
			activity.mBid = (TextView)header.findViewById(2131100295);
			activity.mTime = (TextView)header.findViewById(2131100292);
			activity.mTitle = (TextView)header.findViewById(2131100297);
			activity.mNumber = (TextView)header.findViewById(2131099761);
			activity.mRemark = (TextView)header.findViewById(2131100298);
			activity.mDescription = (TextView)header.findViewById(2131100302);
			activity.agreeBox = header.findViewById(2131100303);
			activity.favorite = header.findViewById(2131100304);
			header.findViewById(2131100300).setOnClickListener(activity);
			activity.drawButton = header.findViewById(2131100299);
			activity.drawButton.setOnClickListener(activity);
			
			activity.mList.addHeaderView(header);
		}
		
		//头像处理
		String avatar = activity.detail.getOrderNo();
		// The default avatar is set first, so a record with no avatar URL never keeps an earlier
		// image.
		activity.mHeadPic.setImageBitmap(activity.app.getDefaultAvatar());
		activity.mHeadPic.setTag(activity.detail.getUserId());
		if(avatar != null && avatar.length() > 0) {//缓存加载
			activity.mHeadPic.setTag(ImageLoader2.urlTag, avatar);
			activity.mHeadPic.setTag(ImageLoader2.transformTag, 10002);
			activity.imageLoader.load(activity, activity.mHeadPic, avatar);
		}
		
		String banner = activity.detail.getPayTime();
		// The banner is cleared before loading so an empty URL leaves it blank.
		activity.mBanner.setImageBitmap(null);
		if(banner != null && banner.length() > 0) {
			activity.mBanner.setTag(ImageLoader2.urlTag, banner);
			activity.imageLoader.load(activity, activity.mBanner, banner);
		}
		
		activity.mName.setText(activity.detail.getCreateTime());
		activity.mProductName.setText(activity.detail.getPayChannel());
		activity.mParticipate.setText(activity.detail.getFinishTime());
		activity.mBid.setText(activity.detail.getAmountText());
		activity.mTime.setText(MediaUtils.formatRemainingTime(activity.detail.getAmount()));
		activity.mTitle.setText(activity.detail.getContact());
		activity.mRemark.setText(activity.detail.getRemark());
		activity.mDescription.setText(activity.detail.getNote());
		activity.mNumber.setText(activity.detail.getAddress());
		
		//倒计时，每秒刷新一次
		if(activity.countUpdater == null && activity.detail.getAmount() > 0L) {
			activity.countUpdater = new CountDownUiUpdater(activity, activity.mTime);
			activity.timer = new Timer(true);
			activity.timer.schedule(new BidCountDownTask(activity), 0L, 1000L);
		}
		
		if(activity.isResultChanged) {//把竞价信息传回去
			Intent data = new Intent();
			data.putExtra("id", activity.detail.getStatus());
			data.putExtra("bid", activity.detail.getAmountText());
			data.putExtra("participate", activity.detail.getFinishTime());
			activity.setResult(RESULT_OK, data);
		}
		
		// drawButton selection follows the channel and gates the info dialog in onClick.
		if(activity.detail.getChannel() == 1) {
			activity.drawButton.setSelected(true);
		} else {
			activity.drawButton.setSelected(false);
		}
	}
}
