/*
 * Edits one profile field, chosen by the launching intent's action, and hands the new value back
 * to the caller as an activity result. onCreate picks one of two layouts. The general layout has a
 * single field whose hint, input type, length cap and empty rule depend on the action. The model
 * layout has three measurement fields. The record id and, for height or weight, a unit suffix are
 * kept in view tags. On save, onClick validates the input, packs "content"/"id" or
 * "bust"/"waistline"/"hipline"/"id" extras and finishes with RESULT_OK.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;

public class InfoInputActivity extends Activity implements View.OnClickListener {
	/**
	 * contentInput is assigned only in general mode and the three measurement fields only in model
	 * mode, so onClick uses a null contentInput to tell which mode is active.
	 */
	EditText contentInput,bustInput,waistlineInput,hiplineInput;
	InputFilter[] inputFilters;
	/**
	 * Bio and nickname set this to false, so an empty trimmed entry there shows the field's hint
	 * as a toast and keeps the screen open.
	 */
	boolean allowEmpty = true;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.save_btn:
			//保存变更的数据
			Intent data = new Intent();
			// Starts true so plain text fields pass without checks; only the numeric branches can
			// clear it.
			boolean right = true;
			if(contentInput != null) {
				String content = contentInput.getText().toString().trim();
				// An empty entry with allowEmpty true falls through with no extras, so the caller
				// gets RESULT_OK with an intent lacking "content" and "id".
				if(content.length() == 0) {
					if(!allowEmpty) {
						Toast.makeText(this, contentInput.getHint().toString(), Toast.LENGTH_SHORT).show();
						// Leaving the switch here skips setResult and finish, so the user can
						// correct the entry.
						break;
					}
				}else {
					String action = getIntent().getAction();
					// Height and weight must parse as a positive int: "0", "-5" and "abc" all
					// fail.
					if(action.equals(getString(R.string.inputInfoActionHeight)) || action.equals(getString(R.string.inputInfoActionWeight))) {
						right = false;
						try {
							int number = Integer.parseInt(content);
							if(number > 0) {
								right = true;
								Object suffix = contentInput.getTag(R.id.content_input);
								// The int is re-joined with the unit, so "075" with tag "cm" is
								// returned as "75cm". With no unit tag, the trimmed text is
								// returned as typed.
								data.putExtra("content", (suffix != null)? number+suffix.toString():content);
							}
						}catch(Exception e){}
						if(!right){
						 Toast.makeText(this, "请输入正确数值", Toast.LENGTH_SHORT).show();
						 break;
						}
					}else{
						data.putExtra("content", content);
					}
					// Returns the "id" extra that onCreate stored as the plain tag, defaulting to
					// 0.
					data.putExtra("id",(Integer)contentInput.getTag());
				}
			}else{
				//模特三维单独处理
				String bust = bustInput.getText().toString().trim(),
						waistline = waistlineInput.getText().toString().trim(), hipline = hiplineInput.getText().toString().trim();
				// All three values must parse and be above zero. For bust "86", waist "" and hip
				// "90", parseInt("") throws and one toast covers the failure.
				try{
					int bust_i = Integer.parseInt(bust), waistline_i = Integer.parseInt(waistline), hipline_i = Integer.parseInt(hipline);
					right = (bust_i>0 && waistline_i>0 && hipline_i>0);
					if(right){
						data.putExtra("id",(Integer)bustInput.getTag());
						data.putExtra("bust", bust_i);
						data.putExtra("waistline", waistline_i);
						data.putExtra("hipline", hipline_i);
					}
				} catch (Exception e) {
					right = false;
				}
				if(!right){
					Toast.makeText(this, "请输入正确数值", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// Reached only after validation passes or an allowed empty entry is given.
			this.setResult(Activity.RESULT_OK, data);
			this.finish();
			break;
		case R.id.clear_btn:
			contentInput.setText("");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_info_input);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);
		findViewById(R.id.clear_btn).setOnClickListener(this);
		Intent intent = getIntent();
		String action = intent.getAction();
		((TextView)findViewById(R.id.title_text)).setText(action);			//设置标题
		// The model action hides the general layout and shows the three measurement fields
		// instead.
		inputFilters = new InputFilter[]{new EmptyInputFilter(this)};
		if(action.equals(getString(R.string.inputInfoActionModel))) {
			findViewById(R.id.generalLayout).setVisibility(View.GONE);
			findViewById(R.id.modelLayout).setVisibility(View.VISIBLE);
			bustInput = (EditText)findViewById(R.id.bust_input);
			waistlineInput = (EditText)findViewById(R.id.waistline_input);
			hiplineInput = (EditText)findViewById(R.id.hipline_input);
			// One three-character length cap is shared by all three measurement fields.
			InputFilter[] fs = new InputFilter[]{new InputFilter.LengthFilter(3)};
			bustInput.setFilters(fs);
			waistlineInput.setFilters(fs);
			hiplineInput.setFilters(fs);
			String data = intent.getStringExtra("bust");
			// A value of "0" counts as unset, so the field stays empty and shows its hint.
			if(!data.equals("0"))bustInput.setText(data);
			data = intent.getStringExtra("waistline");
			if(!data.equals("0"))waistlineInput.setText(data);
			data = intent.getStringExtra("hipline");
			if(!data.equals("0"))hiplineInput.setText(data);
			// The id is stored on bustInput only, and save reads it back from there.
			bustInput.setTag(intent.getIntExtra("id", 0));
		}else {
			contentInput = (EditText)findViewById(R.id.content_input);
			contentInput.setTag(intent.getIntExtra("id", 0));
			String content = intent.getStringExtra("content");
			// Each action sets its own hint and length cap: age 9, bio 100, nickname 15, height
			// and weight 3.
			if(action.equals(getString(R.string.inputInfoActionAge))) {
				contentInput.setHint(getString(R.string.inputInfoHintAge));
				contentInput.setText(content);
				InputFilter[] fs = new InputFilter[]{new InputFilter.LengthFilter(9)};
				contentInput.setFilters(fs);
			}else if(action.equals(getString(R.string.inputInfoActionBio))) {
				contentInput.setHint(getString(R.string.inputInfoHintBio));
				InputFilter[] fs = new InputFilter[]{new InputFilter.LengthFilter(100)};
				contentInput.setFilters(fs);
				allowEmpty = false;
				contentInput.setText(content);
			}else if(action.equals(getString(R.string.inputInfoActionNickname))) {
				contentInput.setHint(getString(R.string.inputInfoHintNickname));
				InputFilter[] fs = new InputFilter[]{new InputFilter.LengthFilter(15)};
				contentInput.setFilters(fs);
				allowEmpty = false;
				contentInput.setText(content);
			}else if(action.equals(getString(R.string.inputInfoActionHeight))) {
				contentInput.setHint(getString(R.string.inputInfoHintHeight));
				contentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				contentInput.setSingleLine(true);
				// The unit is stored under a key so that the plain tag can still hold the id.
				// Incoming "170cm" is shown as "170", and save appends the unit again.
				contentInput.setTag(R.id.content_input,"cm");
				contentInput.setText(content.replace("cm", ""));
				InputFilter[] fs = new InputFilter[]{new InputFilter.LengthFilter(3)};
				contentInput.setFilters(fs);
			}else if(action.equals(getString(R.string.inputInfoActionWeight))) {
				contentInput.setHint(getString(R.string.inputInfoHintWeight));
				contentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				contentInput.setSingleLine(true);
				contentInput.setTag(R.id.content_input,"kg");
				contentInput.setText(content.replace("kg", ""));
				InputFilter[] fs = new InputFilter[]{new InputFilter.LengthFilter(3)};
				contentInput.setFilters(fs);
			}
			// Selecting the prefilled text lets the first keystroke replace it.
			contentInput.selectAll();
		}
	}

}
