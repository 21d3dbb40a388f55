/*
 * Runs the login screen, prefilled from saved preferences. Input is validated locally, then the
 * loading dialog is shown and the credentials go to RegisterThread. onLoginSuccess broadcasts the
 * login, saves the password, username and token, and returns the purchase and attention data to
 * the caller. The registration screen is opened for a result; when it succeeds, its action string
 * is passed to onLoginSuccess as the password.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.Serializable;
import java.util.HashMap;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.TextLinker;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class LoginActivity extends Activity implements View.OnClickListener {
	EditText usernameInput, passwordInput;
	Intent launchIntent;
	SharedPreferences preferences;
	LoadingDialog loadingDialog;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.javaButton:
			String username = usernameInput.getText().toString(), password = passwordInput.getText().toString();
			// Checks run in order, so only the first failure's message shows. The username must be
			// non-empty and either exactly "admin" or a phone number as judged by TextLinker.
			if(username.equals("") || !(username.equals("admin") || TextLinker.isPhoneNumber(username)))
				Toast.makeText(this, this.getText(R.string.phone_format_incorrect), Toast.LENGTH_SHORT).show();
			else if(password.equals(""))
				Toast.makeText(this, this.getText(R.string.pass_not_input), Toast.LENGTH_SHORT).show();
			else if(!TextLinker.hasMinLength(password))
				Toast.makeText(this, this.getText(R.string.pass_incorrect), Toast.LENGTH_SHORT).show();
			else{
				// The dialog is shown before the background thread starts; the thread receives
				// this activity along with the credentials.
				loadingDialog.show();
				new RegisterThread(this,username,password).start();
			}
			break;
		case R.id.backButton:
			// peekDecorView returns null when the window has no decor yet; otherwise the soft
			// keyboard is hidden before finishing.
			View decorView = this.getWindow().peekDecorView();
			if (decorView != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			this.finish();
			break;
		case R.id.findPass:
			startActivity(new Intent(this, FindPwdActivity.class));
			break;
		case R.id.registerButton:
			// onActivityResult does not check request code 1; it acts on any RESULT_OK.
			startActivityForResult(new Intent(this, RegisterActivity.class), 1);
			break;
		}
	}
	
	/**
	 * login成功后保存数据，可通过RegisterActivity调用
	 * @param key 要保存的密码
	 */
	final void onLoginSuccess(String key, HashMap data){
	   this.sendBroadcast(new Intent("ixlalia.zhangzhuan.login"));														//登录成功后发送广播
	   SharedPreferences.Editor editor = preferences.edit();
	   editor.putString("password", key);
	   // The username comes from ModelApplication.userInfo, not from the input field, so userInfo
	   // must be set before this call.
	   editor.putString("username", ModelApplication.userInfo.getUsername());
	   editor.putString("token",ModelApplication.token);
	   editor.commit();
	   Intent intent = null;
	   // With null data, the result carries a null intent, as on the registration path.
	   if(data != null) {
           intent = new Intent();
           intent.putExtra("buynumbers", (Serializable)data.get("buynumbers"));
           intent.putExtra("buybrokernumbers",(Serializable)data.get("buybrokernumbers"));
           intent.putExtra("attention",(Serializable)data.get("attention"));           
	   }
	   this.setResult(Activity.RESULT_OK,intent);
	   this.finish();
	   // preferences is cleared after finishing, and this method dereferences it, so it runs once
	   // per activity instance.
	   preferences = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK) {
			// The registration screen returns the password in the result intent's action string,
			// and that string becomes the saved key.
			this.onLoginSuccess(data.getAction(), null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        launchIntent = this.getIntent();
        usernameInput = (EditText)this.findViewById(R.id.userName);
        passwordInput = (EditText)this.findViewById(R.id.userPass);
        this.findViewById(R.id.findPass).setOnClickListener(this);
        this.findViewById(R.id.registerButton).setOnClickListener(this);
        this.findViewById(R.id.javaButton).setOnClickListener(this);
        this.findViewById(R.id.backButton).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        //读取登录栏默认内容
        preferences = this.getSharedPreferences(getString(R.string.preferences_file_name), MODE_PRIVATE);
        // Falls back to empty strings on the first login, when nothing has been saved yet.
        String  _username = preferences.getString("username", ""), _password = preferences.getString("password", "");
        usernameInput.setText(_username);
        passwordInput.setText(_password);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared flag whenever this screen is destroyed, whether or not the login
		// succeeded.
		ModelApplication.loginShowing = false;
	}
}
