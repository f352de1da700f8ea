/*
 * Orders games by ascending table number, computed as the difference of the two numbers.
 */
package com.gardavel.tournament.util;

import com.gardavel.tournament.data.Game;

import java.util.Comparator;

public class GameTableSorter implements Comparator<Game> {

	@Override
	public int compare(Game arg0, Game arg1) {
		return arg0.getTableNumber() - arg1.getTableNumber();
	}

}
