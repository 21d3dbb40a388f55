package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import ixlalia.zhangzhuan.R;

/**
 * Press and hold to record a voice message (AMR) into saveDir. Releasing hands it to the callback
 * as (saveDir, fileName); sliding the finger up off the button and releasing cancels
 * and deletes it. A recording stops by itself after MAX_LENGTH.
 */
public class RecordButton extends Button {
	static final int MAX_LENGTH = 60000;
	static final int MIN_LENGTH = 1000;

	final Handler handler = new Handler();
	final Runnable volumeUpdater = new VolumeUpdateRunnable(this);
	final Runnable stopRunnable = new RecordStopRunnable(this);
	/** Ends with a path separator. */
	String saveDir;
	String fileName;
	ImageView volumeView;
	TwoStringListener callback;
	MediaRecorder recorder;
	long startTime;
	boolean canceling = false;
	/** Set on a press until RecordStartRunnable has run. */
	boolean startPending = false;

	public RecordButton(Context context) {
		super(context);
		setText("按住 说话");
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	public final void setVolumeView(ImageView view) {
		volumeView = view;
	}

	public final void setSavePath(String path) {
		saveDir = path;
	}

	public final void setCallback(TwoStringListener listener) {
		callback = listener;
	}

	public final void release() {
		handler.removeCallbacksAndMessages(null);
		stopRecording();
		callback = null;
		volumeView = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			canceling = false;
			setText("松开 结束");
			fileName = System.currentTimeMillis() + ".amr";
			startPending = true;
			handler.post(new RecordStartRunnable(this));
			return true;
		case MotionEvent.ACTION_MOVE:
			// Above the top edge of the button a release cancels.
			boolean out = event.getY() < 0;
			if (out != canceling) {
				canceling = out;
				setText(out ? "松开手指，取消发送" : "松开 结束");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			setText("按住 说话");
			// Posted, so they run after a RecordStartRunnable still pending. Nothing is pending
			// once the maximum length has ended the recording.
			if (canceling || event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (startPending || recorder != null)
					handler.post(new RecordCancelRunnable(this));
			} else {
				handler.post(stopRunnable);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Started from RecordStartRunnable. */
	final void startRecording() {
		startPending = false;
		if (saveDir == null)
			return;
		new File(saveDir).mkdirs();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(saveDir + fileName);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
			return;
		}
		startTime = SystemClock.uptimeMillis();
		if (volumeView != null) {
			volumeView.setImageResource(R.drawable.record_volume);
			volumeView.setImageLevel(0);
			volumeView.setVisibility(View.VISIBLE);
		}
		handler.postDelayed(stopRunnable, MAX_LENGTH);
	}

	final void stopRecording() {
		handler.removeCallbacks(volumeUpdater);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when nothing was recorded yet
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
		if (volumeView != null)
			volumeView.setVisibility(View.GONE);
	}

	/** Stops and sends the recording; one shorter than MIN_LENGTH is deleted with a hint. */
	final void finishRecording() {
		handler.removeCallbacks(stopRunnable);
		if (recorder == null)
			return;
		long length = SystemClock.uptimeMillis() - startTime;
		stopRecording();
		String path = saveDir + fileName;
		if (length < MIN_LENGTH) {
			new File(path).delete();
			Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
		} else if (callback != null) {
			callback.onValues(saveDir, fileName);
		}
	}

	/** False once recording has ended. */
	final boolean updateVolume() {
		if (recorder == null)
			return false;
		if (volumeView != null)
			volumeView.setImageLevel(Math.min(10000, recorder.getMaxAmplitude() * 10000 / 32767));
		return true;
	}
}
