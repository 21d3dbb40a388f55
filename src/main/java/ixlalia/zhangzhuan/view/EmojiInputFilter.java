/*
 * Input filter that returns the edit text's faceManager.toSpannable conversion of the whole source
 * text, regardless of the start, end and destination positions.
 */
package ixlalia.zhangzhuan.view;

import android.text.InputFilter;
import android.text.Spanned;

final class EmojiInputFilter implements InputFilter {
	final FaceEditText editText;

	EmojiInputFilter(FaceEditText editText) {
		this.editText = editText;
	}
	
	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		String text = source.toString();
		return this.editText.faceManager.toSpannable(this.editText.getContext(), text);
	}
}
