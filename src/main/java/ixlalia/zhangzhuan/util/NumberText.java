package ixlalia.zhangzhuan.util;

/**
 * Reads the whole numbers that users type into number fields.
 */
public final class NumberText {

	private NumberText() {
	}

	/**
	 * The text as an int, or 0 when it is empty, not a plain integer or past int's range, so that
	 * such input meets the same prompt as a typed zero.
	 */
	public static int parseIntOrZero(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
