/*
 * Validates a red packet's count and total amount against fixed limits and the user's balance,
 * then sends it. Each failed check shows one toast, or a deposit dialog when funds are short, and
 * leaves the switch with break. Input that passes every check shows a loading dialog and starts a
 * RedpacketSendTask with the amount, count and wish text.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class RedpacketSendActivity extends Activity implements View.OnClickListener {

	EditText countEdit;
	EditText amountEdit;
	EditText wishEdit;
	LoadingDialog loadingDialog;
	/**
	 * Built on the first shortfall in balance, then reused on later ones.
	 */
	Dialog balanceDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_back: {
			finish();
		}
			break;
		case R.id.send: {
			String countStr = countEdit.getText().toString();
			// An empty count field defaults to 1 packet. Counts of 0 or over 100 are rejected.
			int count = 1;
			if (countStr.length() != 0) {
				try {
					count = Integer.parseInt(countStr);
				} catch (NumberFormatException e) {
					// The field takes digits only, so only a count past int's range gets here.
					count = Integer.MAX_VALUE;
				}
				// break here leaves the whole switch, so it ends the click like an early return.
				if (count == 0) {
					Toast.makeText(this,
							getString(R.string.redpacket_count_error),
							Toast.LENGTH_SHORT).show();
					break;
				} else if (count > 100) {
					Toast.makeText(this,
							getString(R.string.redpacket_count_too_big),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			String amountStr = amountEdit.getText().toString();
			// An empty amount defaults to 1. An unparsable amount becomes 0 and gets the too-small
			// message.
			float amount = 1;
			if (amountStr.length() != 0) {
				try {
					amount = Float.parseFloat(amountStr);
				} catch (NumberFormatException e) {
					amount = 0;
				}
			}
			if (amount == 0) {
				Toast.makeText(this,
						getString(R.string.redpacket_amount_too_small),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (amount > 5000) {
				Toast.makeText(this,
						getString(R.string.redpacket_amount_too_big),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The total may be at most 200 per packet; for example, 3 packets allow at most 600.
			if (amount > count * 200) {
				Toast.makeText(
						this,
						getString(R.string.redpacket_amount1_error),
						Toast.LENGTH_SHORT).show();
				break;
			}
			ModelApplication ma = (ModelApplication) this.getApplication();
			// The balance is checked only after the range rules pass, so the deposit dialog
			// appears only for input that is otherwise valid.
			float balance = Float.parseFloat(ModelApplication.userInfo.getBalance());
			if (amount > balance) {
				if (balanceDialog == null) {
					balanceDialog = new Dialog(this, R.style.MyDialogStyle);
					View view = LayoutInflater.from(this).inflate(
							R.layout.view_deposit_alert, null);
					View cancel = view.findViewById(R.id.button1);
					cancel.setOnClickListener(new RedpacketSendCancelListener(
							this));
					TextView deposit = (TextView) view.findViewById(R.id.button2);
					deposit.setText(getString(R.string.deposit));
					deposit.setOnClickListener(new RedpacketSendRechargeListener(
							this));
					balanceDialog.setContentView(view);
					TextView title = (TextView) view.findViewById(R.id.title);
					title.setText(getString(R.string.redpacket_deposit));
					WindowManager.LayoutParams params = balanceDialog.getWindow()
							.getAttributes();
					// The dialog is 80% of the screen width, for example 864 px on a 1080 px
					// screen.
					params.width = (int) (ma.getScreenWidth(this) * 0.8);
					balanceDialog.getWindow().setAttributes(params);
				}
				balanceDialog.show();
				break;
			}

			// The total must be at least 0.01 per packet; for example, 5 packets need about 0.05.
			// Negative amounts get past the earlier checks and are stopped here.
			float minAmount = count * 0.01f;
			if (amount < minAmount) {
				Toast.makeText(this,
						getString(R.string.redpacket_amount_too_small),
						Toast.LENGTH_SHORT).show();
				break;
			}
			String wishStr = wishEdit.getText().toString();
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			// An empty wish falls back to the field's hint text.
			if (wishStr.length() == 0)
				wishStr = wishEdit.getHint().toString();
			RedpacketSendTask task = new RedpacketSendTask(this, amount, count,
					wishStr);
			task.start();
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpacket_send);

		findViewById(R.id.send_back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);

		countEdit = (EditText) findViewById(R.id.count);
		amountEdit = (EditText) findViewById(R.id.amount);
		wishEdit = (EditText) findViewById(R.id.wish);
	}
}
