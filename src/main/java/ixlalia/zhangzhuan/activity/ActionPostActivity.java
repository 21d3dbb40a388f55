/*
 * A form for posting an action with a title, details, an execution time and a voting deadline.
 * Tapping either time field records it in pickedView and opens a shared date dialog.
 * showTimePicker opens the matching time dialog for the same field. submit validates the four
 * fields, parses both times and starts a background post thread behind a loading dialog.
 */
package ixlalia.zhangzhuan.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class ActionPostActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Captured once in onCreate. Both pickers are built lazily from it, so their starting values
	 * reflect the time the screen opened.
	 */
	Calendar calendar;
	DatePickerDialog datePicker;
	TimePickerDialog timePicker;
	
	private ImageButton backButton;
	private EditText titleInput;
	private EditText contentInput;
	private TextView startTimeView;
	private TextView deadlineView;
	
	/**
	 * The time field the pickers are currently filling. It is set before the date dialog opens,
	 * which lets both fields share one dialog.
	 */
	TextView pickedView;
	String username;
	
	private Button submitButton;
	LoadingDialog progressDialog;

	@Override
	public void onClick(View view) {
		View decorView;
		switch (view.getId()) {
		case R.id.sb_back:
			// Hides the soft keyboard before closing. peekDecorView returns null when the window
			// has no decor yet, so the check avoids using a missing token.
			decorView = getWindow().peekDecorView();
			if (decorView != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.ap_title:
		case R.id.ap_deadline:
			pickedView = (TextView) view;
			// Created once and reused for both fields; a tap while the dialog is already showing
			// does nothing.
			if (datePicker == null) {
				datePicker = new DatePickerDialog(this, new DatePickerListener(this), calendar.get(Calendar.YEAR), calendar
						.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
			if (!datePicker.isShowing()) {
				datePicker.show();
			}
			break;
		case R.id.ap_next_step:
			submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in field order and stop with a toast at the first empty field. Both times must
	 * parse as "yyyy-MM-dd HH:mm". The deadline must lie after the current time, and the execution
	 * time must not be earlier than the deadline; equal values pass. A parse failure only prints
	 * the stack trace, so no dialog is shown and no thread is started.
	 */
	final void submit() {
		String title = titleInput.getText().toString();
		String content = contentInput.getText().toString();
		String startTime = startTimeView.getText().toString();
		String deadline = deadlineView.getText().toString();
		if (title.equals("")) {
			Toast.makeText(this, getString(R.string.action_title), Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.equals("")) {
			Toast.makeText(this, getString(R.string.action_details), Toast.LENGTH_SHORT).show();
			return;
		}
		if (startTime.equals("")) {
			Toast.makeText(this, "请输入执行时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if (deadline.equals("")) {
			Toast.makeText(this, "请输入投票截止时间", Toast.LENGTH_SHORT).show();
			return;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = formatter.parse(startTime);
			long timestamp1 = date.getTime();
			date = formatter.parse(deadline);
			long timestamp2 = date.getTime();
			if (System.currentTimeMillis() > timestamp2) {
				Toast.makeText(this, "请输入正确投票截止时间", Toast.LENGTH_SHORT).show();
				return;
			}
			if (timestamp1 < timestamp2) {
				Toast.makeText(this, "请输入正确执行时间", Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog.show();
			PostActivityThread thread = new PostActivityThread(this, title, content, timestamp1, timestamp2);
			thread.start();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so that helper listeners can open it. Like the date dialog, it is created once, in
	 * 24-hour mode, and is not reopened while visible.
	 */
	static void showTimePicker(ActionPostActivity activity) {
		if (activity.timePicker == null) {
			activity.timePicker = new TimePickerDialog(activity, new ActionPostTimeSetListener(activity),
					activity.calendar.get(Calendar.HOUR_OF_DAY), activity.calendar.get(Calendar.MINUTE), true);
		}
		if (!activity.timePicker.isShowing()) {
			activity.timePicker.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 58 retries the submission with the current form contents; other results are
		// ignored.
		if (resultCode == RESULT_OK && requestCode == 58) {
			submit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_submit);
		backButton = (ImageButton) findViewById(R.id.sb_back);
		titleInput = (EditText) findViewById(R.id.action_post_title);
		contentInput = (EditText) findViewById(R.id.action_post_detail);
		startTimeView = (TextView) findViewById(R.id.ap_title);
		deadlineView = (TextView) findViewById(R.id.ap_deadline);
		submitButton = (Button) findViewById(R.id.ap_next_step);
		progressDialog = new LoadingDialog(this);
		username = getIntent().getStringExtra("username");
		ArrayAdapter<String> ddlAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.actions_deadline_choices));
		ddlAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		calendar = Calendar.getInstance();
		backButton.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		deadlineView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
	
}
