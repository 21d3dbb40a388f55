/*
 * Orders city maps by their "key" string and puts "#" keys after every other key.
 */
package ixlalia.zhangzhuan.activity;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 城市键值比较器
 * 
 * @name CityKeyComparator
 */
final class CityKeyComparator implements Comparator {
	final CityActivity activity;

	CityKeyComparator(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final int compare(Object city1, Object city2) {
		HashMap map1 = (HashMap) city1;
		HashMap map2 = (HashMap) city2;
		// 键为"#"的城市排在最后
		if (((String) map2.get("key")).equals("#")) {
			return -1;
		}
		if (((String) map1.get("key")).equals("#")) {
			return 1;
		}
		// Any other pair compares as plain strings, so "A" sorts before "B".
		return ((String) map1.get("key")).compareTo((String) map2.get("key"));
	}
}
