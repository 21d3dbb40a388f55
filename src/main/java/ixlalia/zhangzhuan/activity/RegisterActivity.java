/*
 * Registers a phone account using two panels that share the back, switch and back-key handling.
 * The register button checks the verify code, phone and passwords in a fixed order, then requests
 * an SMS through RegisterSmsTask. The send-code button makes the same request with no checks. The
 * reg button requires a captcha and then starts a RegisterSubmitTask. Both tasks are given the
 * activity, and the loading dialog is shown before each one starts. Leaving the secondary panel
 * always restores the primary panel and the register label. onDestroy cancels any countdown timer.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.TextLinker;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class RegisterActivity extends Activity implements View.OnClickListener {

	View primaryPanel;
	View secondaryPanel;
	EditText phoneEdit; // 手机号码编辑框
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText inviteCodeEdit;
	EditText verifyCodeEdit;
	EditText captchaEdit;
	TextView switchLabel;
	TextView sendCodeButton;
	int countdownSeconds = 60;
	/**
	 * Cancelled and cleared in onDestroy when it is set.
	 */
	Timer countdownTimer;
	/**
	 * Created in onCreate before any listener is attached, so both tasks' callers can show it
	 * without a null check.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Called by the register button after validation and by the send-code button with no checks.
	 */
	private void sendVerifyCode() {
		loadingDialog.show();
		RegisterSmsTask task = new RegisterSmsTask(this);
		task.start();
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			// The back key finishes only from the primary panel. From the other panel it returns
			// to the primary one. super is skipped, so the default back handling never runs.
			if (primaryPanel.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				primaryPanel.setVisibility(View.VISIBLE);
				switchLabel.setText(getString(R.string.register));
				secondaryPanel.setVisibility(View.GONE);
			}
			return false;
		} else
			return super.dispatchKeyEvent(event);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.move_button: {
			// When the primary panel is VISIBLE, this hides the keyboard and leaves. In any other
			// state (GONE or INVISIBLE) it returns to the primary panel.
			switch (primaryPanel.getVisibility()) {
			case View.VISIBLE: {
				// peekDecorView can return null before the window has a decor view, so the
				// keyboard is hidden only when a window token is available.
				View view = this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) this
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				}
				finish();
			}
				break;
			default: {
				primaryPanel.setVisibility(View.VISIBLE);
				switchLabel.setText(getString(R.string.register));
				secondaryPanel.setVisibility(View.GONE);
			}
				break;
			}
		}
			break;
		case R.id.button_register: { // 注册
			String phone = phoneEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			String verifyCode = verifyCodeEdit.getText().toString();

			// The checks stop at the first failure with one toast, in this order: verify code,
			// phone, empty password, minimum length, empty confirm, match. For example, a filled
			// code, a valid phone, password abc123 and confirm abc124 reach the last check and get
			// password_not_match.
			if (verifyCode.equals("")) {
				Toast.makeText(this,
						getString(R.string.enter_verify_code_please),
						Toast.LENGTH_SHORT).show();
			} else if ((phone.equals("")) || (!TextLinker.isPhoneNumber(phone))) {
				Toast.makeText(this, getString(R.string.account_format_error),
						Toast.LENGTH_SHORT).show();
			} else if (password.equals("")) { // 密码是否为空
				Toast.makeText(this, getString(R.string.enter_password_please),
						Toast.LENGTH_SHORT).show();
			} else if (!TextLinker.hasMinLength(password)) {
				Toast.makeText(this,
						this.getString(R.string.password_format_error),
						Toast.LENGTH_SHORT).show();
			} else if (confirmPassword.equals("")) { // 确认密码是否为空
				Toast.makeText(this, getString(R.string.enter_password_please),
						Toast.LENGTH_SHORT).show();
			} else if (!password.equals(confirmPassword)) { // 确认密码前后是否一致
				Toast.makeText(this,
						getString(R.string.password_not_match),
						Toast.LENGTH_SHORT).show();
			} else {
				// Once every check passes, the same SMS request as the send-code button is made.
				sendVerifyCode();
			}
		}
			break;
		case R.id.send_code_button: {
			sendVerifyCode();
		}
			break;
		case R.id.reg_button: { // 图形验证码注册
			String verifyCode = captchaEdit.getText().toString();
			// An empty captcha puts an error on the field and focuses it, rather than showing a
			// toast.
			if (verifyCode.length() == 0) {
				captchaEdit.setError(getString(R.string.check_code_cannot_null));
				captchaEdit.requestFocus();
			} else {
				loadingDialog.show();
				RegisterSubmitTask task = new RegisterSubmitTask(this);
				task.start();
			}
		}
			break;
		case R.id.back_button: {
			View view = this.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			}
			finish();
		}
			break;
		// Opens the agreement screen on top of this one, which stays in place.
		case R.id.refer_agreement: {
			Intent intent = new Intent(this, RegisterProtocolActivity.class);
			this.startActivity(intent);
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		loadingDialog = new LoadingDialog(this);
		secondaryPanel = findViewById(R.id.linearlayout_bottom);
		primaryPanel = findViewById(R.id.main);

		phoneEdit = (EditText) findViewById(R.id.edit_account);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_confirm_password);
		inviteCodeEdit = (EditText) findViewById(R.id.edit_invite_code);
		captchaEdit = (EditText) findViewById(R.id.edit_text_code);
		sendCodeButton = (TextView) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		switchLabel = (TextView) findViewById(R.id.move_label);
		switchLabel.setText(getString(R.string.register));

		findViewById(R.id.button_register).setOnClickListener(this);
		findViewById(R.id.reg_button).setOnClickListener(this);
		findViewById(R.id.refer_agreement).setOnClickListener(this);
		findViewById(R.id.move_button).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so none of its scheduled work runs after the screen is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

}
