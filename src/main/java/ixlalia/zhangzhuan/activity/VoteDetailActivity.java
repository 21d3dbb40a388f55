/*
 * Shows an event detail screen built from the launching Intent's extras, with a paged comment list
 * below a header. onCreate reads the status and attention extras, then loadList starts
 * VoteChatLoadThread; showChatList builds the header, footer and adapter on its first call and
 * afterwards only swaps data and the footer. Sign-up and commenting need a login: checkLogin opens
 * LoginActivity for a result, and onActivityResult resumes the action. Leaving by BACK or the back
 * button returns the updated status, people and chat counts when resultChanged is set, and
 * onDestroy releases dialogs, images, adapters and views.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.WeChatShare;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.TextAreaView;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class VoteDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes passed to checkLogin; onActivityResult matches them to resume commenting or
	 * sign-up after a successful login.
	 */
	private final int commentRequestCode = 1;
	private final int signUpRequestCode = 2;
	
	ListView listView, scheduleListView;
	View emptyView, footerView, footerLoadingView, footerEndView, headerView;
	LoadingDialog progressDialog;
	VoteChatAdapter adapter;
	TextView signUpButton, peopleView, chatView;
	EditText commentInput;
	ImageView headerImage;
	TextAreaView contentView;
	final int pageSize = 10;	//每次取10条记录
	/**
	 * Index of the page to load; it is reset to 0 before a full reload, and showChatList passes
	 * page > 0 to updateItems to tell a later page from the first.
	 */
	int page = 0;
	boolean loaded = false;
	String action;
	RadioGroup radioGroup;
	/**
	 * attention is true only when the attention extra equals 1; resultChanged decides whether
	 * dispatchKeyEvent returns the status and counts to the caller.
	 */
	boolean attention = false, resultChanged = false;
	WeChatShare shareHelper;
	ModelApplication app;
	Dialog scheduleDialog;	//活动日程弹出对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        app = (ModelApplication)getApplication();
        
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.schedule).setOnClickListener(this);
        
        progressDialog = new LoadingDialog(this);
        signUpButton = (TextView)findViewById(R.id.signup);
        // The status extra defaults to 1. Status 0 shows the audit label, 1 and 2 show the sign-up
        // label, and any other value keeps the layout's own text.
        int status = getIntent().getIntExtra("status", 1);
        switch(status) {
        case 0:
        	signUpButton.setText(getString(R.string.audit));
        	break;
        case 2:
        case 1:
        	signUpButton.setText(getString(R.string.sign_up));
        	break;
        }
        signUpButton.setOnClickListener(this);
        
        findViewById(R.id.chat).setOnClickListener(this);
        commentInput = (EditText)findViewById(R.id.comment);
        // The status is stored as the button's tag; onClick and dispatchKeyEvent cast it back to
        // Integer.
        signUpButton.setTag(status);
        attention = getIntent().getIntExtra("attention", 0) == 1;
        
        emptyView = findViewById(R.id.empty);

        // Starting from page 0 makes the first load a fresh list rather than an appended page.
        page = 0;
        loadList();
    }
    
    /**
     * Releases everything that holds views or bitmaps; each block checks for null because
     * showChatList or showSchedule may never have run.
     */
    protected void onDestroy(){
    	super.onDestroy();
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
    	if (scheduleDialog != null) {
    		scheduleDialog.dismiss();
    	}
    	progressDialog = null;
    	scheduleDialog = null;
    	footerView = null;
    	if (radioGroup != null) {
    		radioGroup.removeAllViews();
    		radioGroup = null;
    	}
    	shareHelper = null;
    	if (contentView != null) {
    		contentView.setTextAndScrollTop(null);
    		contentView = null;
    	}
    	if (headerView != null) {
    		// Header images go back to ImageLoader2; the avatar is given the app's default avatar
    		// instead of being left empty.
    		ImageLoader2.getInstance().recycleImage(headerImage, null);
    		ImageView preHeader = (ImageView)headerView.findViewById(R.id.header);
    		ImageLoader2.getInstance().recycleImage(preHeader, app.getDefaultAvatar());
    		headerView = null;
    	}
    	// Each list row position is passed to reloadAvatar before the adapter is released and
    	// dropped.
    	if (adapter != null) {
    		int count = listView.getCount();
    		for (int i = 0; i < count; i ++) {
        		adapter.reloadAvatar(listView.getChildAt(i));
        	}
    		adapter.release();
    		adapter = null;
    	}
    	if (listView != null)
    		listView.setAdapter(null);
    	listView = null;
    	if (scheduleListView != null) {
    		scheduleListView.setAdapter(null);
    		scheduleListView = null;
    	}
    	app = null;
    	System.gc();
    }

    /**
     * Each call starts a new VoteChatLoadThread for the current page value.
     */
    final void loadList() {
    	new VoteChatLoadThread(this).start();
    }

    // 首次加载时创建列表头尾，之后只刷新数据和底部视图
    static void showChatList(VoteDetailActivity activity, List list) {
    	if (activity.adapter == null) {
    		activity.listView = (ListView)activity.findViewById(2131100013);
    		activity.adapter = new VoteChatAdapter(activity, list);
    		activity.footerView = LayoutInflater.from(activity).inflate(2130903149, null);
    		activity.footerLoadingView = activity.footerView.findViewById(2131100334);
    		activity.footerEndView = activity.footerView.findViewById(2131100335);
    		activity.headerView = LayoutInflater.from(activity).inflate(2130903165, null);
    		View header = activity.headerView;
    		Intent intent = activity.getIntent();
    		header.setBackgroundColor(Color.WHITE);
    		ImageView avatar = (ImageView)header.findViewById(R.id.header);
    		avatar.setImageBitmap(activity.app.getDefaultAvatar());
    		activity.headerImage = (ImageView)header.findViewById(2131100410);
    		header.findViewById(R.id.menu_users).setOnClickListener(activity);
    		header.findViewById(R.id.menu_share).setOnClickListener(activity);
    		TextView titleView = (TextView)header.findViewById(2131099843);
    		TextView addressView = (TextView)header.findViewById(2131099844);
    		View divider = header.findViewById(2131100411);
    		divider.setBackgroundColor(activity.getResources().getColor(2131165193));
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)divider.getLayoutParams();
    		// The divider's layout height is multiplied by 20; a 1-pixel divider, for example,
    		// becomes 20 pixels tall.
    		params.height *= 20;
    		divider.setLayoutParams(params);
    		TextView timeView = (TextView)header.findViewById(2131100413);
    		activity.contentView = (TextAreaView)header.findViewById(2131100414);
    		// Long content is capped at 10 visible lines and scrolls inside the header instead of
    		// stretching it.
    		activity.contentView.setMaxLines(10);
    		activity.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    		activity.peopleView = (TextView)header.findViewById(2131099853);
    		activity.chatView = (TextView)header.findViewById(2131099854);
    		avatar.setImageResource(2130837594);
    		String photo = intent.getStringExtra("photo");
    		activity.action = intent.getAction();
    		// The avatar's measured width and height, the URL and a transform code are stored as
    		// ImageLoader2 tags before the load starts; an empty or missing photo keeps the
    		// default avatar.
    		if (photo != null && photo.length() > 0) {
    			ImageUtils.measureView(avatar);
    			avatar.setTag(ImageLoader2.widthTag, Integer.valueOf(avatar.getMeasuredWidth()));
    			avatar.setTag(ImageLoader2.heightTag, Integer.valueOf(avatar.getMeasuredHeight()));
    			avatar.setTag(ImageLoader2.urlTag, photo);
    			avatar.setTag(ImageLoader2.transformTag, Integer.valueOf(10002));
    			ImageLoader2.getInstance().load(activity, avatar, photo);
    		}
    		String image = intent.getStringExtra("img");
    		// Loading the header image is deferred to a global-layout listener, which is given the
    		// activity and the image URL.
    		if (image != null && image.length() > 0)
    			activity.headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageWidthLayoutListener(activity, image));
    		titleView.setText(intent.getStringExtra("title"));
    		addressView.setText(intent.getStringExtra("address"));
    		timeView.setText(intent.getStringExtra("activitytime"));
    		activity.contentView.setTextAndScrollTop(intent.getStringExtra("content"));
    		activity.peopleView.setText(intent.getStringExtra("people"));
    		activity.chatView.setText(intent.getStringExtra("chat"));
    		// The header and footer are added before setAdapter, which older Android versions
    		// require for addHeaderView.
    		activity.listView.addHeaderView(activity.headerView);
    		activity.listView.addFooterView(activity.footerView);
    		activity.listView.setOnScrollListener(new VoteChatScrollListener(activity));
    		activity.listView.setAdapter(activity.adapter);
    		activity.listView.setFocusable(false);
    		// A first page shorter than pageSize means there is nothing more to load, so the
    		// footer is removed; 7 items, for example, show no footer.
    		if (list == null || list.size() < activity.pageSize)
    			activity.listView.removeFooterView(activity.footerView);
    	} else {
    		// Later loads keep the footer only while a full page arrives: 10 items add it back if
    		// it is missing, and fewer items remove it if it is present.
    		if (list != null && list.size() >= activity.pageSize) {
    			if (activity.listView.getFooterViewsCount() == 0)
    				activity.listView.addFooterView(activity.footerView);
    		} else if (activity.listView.getFooterViewsCount() == 1)
    			activity.listView.removeFooterView(activity.footerView);
    		activity.adapter.updateItems(list, activity.page > 0);
    	}
    }
	
	/**
	 * Returns true when a token exists. Otherwise it returns false and opens LoginActivity for a
	 * result under requestCode, passing the username extra as the phone; loginShowing stops a
	 * second login screen from being opened while one is flagged.
	 */
	private boolean checkLogin(int requestCode) {
		if (ModelApplication.token == null) {	//如果没有登陆
			if (!ModelApplication.loginShowing) {
    			ModelApplication.loginShowing = true;
    			Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("phone", getIntent().getStringExtra("username"));
    			intent.putExtra("otherjson", "lookimage");
    			startActivityForResult(intent, requestCode);
    		}
			return false;
    	} else return true;
	}
	
	/**
	 * Empty or whitespace-only input only shows a toast; otherwise the progress dialog stays up
	 * while SendChatThread sends the trimmed text.
	 */
	final void submitComment() {
		String comment = commentInput.getText().toString().trim();
		if (comment.length() == 0)
			Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT).show();
		else {
			progressDialog.show();
			new SendChatThread(this, comment).start();
		}
	}

	/**
	 * The progress dialog is shown first, so it covers the screen while VoteEnterThread runs.
	 */
	final void signUp() {
		progressDialog.show();
		new VoteEnterThread(this).start();
	}
    
    /**
     * Builds the schedule dialog once and reuses it afterwards. The extra is treated as a
     * bracketed, comma-separated list whose items are each wrapped in one character on both sides,
     * so ["a","b"] becomes the two rows a and b.
     */
    private void showSchedule() {
    	if (scheduleDialog == null) {
    		String content = getIntent().getStringExtra("schedule");
        	content = content.substring(1, content.length() - 1);
        	// An empty list such as [] leaves nothing after the brackets are stripped, so the
        	// no-schedule toast is shown and no dialog is built.
        	if (content == null || content.length() == 0) {
        		Toast.makeText(this, getString(R.string.no_schedule_info), Toast.LENGTH_SHORT).show();
        		return;
        	}
        	
        	View v = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
            scheduleListView = (ListView)v.findViewById(R.id.list);
            
            // Blank 20-pixel views pad the top and bottom of the list and share one LayoutParams
            // object.
            View emptyView = new View(this);
            AbsListView.LayoutParams sd = new AbsListView.LayoutParams(0, 20);
            emptyView.setLayoutParams(sd);
            scheduleListView.addHeaderView(emptyView);
            
            emptyView = new View(this);
            emptyView.setLayoutParams(sd);
            scheduleListView.addFooterView(emptyView);
            
            String[] schedules = content.split(",");
            if (schedules != null && schedules.length > 0)
            	for (int i = 0; i < schedules.length; i++) {
            		schedules[i] = schedules[i].substring(1, schedules[i].length() - 1);
            	}
            OptionAdapter adapter = new OptionAdapter(this, schedules);
            scheduleListView.setAdapter(adapter);
            
            scheduleDialog = new Dialog(this, R.style.alert_dialog);
        	scheduleDialog.setContentView(v);
        	
        	Window w = scheduleDialog.getWindow();
            WindowManager.LayoutParams wl = w.getAttributes();
            // The dialog covers 80% of the screen width and 60% of its height; a 720x1280 display,
            // for example, gives a 576x768 dialog.
            wl.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            wl.height = (int)(getWindowManager().getDefaultDisplay().getHeight() * 0.6);
            w.setAttributes(wl);
    	}
    	scheduleDialog.show();
    }
    
    /**
     * Handles BACK on key-down. When resultChanged is set, it returns RESULT_OK with status true
     * only if the tag equals 2, the trimmed people and chat texts, and the original Intent action,
     * so the caller can update its row.
     */
    public boolean dispatchKeyEvent(KeyEvent event){
    	if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    		if (resultChanged) {
        		Intent data = new Intent();
        		if (signUpButton.getTag() != null)
        			data.putExtra("status", (Integer)signUpButton.getTag() == 2);
        		data.putExtra("people", peopleView.getText().toString().trim());
        		data.putExtra("chat", chatView.getText().toString().trim());
        		data.setAction(getIntent().getAction());
        		setResult(RESULT_OK, data);
        	}
            finish();
            return true;
    	}
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Results are acted on only when resultCode is RESULT_OK; the two login request codes repeat
     * the action that required the login.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
    		switch(requestCode) {
    		case 58:	//刷新列表
    			page = 0;
    			loadList();
    			break;
    		case signUpRequestCode:
    			signUp();
    			break;
    		case commentRequestCode:
    			submitComment();
    			break;
    		}
    	}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
        	// The soft keyboard is hidden first, so it does not stay open over the previous
        	// screen.
        	View view = getWindow().peekDecorView();
			if (view != null)
			{
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// leaves as the BACK key does, returning the changed counts to the list
			dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.chat:
			if (checkLogin(commentRequestCode))
				submitComment();
			break;
		case R.id.schedule:
			showSchedule();
			break;
		case R.id.signup:
			if(checkLogin(signUpRequestCode)){
				// Only status 0 signs up; any other tag value shows the already-signed-up toast.
				int status = (Integer)v.getTag();
				if (status == 0) {
					signUp();
				} else
					Toast.makeText(this, "不能重复报名", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.menu_users:
			// The Intent action identifies the event and is passed on as the id extra.
			Intent intent = new Intent(this, ModelVoteActivity.class);
			intent.putExtra("id", action);
			startActivity(intent);
			break;
		case R.id.menu_share:
			if(shareHelper == null)
				shareHelper = WeChatShare.getInstance(this);
			
			Intent i = getIntent();
			// The share icon is sent as PNG bytes. The link is show_url plus the user's share
			// code, which is empty when logged out, followed by ?id= and the action.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shareicon);
			byte[] data = MediaUtils.toPngBytes(bitmap);
			String shareCode = ModelApplication.token == null ? "":ModelApplication.userInfo.getShareCode();
			String url = getString(R.string.show_url) + shareCode;
			shareHelper.share(this, i.getStringExtra("title"), i.getStringExtra("address"), data, url+"?id="+action, true);
			break;
		}
	}
}
