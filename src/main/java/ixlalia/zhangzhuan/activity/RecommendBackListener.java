/*
 * Click listener that closes the recommendation screen by finishing its activity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class RecommendBackListener implements View.OnClickListener {
	final RecommendActivity activity;
	RecommendBackListener(RecommendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
