/*
 * Collects withdrawal details and an amount, switching the form between an Alipay layout and a
 * bank layout. The finish button checks the fields in order; in Alipay and bank modes it then
 * shows a dialog asking for a WeChat share, while other mode submits directly. A broadcast
 * receiver is registered for the share action from onCreate to onDestroy to handle the share
 * result, and submitWithdraw runs WithdrawThread behind a loading dialog. Amount edits go to
 * AmountTextWatcher.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.NumberText;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class WithDrawsActivity extends Activity implements View.OnClickListener {

	EditText bankInput, nameInput, numberInput, amountInput;
	LoadingDialog progressDialog;
	Dialog confirmDialog;
	TextView balanceView;
	
	/**
	 * Mode constants; mode starts as Alipay, matching the alipay view marked selected in onCreate,
	 * and only modeOther skips the share dialog.
	 */
	private final int modeAlipay = 0;
	private final int modeBank = 1;
	private final int modeOther = 2;
	int mode = modeAlipay;
	private TextView accountLabel, titleLabel, hintLabel;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraws);
        
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        View v = findViewById(R.id.alipay);
        v.setSelected(true);
        v.setOnClickListener(this);
        findViewById(R.id.bank).setOnClickListener(this);
        
        accountLabel = (TextView)findViewById(R.id.account_label);
        titleLabel = (TextView)findViewById(R.id.name_label);
        hintLabel = (TextView)findViewById(R.id.name_hint);
        balanceView = (TextView)findViewById(R.id.account_balance);
        // These fields do not follow the view ids. bankInput is visible only in bank mode, and its
        // visibility decides whether a bank value is required.
        bankInput = (EditText)findViewById(R.id.name_input);
        nameInput = (EditText)findViewById(R.id.number_input);
        numberInput = (EditText)findViewById(R.id.number_hint);
        amountInput = (EditText)findViewById(R.id.amount_input);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        
        // The registration pairs with unregisterReceiver in onDestroy.
        IntentFilter i = new IntentFilter();
		i.addAction("ixlalia.zhangzhuan.wxshare");
		registerReceiver(resultReceiver, i);
    }
    
    protected void onDestroy(){
    	super.onDestroy();
    	unregisterReceiver(resultReceiver);
    }

    /**
     * The loading dialog is created on first use and reused for later submissions.
     */
    final void submitWithdraw() {
		if (progressDialog == null)
			progressDialog = new LoadingDialog(this);
		progressDialog.show();
		new WithdrawThread(this).start();
	}
    
    /**
     * Marks v selected with white text and resets the other button to unselected black. Alipay
     * hides the bank row and asks for a user name and an Alipay account; bank shows it and asks
     * for the account name, the bank and a card number.
     */
    private void selectMode(View v, int newMode) {
    	if (newMode == modeAlipay) {
    		v.setSelected(true);
    		((TextView)v).setTextColor(Color.WHITE);
    		v = findViewById(R.id.bank);
    		v.setSelected(false);
    		((TextView)v).setTextColor(Color.BLACK);
    		accountLabel.setVisibility(View.GONE);
    		bankInput.setVisibility(View.GONE);
    		titleLabel.setText(R.string.user_name);
    		nameInput.setHint(R.string.user_name_hint);
    		hintLabel.setText(R.string.alipay_account);
    		numberInput.setHint(R.string.account_hint);
    	} else {
    		v.setSelected(true);
    		((TextView)v).setTextColor(Color.WHITE);
    		v = findViewById(R.id.alipay);
    		v.setSelected(false);
    		((TextView)v).setTextColor(Color.BLACK);
    		accountLabel.setVisibility(View.VISIBLE);
    		bankInput.setVisibility(View.VISIBLE);
    		titleLabel.setText(R.string.account_name);
    		nameInput.setHint(R.string.account_name_hint);
    		hintLabel.setText(R.string.bank_deposit);
    		numberInput.setHint(R.string.bank_number_hint);
    	}
	}
    
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
        	View decorView = getWindow().peekDecorView();
			if (decorView != null)
			{
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.alipay:
			// Clicking the mode that is already selected does nothing.
			if (!v.isSelected()) {
				selectMode(v, modeAlipay);
			}
			break;
		case R.id.bank:
			if (!v.isSelected()) {
				selectMode(v, modeBank);
			}
			break;
		case R.id.finish:
			String name = nameInput.getText().toString().trim();
			String number = numberInput.getText().toString().trim();
			String amount = amountInput.getText().toString();
			// bank is null when its row is hidden, so Alipay mode skips the bank check.
			String bank = bankInput.getVisibility() == View.VISIBLE ? bankInput.getText().toString().trim() : null;
			int dollar = NumberText.parseIntOrZero(amount);
			// Checks stop at the first empty field and show that field's hint as the prompt; an
			// empty amount, or one that parses to 0 or less, shows the input-amount toast.
			if (bank != null && bank.equals("")) {
				Toast.makeText(this, bankInput.getHint().toString(), Toast.LENGTH_SHORT).show();
				return;
			} else if (name.equals("")) {
				Toast.makeText(this, nameInput.getHint().toString(), Toast.LENGTH_SHORT).show();
				return;
			} else if (number.equals("")) {
				Toast.makeText(this, numberInput.getHint().toString(), Toast.LENGTH_SHORT).show();
				return;
			} else if (amount.equals("") || dollar <= 0) {
				Toast.makeText(this, getString(R.string.input_amount), Toast.LENGTH_SHORT).show();
				return;
			} else if (mode == modeOther)
				submitWithdraw();
			else {	//弹出确认对话框
				// The confirm dialog is built once, offering a WeChat share and a crimson cancel
				// button, and sized to 80% of the screen width.
				if (confirmDialog == null) {
					View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
					TextView button = (TextView)view.findViewById(R.id.action1);
					button.setText(getString(R.string.wechat_share));
					button.setOnClickListener(new ShareClickListener(this));
					button = (TextView)view.findViewById(R.id.action2);
					button.setTextColor(getResources().getColor(R.color.crimson));
					button.setOnClickListener(new WithdrawDialogCancelListener(this));
					button = (TextView)view.findViewById(R.id.title);
					TextView content = (TextView)view.findViewById(R.id.content);
					button.setText(getString(R.string.tip));
					content.setText(getString(R.string.share_tip));
					confirmDialog = new Dialog(this, R.style.alert_dialog);
					confirmDialog.setContentView(view);
					Window window = confirmDialog.getWindow();
					WindowManager.LayoutParams wl = window.getAttributes();
					wl.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
					window.setAttributes(wl);
				}
				confirmDialog.show();
			}
			break;
		}
	}
	
	//接收到发送朋友圈结果后的通知
	private BroadcastReceiver resultReceiver = new WxShareReceiver(this);
}
