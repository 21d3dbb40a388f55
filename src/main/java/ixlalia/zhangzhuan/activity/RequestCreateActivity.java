/*
 * Android screen for composing a new request: it reads the reward, description, people count,
 * time, contact and credence fields, checks them with toast messages, and starts background work.
 * A tap on submit_task runs the form checks and swaps the form for a progress view. A tap on
 * submit_button needs a token in ModelApplication, or else opens LoginActivity with request code
 * 58, and onActivityResult then retries submit(). The time field is filled from a wheel panel that
 * is built on the first tap and slides in and out. timePanelClose both masks the screen and
 * remembers, in its tag, which panel is open.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.NumberText;
import ixlalia.zhangzhuan.view.LoadingDialog;
import ixlalia.zhangzhuan.view.wheel.WheelLayout;

public class RequestCreateActivity extends Activity implements View.OnClickListener {

	/**
	 * 60 * 59 * 1000 = 3,540,000 ms, which is 59 minutes; submit_task rejects any start time
	 * closer to now than this.
	 */
	private final long MINHOUR = 60 * 59 * 1000L;
	EditText rewardInput, contentInput, peopleInput, contactInput,
			credenceInput;
	TextView titleView, timeInput, firstTab, secondTab, thirdTab, beansView;
	View formPanel, progressPanel, submitPanel, timePanelClose;
	Calendar calendar;
	WheelLayout wheelLayout;
	View timePanel;
	LoadingDialog loadingDialog;
	Animation slideIn, slideOut;
	/**
	 * When true, showPanel skips the slide-out animation, so the panel stays on screen.
	 */
	boolean timePanelShown = false;

	/**
	 * A reward is required and must be at least 5; for example, "3" parses to 3 and shows error5.
	 * The length check comes first because empty text also parses to 0, and it gets its own
	 * message, error6.
	 */
	final void submit() {
		// 奖励
		String bean = rewardInput.getText().toString().trim();
		int reward = NumberText.parseIntOrZero(bean);
		if (bean.length() == 0) {
			Toast.makeText(this, getString(R.string.error6), Toast.LENGTH_SHORT)
					.show();
		} else if (reward < 5) {
			Toast.makeText(this, getString(R.string.error5),
					Toast.LENGTH_SHORT).show();
		} else {
			// 时间
			String time = timeInput.getText().toString().trim();
			// If the text does not parse, expire stays 0 and the task below is still started with
			// that value.
			long expire = 0;
			try {
				// The pattern must match the text written into timeInput by the wheel's OK button.
				expire = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.parse(time).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The dialog is created once and reused by later submits.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			new RequestCreateTask(RequestCreateActivity.this, expire).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// On the form, the keyboard is hidden through the decor view's window token before the
			// screen closes; from the progress view, this only returns to the form.
			if (formPanel.getVisibility() == View.VISIBLE) {
				View decorView = getWindow().peekDecorView();
				if (null != decorView) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				}
				finish();
			} else {
				formPanel.setVisibility(View.VISIBLE);
				submitPanel.setVisibility(View.VISIBLE);
				progressPanel.setVisibility(View.GONE);
				titleView.setText(getString(R.string.request_new_title));
			}
			break;
		case R.id.submit_button:
			// A non-null token counts as logged in; the break inside the if ends this case.
			if (ModelApplication.token != null) {
				submit();
				break;
			}
			// The loginShowing flag stops repeated taps from stacking several login screens; 58 is
			// matched in onActivityResult.
			if (!ModelApplication.loginShowing) {
				ModelApplication.loginShowing = true;
				startActivityForResult(new Intent(this, LoginActivity.class), 58);
			}
			break;
		case R.id.login_button:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		// The three tab cases keep exactly one tab selected with white text and the others black.
		case R.id.desc_tab:
			firstTab.setSelected(true);
			firstTab.setTextColor(Color.WHITE);
			secondTab.setSelected(false);
			secondTab.setTextColor(Color.BLACK);
			thirdTab.setSelected(false);
			thirdTab.setTextColor(Color.BLACK);
			break;
		case R.id.require_tab:
			firstTab.setSelected(false);
			firstTab.setTextColor(Color.BLACK);
			secondTab.setSelected(true);
			secondTab.setTextColor(Color.WHITE);
			thirdTab.setSelected(false);
			thirdTab.setTextColor(Color.BLACK);
			break;
		case R.id.notice_tab:
			firstTab.setSelected(false);
			firstTab.setTextColor(Color.BLACK);
			secondTab.setSelected(false);
			secondTab.setTextColor(Color.BLACK);
			thirdTab.setSelected(true);
			thirdTab.setTextColor(Color.WHITE);
			break;
		case R.id.time_editor:
			// Built only once: the wheel starts at the current date and time, with 1 added to
			// Calendar.MONTH because it counts from 0 (January is 0, shown as 1). This local
			// calendar hides the field of the same name.
			if (timePanel == null) {
				timePanel = findViewById(R.id.wheel_panel);
				findViewById(R.id.wheel_ok).setOnClickListener(this);

				wheelLayout = (WheelLayout) findViewById(R.id.time_wheel);
				Calendar calendar = Calendar.getInstance();
				wheelLayout.setDate(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DATE), true);
				wheelLayout.setTime(calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE));

				timePanelClose = findViewById(R.id.mask);
				timePanelClose.setOnClickListener(this);

				slideIn = AnimationUtils.loadAnimation(this,
						R.anim.slide_down_in);
				slideOut = AnimationUtils.loadAnimation(this,
						R.anim.slide_down_out);
				// showPanel(false) only starts slideOut, so this listener is what follows the end
				// of the hide animation.
				slideOut.setAnimationListener(new RequestCreateAnimationListener(this));
			}
			showPanel(timePanel, true);
			break;
		case R.id.mask:
			// The mask's tag holds the panel that showPanel last opened.
			showPanel((View) timePanelClose.getTag(), false);
			break;
		case R.id.wheel_ok:
			showPanel(timePanel, false);
			timeInput.setText(wheelLayout.getDateTime());
			break;
		case R.id.submit_task:
			// The checks run in order: description, people, time present, time far enough ahead,
			// contact, credence; the first failure shows a toast and returns.
			String desc = contentInput.getText().toString().trim();
			if (desc.length() == 0) {
				Toast.makeText(this, getString(R.string.error1),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 赶集人数
			String count = peopleInput.getText().toString().trim();
			int people = NumberText.parseIntOrZero(count);
			// Text such as "0" or "abc" parses to 0 and is rejected the same way as empty text.
			if (count.length() == 0 || people == 0) {
				Toast.makeText(this, getString(R.string.error3),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 时间
			String time = timeInput.getText().toString().trim();
			if (time.length() == 0) {
				Toast.makeText(this, getString(R.string.error9),
						Toast.LENGTH_SHORT).show();
				return;
			}
			long expire = 0;
			try {
				expire = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.parse(time).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Example: a time 30 minutes ahead gives 1,800,000 < 3,540,000, so it is rejected; an
			// unparsed time leaves expire at 0, which is far in the past and also rejected.
			if (expire - System.currentTimeMillis() < MINHOUR) {
				Toast.makeText(this, "活动必须提前一个小时发布",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 联系方式
			String numberString = contactInput.getText().toString().trim();
			if (numberString.length() == 0) {
				Toast.makeText(this, getString(R.string.error7),
						Toast.LENGTH_SHORT).show();
				return;
			}
			String link = credenceInput.getText().toString().trim();
			if (link.length() == 0) {
				Toast.makeText(this, getString(R.string.error11),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Passing every check only switches panels and the title; this branch starts no task.
			formPanel.setVisibility(View.GONE);
			submitPanel.setVisibility(View.GONE);
			progressPanel.setVisibility(View.VISIBLE);
			titleView.setText(getString(R.string.request_new_doing));
			break;
		default:
			break;
		}
	}

	/**
	 * Showing makes the mask visible, tags it with the panel and slides the panel in. Hiding only
	 * starts slideOut. Both slideIn and slideOut, and the mask, exist only after time_editor has
	 * been tapped once.
	 */
	private void showPanel(View panel, boolean show) {
		if (show) {
			timePanelClose.setVisibility(View.VISIBLE);
			timePanelClose.setTag(panel);

			panel.setVisibility(View.VISIBLE);
			panel.startAnimation(slideIn);
		} else if (!timePanelShown) {
			panel.startAnimation(slideOut);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request);
		calendar = Calendar.getInstance();

		titleView = (TextView) findViewById(R.id.request_title);
		rewardInput = (EditText) findViewById(R.id.berry_number_input);
		contentInput = (EditText) findViewById(R.id.task_desc_editor);
		peopleInput = (EditText) findViewById(R.id.people_editor);
		// The time field is a TextView that opens the wheel on click, not a typed input.
		timeInput = (TextView) findViewById(R.id.time_editor);
		contactInput = (EditText) findViewById(R.id.number_editor);
		credenceInput = (EditText) findViewById(R.id.credence_editor);

		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.login_button).setOnClickListener(this);
		submitPanel = findViewById(R.id.submit_task);
		submitPanel.setOnClickListener(this);
		findViewById(R.id.submit_button).setOnClickListener(this);
		firstTab = (TextView) findViewById(R.id.desc_tab);
		secondTab = (TextView) findViewById(R.id.require_tab);
		thirdTab = (TextView) findViewById(R.id.notice_tab);
		formPanel = findViewById(R.id.task_body);
		progressPanel = findViewById(R.id.progress_panel);
		timeInput.setOnClickListener(this);
		firstTab.setOnClickListener(this);
		firstTab.setSelected(true);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		beansView = (TextView) findViewById(R.id.berry_number);
		// ModelApplication.userInfo must already be set when this screen is created.
		beansView.setText(new StringBuilder(String.valueOf(ModelApplication.userInfo
				.getBalance())).append("豆子").toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login started with request code 58 replays submit().
		if (resultCode == RESULT_OK && requestCode == 58) {
			submit();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isHandled;
		// On a back-key press, an open wheel panel closes first; otherwise the form closes the
		// screen, and the progress view returns to the form.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 日期选择器
			if (timePanelClose != null
					&& timePanelClose.getVisibility() == View.VISIBLE) {
				showPanel((View) timePanelClose.getTag(), false);
			} else if (formPanel.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				formPanel.setVisibility(View.VISIBLE);
				submitPanel.setVisibility(View.VISIBLE);
				progressPanel.setVisibility(View.GONE);
				titleView.setText(getString(R.string.request_new_title));
			}
			// super is not called for back-key down events, so the Activity's own back handling
			// does not receive them; other events pass through.
			isHandled = false;
		} else {
			isHandled = super.dispatchKeyEvent(event);
		}

		return isHandled;
	}
}
