/*
 * Character span that colors link text without an underline and forwards taps to a LinkListener
 * along with its type and matched text.
 */
package ixlalia.zhangzhuan.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class LinkSpan extends CharacterStyle implements UpdateAppearance {

	String color;
	String text;
	LinkType type;
	LinkListener listener;

	public LinkSpan(LinkListener listener, LinkType type, String color,
			String text) {

		this.color = color;
		this.text = text;
		this.type = type;
		this.listener = listener;
	}

	public final void click() {

		if (listener != null) {
			listener.onLinkClick(type, text);
		}
	}

	@Override
	public void updateDrawState(TextPaint tp) {

		// Parses the color string on every redraw; an unparsable string makes parseColor throw.
		tp.setColor(Color.parseColor(color));
		tp.setUnderlineText(false);
	}
}
