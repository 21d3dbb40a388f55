/*
 * Resets a password in two steps: step one takes a phone number and the new password twice, and
 * step two takes the SMS code. A valid step one, and the resend button, show the loading dialog
 * and start SendSmsThread. The step-two next button shows the dialog and starts FindPwdThread.
 * Both the back key and the back button go from step two to step one, and on step one they close
 * the screen.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.TextLinker;
import ixlalia.zhangzhuan.view.LoadingDialog;

/***
 * 找回密码界面
 */
public class FindPwdActivity extends Activity implements View.OnClickListener {
	/** 页面标题 */
	TextView titleText;
	/** 第一步界面 */
	View stepOne;
	/** 第二步界面 */
	View stepTwo;
	/** 发送验证码按钮 */
	TextView sendCodeButton;
	/** 计时器 */
	Timer countdownTimer;
	EditText phoneEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	EditText codeEdit;
	/** 等待对话框 */
	LoadingDialog loadingDialog;

	/** 验证码倒计时秒数 */
	int countdownSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_store_findpw);
		this.loadingDialog = new LoadingDialog(this);

		stepOne = findViewById(R.id.rl_modify_phone);
		stepTwo = findViewById(R.id.rl_modify_code);

		phoneEdit = (EditText) findViewById(R.id.et_store_phone);
		passwordEdit = (EditText) findViewById(R.id.et_store_password1);
		confirmEdit = (EditText) findViewById(R.id.et_store_password2);
		codeEdit = (EditText) findViewById(R.id.et_modify_code);

		sendCodeButton = (TextView) findViewById(R.id.btn_modify_code);
		findViewById(R.id.btn_register_next).setOnClickListener(this);
		findViewById(R.id.btn_modify_code).setOnClickListener(this);
		findViewById(R.id.iv_modify_back).setOnClickListener(this);
		findViewById(R.id.btn_modify_next).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_noti_content);
		// The screen starts with the general title; going back to step one switches it to the
		// step-one title.
		titleText.setText(getString(R.string.register_find_password));
	}

	/** 请求找回密码 */
	private void requestReset() {
		loadingDialog.show();
		SendSmsThread t = new SendSmsThread(this);
		t.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
			// The timer is cancelled only if one was created, and the field is cleared after
			// cancelling.
			countdownTimer = null;
		}
	}

	/**
	 * @return 返回false时不向父传递动作
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截返回键
		boolean dispatch = false;
		// A back key-down is consumed and returns false; on step two it steps back instead of
		// leaving.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (stepOne.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				stepOne.setVisibility(View.VISIBLE);
				titleText.setText(getString(R.string.find_password_step_one));
				stepTwo.setVisibility(View.GONE);
			}
		} else {
			dispatch = super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_next:
			// 手机号码
			String phone = phoneEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String confirm = confirmEdit.getText().toString();
			if (phone.equals("") || !TextLinker.isPhoneNumber(phone)) {
				phoneEdit.setError(this.getText(R.string.phone_error));
				break;
			}
			if (password.equals("")) {
				passwordEdit.setError(this
						.getText(R.string.password_not_null));
				break;
			}
			// hasMinLength applies the length rule; a blank password was already rejected above.
			if (!TextLinker.hasMinLength(password)) {
				passwordEdit.setError(this
						.getText(R.string.password_short_error));
				break;
			}
			if (confirm.equals("")) {
				confirmEdit
						.setError(this.getText(R.string.password_not_null));
				break;
			}
			// The comparison is exact, so any difference in whitespace counts as a mismatch.
			if (!password.equals(confirm)) {
				confirmEdit.setError(this
						.getText(R.string.password2_not_match));
				break;
			}
			requestReset();
			break;
		case R.id.btn_modify_code:
			// Resend skips validation and uses whatever the fields hold at that moment.
			requestReset();
			break;
		case R.id.iv_modify_back:
			if (stepOne.getVisibility() == View.VISIBLE) {
				// peekDecorView returns null if the window has no decor yet, so the keyboard is
				// hidden only when there is one.
				View focus = this.getWindow().peekDecorView();
				if (focus != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
				}
				finish();
			} else {
				stepOne.setVisibility(View.VISIBLE);
				titleText.setText(getString(R.string.find_password_step_one));
				stepTwo.setVisibility(View.GONE);
				
			}
			break;
		case R.id.btn_modify_next:
			// Step two submits with no local check of the code field.
			loadingDialog.show();
			FindPwdThread t = new FindPwdThread(this);
			t.start();
			break;
		default:
			break;
		}
	}
}
