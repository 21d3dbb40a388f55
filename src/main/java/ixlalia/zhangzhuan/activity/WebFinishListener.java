/*
 * Click listener that ends WebActivity with RESULT_OK, so the activity that started it receives
 * that code in onActivityResult.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.view.View;

final class WebFinishListener implements View.OnClickListener
{
	final WebActivity	activity;
	
	WebFinishListener(final WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
