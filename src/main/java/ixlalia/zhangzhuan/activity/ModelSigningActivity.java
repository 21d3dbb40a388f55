/*
 * Shows one model from the serialized "model" extra and lets the user either sign it or contact
 * its agent. onCreate loads the cover, then picks one of two layouts: an empty owner name shows
 * the bonus and time limit with a selected "sign it" button, and otherwise it shows the agent and
 * contract dates with an unselected "contact" button. onClick uses that selected state to choose
 * between signIn and dialing. signIn shows the loading dialog and starts BuyRequestThread, and
 * onActivityResult calls signIn again when request 2 returns RESULT_OK.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.DetailedRecord;
import ixlalia.zhangzhuan.view.LoadingDialog;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

public class ModelSigningActivity extends Activity implements View.OnClickListener {
	DetailedRecord model;
	LoadingDialog loadingDialog;
	ImageView photoView;
	/**
	 * Has the same value as the literal 2 that onActivityResult switches on.
	 */
	private final int requestCode = 2;
	
	
	final void signIn() {
		loadingDialog.show();
		new BuyRequestThread(this).start();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2: signIn(); break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signing_back:
			finish();
			break;
		case R.id.model_option:
			// The selected state is set in onCreate: true only in the signing layout.
			if (v.isSelected()) {
				//去签合同
				signIn();
			}
			else {
				//联系
				Uri number = Uri.parse("tel:" + model.getOwnerName());
				startActivity(new Intent(Intent.ACTION_DIAL, number));
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signing);
		
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.signing_back).setOnClickListener(this);
		Intent intent = getIntent();
		model = (DetailedRecord) intent.getSerializableExtra("model");
		ImageView cover = (ImageView) findViewById(R.id.model_cover);
		ImageView gender = (ImageView) findViewById(R.id.model_gender); 
		TextView name =  (TextView) findViewById(R.id.model_name);
		String url = model.getImage();
		// The cover is loaded only when the image URL is non-null and non-empty; otherwise the
		// view is left as the layout defines it.
		if (url != null && url.length() > 0) {
			ImageUtils.measureView(cover);
			// The sizes are read after measureView and stored as tags, together with the url and
			// type, before ImageLoader2 loads the cover.
			cover.setTag(ImageLoader2.widthTag, cover.getMeasuredWidth());
			cover.setTag(ImageLoader2.heightTag, cover.getMeasuredHeight());
			cover.setTag(ImageLoader2.urlTag, url);
			cover.setTag(ImageLoader2.transformTag, 10002);
			ImageLoader2.getInstance().load(ModelSigningActivity.this, cover, url);
		}
		
		// A gender above 0 shows the male icon; 0 or below shows the female icon.
		gender.setImageResource(model.getGender() > 0 ? R.drawable.male : R.drawable.female);
		name.setText(model.getName());
		
		Button option = (Button) findViewById(R.id.model_option);
		//签约
		if (model.getOwnerName().equals("")) {
			findViewById(R.id.limit_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.bonus_layout).setVisibility(View.VISIBLE);
			option.setText(getString(R.string.sign_it));
			option.setSelected(true);
			TextView bonus = (TextView) findViewById(R.id.signing_bonus);
			// Count and limit are shown as the number, a space, then the unit string, e.g. 500
			// with R.string.dollar.
			bonus.setText(model.getCount() + " " + getText(R.string.dollar));
			TextView limit = (TextView) findViewById(R.id.limit);
			limit.setText(model.getLimit() + " " + getText(R.string.day));
			photoView = (ImageView) findViewById(R.id.signing_photo);
		} 
		//已被签约
		else {
			findViewById(R.id.end).setVisibility(View.VISIBLE);
			findViewById(R.id.start).setVisibility(View.VISIBLE);
			findViewById(R.id.agent).setVisibility(View.VISIBLE);
			option.setText(getString(R.string.contact_agent));
			option.setSelected(false);
			TextView agent = (TextView) findViewById(R.id.agent_name);
			agent.setText(model.getHeadline());
			TextView start = (TextView) findViewById(R.id.start_date);
			// getShortName and getLongName are parsed as epoch milliseconds. A non-numeric value
			// throws NumberFormatException from Long.parseLong and ends onCreate.
			start.setText(ModelApplication.dateFormat.format(new Date(Long.parseLong(model.getShortName()))));
			TextView end = (TextView) findViewById(R.id.end_date);
			end.setText(ModelApplication.dateFormat.format(new Date(Long.parseLong(model.getLongName()))));
		}
		option.setOnClickListener(this);
	}
}
