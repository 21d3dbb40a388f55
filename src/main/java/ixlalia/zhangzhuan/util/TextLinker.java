/*
 * Marks phone numbers and web addresses in a SpannableString as LinkSpans, and offers two input
 * checks.
 */
package ixlalia.zhangzhuan.util;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextLinker {

	public TextLinker() {

	}

	public static void linkify(SpannableString ss, LinkListener listener) {

		// Matches an 11-digit number starting with 1, a 7 to 13 digit number with an optional 3 or
		// 4 digit area code and dash such as 010-12345678, or one of three short numbers.
		Pattern pattern = Pattern
				.compile("1[0-9]{10}|(([0-9]{3,4}-)?[0-9]{7,13})|10086|10010|10000",
						Pattern.CASE_INSENSITIVE);

		Matcher matcher = pattern.matcher(ss);

		while (matcher.find()) {
			LinkSpan span = new LinkSpan(listener, LinkType.phone, "#475c8c",
					matcher.group());
			ss.setSpan(span, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		pattern = Pattern
				.compile("(((https|http)://)?([0-9a-zA-Z_/-/:\\+]+\\.)+[0-9a-zA-Z_]+\\/?)([0-9a-zA-Z_/-]+\\/?)*([0-9a-zA-Z_./-]+\\??)(([0-9a-zA-Z_/-/:\\+#%=*@!~',.\\\\]+\\&?)+)?",
						Pattern.CASE_INSENSITIVE);

		matcher = pattern.matcher(ss);

		while (matcher.find()) {
			LinkSpan span = new LinkSpan(listener, LinkType.web, "#475c8c",
					matcher.group());
			LinkSpan[] spans = ss.getSpans(matcher.start(), matcher.end(),
					LinkSpan.class);

			// a web link replaces any phone spans inside it
			for (LinkSpan existing : spans) {
				ss.removeSpan(existing);
			}

			ss.setSpan(span, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public static boolean isPhoneNumber(String text) {

		// The whole string must be exactly 11 digits starting with 1; "13812345678" passes,
		// "+8613812345678" does not.
		Pattern pattern = Pattern.compile("1[0-9]{10}",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}

	public static boolean hasMinLength(String text) {

		// At least 6 characters; a null text throws.
		return text.length() >= 6;
	}

}
