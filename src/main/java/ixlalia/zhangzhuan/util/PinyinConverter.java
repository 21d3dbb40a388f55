/*
 * Turns Chinese text into lowercase, toneless pinyin through pinyin4j, so names can be sorted by
 * their letters. One shared instance holds the output format, which the constructor sets.
 */
package ixlalia.zhangzhuan.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于按姓名首字母排序
 */
public final class PinyinConverter {
	private static PinyinConverter instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinConverter() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	/**
	 * 每个汉字换成它的第一个读音（小写、无声调），其他字符原样保留，例如"张a"得到"zhanga"
	 */
	public String toPinyin(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// The character itself is kept when pinyin4j gives no reading (a non-Chinese
			// character) or only logged a format error. A character with several readings uses the
			// first, so the sort follows pinyin4j's order of readings.
			if (readings != null && readings.length > 0) {
				builder.append(readings[0]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
