/*
 * Orders entries by plain string comparison of their sort letters, except that "#" sorts after
 * every other value and ties only with itself.
 */
package com.brinezo.paredu.customerview;

import com.brinezo.paredu.bean.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// "#" 排在最后
		if (o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return 0;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		}else if (o1.getSortLetters().equals("#")) {
			return 1;
		}else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
