/*
 * Displays one task passed in the "action" intent extra: its title, subtitle, start and end times,
 * a four-slice pie chart and a text panel that describes the selected slice. onCreate fills the
 * views and sets the answer options from the task status. It then starts a fade on the detail text
 * and posts a tick runnable one second later. The chart reports slice selection back through
 * onIndexChanged, which rebuilds the detail text. The running flag is set in onCreate and cleared
 * by onDestroy or stopCountDown.
 */
package ixlalia.zhangzhuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Date;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.TaskItem;
import ixlalia.zhangzhuan.view.IndexCallback;
import ixlalia.zhangzhuan.view.PieChartView;

public class ActionCountDownActivity extends FragmentActivity implements IndexCallback {
	
	/**
	 * onCreate reads this straight from the intent extra, so the activity must be started with a
	 * serializable TaskItem under "action".
	 */
	TaskItem action;
	
	private PieChartView chartView;
	private TextView dateView, endDateView, createdView;
	private TextView titleView;
	RadioGroup optionGroup;
	private TextView detailView;
	private ImageButton backButton;
	TextView statusView;
	private Animation fadeAnimation;
	
	boolean running = false;
	/**
	 * Colour strings passed to the chart as labels; index i pairs with sliceValues[i].
	 */
	private String[] sliceColors = { "#FF0000", "#A9A9A9", "#F0F8FF", "#3CB371" };
	/**
	 * Filled in onCreate in the order reward, bonus, progress and score, the same order
	 * onIndexChanged uses for indices 0 to 3.
	 */
	private float[] sliceValues = new float[4];
	private int chartLimit = 100;
	private int chartStart = 0;
	private float chartStrokeWidth = 10.0f;
	
	Handler handler = new Handler();
	Runnable tickRunnable = new CountDownRunnable(this);

	/**
	 * Static access for helper classes that hold the activity. It only clears the flag and does
	 * not remove callbacks already posted to the handler.
	 */
	static void stopCountDown(ActionCountDownActivity activity) {
		activity.running = false;
	}

	/**
	 * Greys out the answer options once the voting time is over.
	 */
	final void flushOptionButton() {
		for (int i = 0; i < optionGroup.getChildCount(); i++) {
			optionGroup.getChildAt(i).setEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_countdown);
		backButton = (ImageButton) findViewById(R.id.sb_back);
		dateView = (TextView) findViewById(R.id.action_countdown_date);
		endDateView = (TextView) findViewById(R.id.action_countdown_enddate);
		createdView = (TextView) findViewById(R.id.ap_title);
		titleView = (TextView) findViewById(R.id.ap_deadline);
		statusView = (TextView) findViewById(R.id.action_countdown_title);
		chartView = (PieChartView) findViewById(R.id.count_down_chart);
		detailView = (TextView) findViewById(R.id.count_down_text);
		optionGroup = (RadioGroup) findViewById(R.id.ac_mode_group);
		action = (TaskItem) getIntent().getSerializableExtra("action");
		dateView.setText(action.getTitle());
		endDateView.setText(action.getSubtitle());
		createdView.setText(ModelApplication.dateFormat.format(new Date(action.getStartTime())));
		titleView.setText(getString(R.string.settings_deadline_expired, ModelApplication.dateFormat.format(new Date(action.getEndTime()))));
		// Options start non-clickable, so a task that already has an answer shows it read-only;
		// only the unanswered branch below makes them clickable again.
		for (int i = 0; i < optionGroup.getChildCount(); i++) {
			optionGroup.getChildAt(i).setClickable(false);
		}
		// Status 2, 1 and 3 map to confirm, deny and unknown. Any other status counts as
		// unanswered, and the options become clickable only while the end time is still in the
		// future.
		if (action.getStatus() == 2) {
			optionGroup.check(R.id.ac_confirm);
		} else if (action.getStatus() == 1) {
			optionGroup.check(R.id.ac_deny);
		} else if (action.getStatus() == 3) {
			optionGroup.check(R.id.ac_unknown);
		} else {
			if (action.getEndTime() > System.currentTimeMillis()) {
				for (int i = 0; i < optionGroup.getChildCount(); i++) {
					optionGroup.getChildAt(i).setClickable(true);
				}
			}
		}
		sliceValues[0] = (float) action.getRewardAmount();
		sliceValues[1] = (float) action.getBonusAmount();
		sliceValues[2] = (float) action.getProgress();
		sliceValues[3] = (float) action.getScore();
		chartView.setValues(sliceValues);
		chartView.setTotal(chartLimit);
		chartView.setLabels(sliceColors);
		chartView.setRotateSpeed(chartStrokeWidth);
		// The chart radius is a sixth of the screen width; for example, 720 px wide gives 120.
		chartView.setRadius(((ModelApplication) getApplication()).getScreenWidth(this) / 6);
		chartView.setStrokeWidth(chartStart);
		chartView.expandSeparation();
		chartView.resetOffsetDirection();
		fadeAnimation = AnimationUtils.loadAnimation(this, R.animator.fade);
		detailView.setText(getString(R.string.task_details, action.getRewardAmount(), action.getBonusAmount(), action.getScore()));
		// The flag must already be true when the first tick runs one second later.
		running = true;
		handler.postDelayed(tickRunnable, 1000);
		detailView.startAnimation(fadeAnimation);
		backButton.setOnClickListener(new ActionCountDownCloseListener(this));
		chartView.addListener(this);
		// The checked-change listener is attached after the check calls above, so selecting the
		// stored answer does not fire it.
		optionGroup.setOnCheckedChangeListener(new CountDownModeListener(this));
	}

	@Override
	public final void onIndexChanged(int index) {
		// Builds a value line such as "30%<label>" for the chosen slice, then appends each
		// comma-separated piece of that slice's text field on its own line. Indices 0 to 2 pick
		// reward, bonus and progress, and any other index falls through to score. For a reward of
		// 30 and text "a,b", the result is "30%<label>\na\nb\n".
		String info = "";
		if (index == 0) {
			info += new StringBuilder(String.valueOf(action.getRewardAmount())).append("%").append(getString(R.string.index_reward)).append("\n").toString();
			String[] tips = action.getIconUrl().split(",");
			for (String tip : tips) {
				info = new StringBuilder(String.valueOf(info)).append(tip).append("\n").toString();
			}
		} else if (index == 1) {
			info += new StringBuilder(String.valueOf(action.getBonusAmount())).append("%").append(getString(R.string.index_bonus)).append("\n").toString();
			String[] tips = action.getBonusText().split(",");
			for (String tip : tips) {
				info = new StringBuilder(String.valueOf(info)).append(tip).append("\n").toString();
			}
		} else if (index == 2) {
			info += new StringBuilder(String.valueOf(action.getProgress())).append("%").append(getString(R.string.index_progress)).append("\n").toString();
			String[] tips = action.getActionUrl().split(",");
			for (String tip : tips) {
				info = new StringBuilder(String.valueOf(info)).append(tip).append("\n").toString();
			}
		} else {
			info += new StringBuilder(String.valueOf(action.getScore())).append("%").append(getString(R.string.index_score)).append("\n").toString();
			String[] tips = action.getTip().split(",");
			for (String tip : tips) {
				info = new StringBuilder(String.valueOf(info)).append(tip).append("\n").toString();
			}
		}
		detailView.setText(info);
		// Replays the same fade animation on every selection.
		detailView.startAnimation(fadeAnimation);
	}

	@Override
	protected void onDestroy() {
		// The running flag mirrors the activity's lifetime: true from onCreate until here.
		running = false;
		super.onDestroy();
	}

}
