/*
 * Shows the registration agreement layout, and its back button gets a
 * RegisterProtocolCloseListener built with this activity.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import ixlalia.zhangzhuan.R;

public class RegisterProtocolActivity extends Activity {

	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		backButton = (ImageButton) findViewById(R.id.agreement_back);
		backButton.setOnClickListener(new RegisterProtocolCloseListener(this));
	}

}
