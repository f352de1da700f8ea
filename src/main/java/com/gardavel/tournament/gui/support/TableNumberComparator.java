/*
 * Sorts table numbers ascending, with any negative number placed before the rest.
 */
package com.gardavel.tournament.gui.support;

import java.util.Comparator;

public class TableNumberComparator implements Comparator<Integer> {

	@Override
	public int compare(Integer o1, Integer o2) {
		if(o1 < 0)
			return -1;
		if(o2 < 0)
			return 1;
		return o1 - o2;
	}

}
