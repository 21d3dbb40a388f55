/*
 * Click listener that closes ApplyActivity, first hiding the soft keyboard so it does not stay on
 * screen.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener
{
	final ApplyActivity activity;
	
	HideKeyboardClickListener(final ApplyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v)
	{
		View peek = activity.getWindow().peekDecorView();
		// With no decor view there is no window token to hide the keyboard from, so the activity
		// just finishes.
		if (peek != null) 
		{
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					peek.getWindowToken(), 0);
		}
		activity.finish();
	}
}
