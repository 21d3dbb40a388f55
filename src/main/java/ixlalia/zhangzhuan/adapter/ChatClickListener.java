/*
 * Handles taps on a chat bubble. A state-2 message opens the resend dialog. A ready voice message
 * plays through the adapter's shared MediaPlayer with a 300 ms icon animation, and a ready picture
 * opens full screen. Messages not yet marked ready only show a wait toast.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;

import ixlalia.zhangzhuan.activity.PhotoShowActivity;
import ixlalia.zhangzhuan.model.KeyValuePair;
import ixlalia.zhangzhuan.model.ChatMessage;

/**
 * Handles taps on both rowView and progressRow. In state 2, the bubble (rowView, the parent of
 * progressRow) is handed to the resend dialog.
 */
final class ChatClickListener implements View.OnClickListener {
	ChatClickListener(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private final ChatAdapter adapter;

	public final void onClick(View view) {
		ChatMessage message = (ChatMessage) view.getTag();
		if (message.getSendState() == 2) {
			adapter.showResendDialog(view instanceof RelativeLayout ? view : (View) view.getParent());
		} else {
			RelativeLayout abstractLayout = null;
			// From a LinearLayout the bubble is its third child. Inside the bubble, child 3 is the
			// container whose first two children getView orders by side, so the ImageView is found
			// by its type.
			if (view instanceof LinearLayout) {
				abstractLayout = (RelativeLayout) (((LinearLayout) view)
						.getChildAt(2));
			} else if (view instanceof RelativeLayout) {
				abstractLayout = (RelativeLayout) view;
			}
			LinearLayout container = (LinearLayout) abstractLayout
					.getChildAt(3);
			View firstChild = container.getChildAt(0);
			ImageView playImage = firstChild instanceof ImageView ? (ImageView) firstChild
					: (ImageView) container.getChildAt(1);
			if (message != null) {
				if (message.getIconRes() != 0) {
					if (!message.isSelected()) { // 资源没有下载完
						Toast.makeText(adapter.context, "正在加载,请稍等", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (message.getIconRes() == 1) { // 播放声音
											// 指定声音文件
							File audioFile = new File(message.getTitle());
							if (audioFile.exists()) {
								// The player and its completion listener are created on first use
								// and then reset for each new clip.
								if (adapter.mediaPlayer == null) {
									adapter.mediaPlayer = new MediaPlayer();
									adapter.mediaPlayer
											.setOnCompletionListener(new PlaybackCompletionListener(
													adapter));
								}
								try {
									adapter.mediaPlayer.reset();
									adapter.mediaPlayer.setDataSource(audioFile
											.getAbsolutePath());
									adapter.mediaPlayer.prepare();
									// Any running clip is stopped before its timer is replaced, so
									// its icon is reset; playingMessage comes from the icon's tag
									// set in getView.
									if (adapter.progressTimer != null) { // 关闭旧定时器
										adapter.stopPlaying();
									}
									adapter.playingMessage = (ChatMessage) (playImage
											.getTag());
									adapter.voiceAnimTask = new FrameTimerTask(adapter,
											adapter.playingMessage);
									adapter.voiceAnimTask
											.setImageView(playImage);
									// A fresh Timer runs the frame task immediately and then every
									// 300 ms, and the completion listener stops it when the clip
									// ends.
									adapter.progressTimer = new Timer();
									adapter.progressTimer.schedule(
											adapter.voiceAnimTask, 0L, 300L);
									adapter.mediaPlayer.start();
								} catch (Exception exc) {
									exc.printStackTrace();
									adapter.stopPlaying();
								}
							} else {
								Toast.makeText(adapter.context, "播放异常",
										Toast.LENGTH_SHORT).show();
							}
						} else if (message.getIconRes() == 2) { // 浏览大图
							KeyValuePair pair = new KeyValuePair();
							pair.setValue(message.getTitle());
							Intent intent = new Intent(adapter.context,
									PhotoShowActivity.class);
							intent.putExtra("photo", message.getTitle());
							adapter.context.startActivity(intent);
						}
					}
				}
			}
		}
	}
}
