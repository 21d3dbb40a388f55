/*
 * Input filter for InfoInputActivity that lets every edit through, whatever its source range or
 * destination position.
 */
package ixlalia.zhangzhuan.activity;

import android.text.InputFilter;
import android.text.Spanned;

final class EmptyInputFilter implements InputFilter {

	final InfoInputActivity activity;
	
	EmptyInputFilter(InfoInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// null accepts the input unchanged
		return null;
	}
}
