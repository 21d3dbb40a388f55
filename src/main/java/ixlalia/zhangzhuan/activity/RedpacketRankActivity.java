/*
 * Shows a red packet ranking: a three-place podium header above a list of the remaining entries.
 * onCreate wires the back button and starts a RankLoadThread. The static showRank takes the
 * activity and the ranking list. It removes the first three entries for the podium and sizes the
 * header from a 480 px design width. It then starts the rotating view, fills each present podium
 * slot, and gives the rest of the list to a new adapter. onDestroy detaches the adapter and
 * releases the rotating view that showRank stored on the activity.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.UserProfile2;
import ixlalia.zhangzhuan.view.RotateView;
import mivarel.cjx.component.download.ImageLoader2;

public class RedpacketRankActivity extends Activity implements View.OnClickListener {

	ListView listView;
	/**
	 * Set only by showRank. onDestroy detaches the list only when this is non-null.
	 */
	RedpacketRankAdapter adapter;
	/**
	 * Stored so that onDestroy can release the view that showRank set up and started rotating.
	 */
	RotateView rotateView;

	// The first three entries are taken off the list for the podium header;
	// the rest go to the adapter.
	static void showRank(RedpacketRankActivity activity, List list) {
		// A null list builds nothing: no header and no adapter. Entries are removed from the
		// caller's own list. With fewer than three entries the missing places stay null; for
		// example, two entries fill first and second, leave third empty, and leave the adapter an
		// empty list.
		if (list != null) {
			UserProfile2 first;
			if (!list.isEmpty()) {
				first = (UserProfile2) list.get(0);
				list.remove(0);
			} else {
				first = null;
			}
			UserProfile2 second;
			if (!list.isEmpty()) {
				second = (UserProfile2) list.get(0);
				list.remove(0);
			} else {
				second = null;
			}
			UserProfile2 third;
			if (!list.isEmpty()) {
				third = (UserProfile2) list.get(0);
				list.remove(0);
			} else {
				third = null;
			}
			View header = LayoutInflater.from(activity).inflate(
					R.layout.header_redpacket_rank, null);
			View background = header.findViewById(R.id.rank_header_bg);
			activity.rotateView = (RotateView) header
					.findViewById(R.id.rank_rotate);
			int screenWidth = ((ModelApplication) activity.getApplication())
					.getScreenWidth(activity);
			// sizes are given for a 480px wide layout and scaled to the screen
			float scale = screenWidth / 480.0F;
			// On a 1080 px screen the scale is 2.25, and the header height is (int)(258 * 2.25) =
			// 580. The background and the rotate view both get this height.
			int headerHeight = (int) (258.0F * scale);
			ViewGroup.LayoutParams backgroundParams = background
					.getLayoutParams();
			backgroundParams.height = headerHeight;
			background.setLayoutParams(backgroundParams);
			ViewGroup.LayoutParams rotateParams = activity.rotateView
					.getLayoutParams();
			rotateParams.height = headerHeight;
			activity.rotateView.setLayoutParams(rotateParams);
			activity.rotateView.setup();
			activity.rotateView.startRotate();

			// Each podium block is a third of the width and 71/231 of the header height. At 1080
			// px this gives 360 by 178, since 580 * 71 / 231 = 178 after integer division.
			int blockWidth = screenWidth / 3;
			int blockHeight = headerHeight * 71 / 231;
			View secondBlock = header.findViewById(R.id.rank_second_block);
			View firstBlock = header.findViewById(R.id.rank_first_block);
			View thirdBlock = header.findViewById(R.id.rank_third_block);
			ViewGroup.LayoutParams secondBlockParams = secondBlock
					.getLayoutParams();
			secondBlockParams.width = blockWidth;
			secondBlockParams.height = blockHeight;
			secondBlock.setLayoutParams(secondBlockParams);
			ViewGroup.LayoutParams firstBlockParams = firstBlock
					.getLayoutParams();
			firstBlockParams.width = blockWidth;
			firstBlockParams.height = blockHeight;
			firstBlock.setLayoutParams(firstBlockParams);
			ViewGroup.LayoutParams thirdBlockParams = thirdBlock
					.getLayoutParams();
			thirdBlockParams.width = blockWidth;
			thirdBlockParams.height = blockHeight;
			thirdBlock.setLayoutParams(thirdBlockParams);

			ImageView secondAvatar = (ImageView) header
					.findViewById(R.id.rank_second_avatar);
			// Design sizes are 113 for first, 92 for second and 82 for third. At scale 2.25 these
			// become 254, 207 and 184 px after truncation, and each avatar is kept square.
			float secondSize = 92.0F * scale;
			RelativeLayout.LayoutParams secondParams = (RelativeLayout.LayoutParams) secondAvatar
					.getLayoutParams();
			// Second place is positioned from the left: 86 px left and 277 px top at scale 2.25.
			secondParams.leftMargin = (int) (38.5 * scale);
			secondParams.topMargin = (int) (123.5 * scale);
			secondParams.width = (int) secondSize;
			secondParams.height = secondParams.width;
			secondAvatar.setTag(ImageLoader2.widthTag,
					Integer.valueOf((int) secondSize));
			secondAvatar.setTag(ImageLoader2.heightTag,
					Integer.valueOf((int) secondSize));
			secondAvatar.setLayoutParams(secondParams);

			ImageView firstAvatar = (ImageView) header
					.findViewById(R.id.rank_first_avatar);
			float firstSize = 113.0F * scale;
			RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams) firstAvatar
					.getLayoutParams();
			// First place is left 430 px and top 219 px at scale 2.25, higher than the other two.
			firstParams.leftMargin = (int) (191.5 * scale);
			firstParams.topMargin = (int) (97.5 * scale);
			firstParams.width = (int) firstSize;
			firstParams.height = firstParams.width;
			firstAvatar.setTag(ImageLoader2.widthTag,
					Integer.valueOf((int) firstSize));
			firstAvatar.setTag(ImageLoader2.heightTag,
					Integer.valueOf((int) firstSize));
			firstAvatar.setLayoutParams(firstParams);

			ImageView thirdAvatar = (ImageView) header
					.findViewById(R.id.rank_third_avatar);
			float thirdSize = 82.0F * scale;
			RelativeLayout.LayoutParams thirdParams = (RelativeLayout.LayoutParams) thirdAvatar
					.getLayoutParams();
			// Third place is positioned from the right edge instead: 65 px right and 312 px top at
			// scale 2.25.
			thirdParams.rightMargin = (int) (29.0F * scale);
			thirdParams.topMargin = (int) (scale * 139.0F);
			thirdParams.width = (int) thirdSize;
			thirdParams.height = thirdParams.width;
			thirdAvatar.setTag(ImageLoader2.widthTag,
					Integer.valueOf((int) thirdSize));
			thirdAvatar.setTag(ImageLoader2.heightTag,
					Integer.valueOf((int) thirdSize));
			thirdAvatar.setLayoutParams(thirdParams);

			ModelApplication application = (ModelApplication) activity
					.getApplication();
			ImageLoader2 imageLoader = ImageLoader2.getInstance();
			// Each present slot shows the default avatar bitmap first, and a load starts only for
			// a non-empty URL. The URL comes from getPhone, the name label from getAddress and the
			// amount label from getAvatar. A null slot keeps the layout's own content.
			if (first != null) {
				String avatarUrl = first.getPhone();
				firstAvatar.setImageBitmap(application.getDefaultAvatar());
				if (avatarUrl != null && avatarUrl.length() > 0) {
					firstAvatar.setTag(ImageLoader2.urlTag, avatarUrl);
					firstAvatar.setTag(ImageLoader2.transformTag,
							Integer.valueOf(10002));
					imageLoader.load(activity, firstAvatar, avatarUrl);
				}
				((TextView) header.findViewById(R.id.rank_first_name))
						.setText(first.getAddress());
				((TextView) header.findViewById(R.id.rank_first_amount))
						.setText(first.getAvatar());
			}
			if (second != null) {
				String avatarUrl = second.getPhone();
				secondAvatar.setImageBitmap(application.getDefaultAvatar());
				if (avatarUrl != null && avatarUrl.length() > 0) {
					secondAvatar.setTag(ImageLoader2.urlTag, avatarUrl);
					secondAvatar.setTag(ImageLoader2.transformTag,
							Integer.valueOf(10002));
					imageLoader.load(activity, secondAvatar, avatarUrl);
				}
				((TextView) header.findViewById(R.id.rank_second_name))
						.setText(second.getAddress());
				((TextView) header.findViewById(R.id.rank_second_amount))
						.setText(second.getAvatar());
			}
			if (third != null) {
				String avatarUrl = third.getPhone();
				thirdAvatar.setImageBitmap(application.getDefaultAvatar());
				if (avatarUrl != null && avatarUrl.length() > 0) {
					thirdAvatar.setTag(ImageLoader2.urlTag, avatarUrl);
					thirdAvatar.setTag(ImageLoader2.transformTag,
							Integer.valueOf(10002));
					imageLoader.load(activity, thirdAvatar, avatarUrl);
				}
				((TextView) header.findViewById(R.id.rank_third_name))
						.setText(third.getAddress());
				((TextView) header.findViewById(R.id.rank_third_amount))
						.setText(third.getAvatar());
			}
			// The header is added before setAdapter, the order older ListView versions require.
			activity.listView.addHeaderView(header);
			// The adapter gets the list with the podium entries already removed.
			activity.adapter = new RedpacketRankAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_back: {
			finish();
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpacket_rank);

		findViewById(R.id.rank_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);

		// Ranking data loads on a separate thread that is given the activity.
		RankLoadThread thread = new RankLoadThread(this);
		thread.start();
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first. The list is then detached only if an adapter was set, and
		// the rotate view is released only if showRank created it.
		super.onDestroy();
		if (adapter != null) {
			listView.setAdapter(null);
			adapter = null;
		}
		if (rotateView != null) {
			rotateView.release();
			rotateView = null;
		}
	}
}
