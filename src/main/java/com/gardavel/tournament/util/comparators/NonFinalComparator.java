/*
 * Orders players by score alone, highest first, with no tiebreaks, so equal scores compare as 0;
 * unlike the others it holds no Tournament.
 */
package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.data.Player;

import java.io.Serializable;
import java.util.Comparator;

public class NonFinalComparator implements Comparator<Player>, Serializable {
	private static final long serialVersionUID = 84086277900488905L;

	public int compare(Player first, Player second) {
		return second.getScore() - first.getScore(); // use standard bonus
														// score
	}

	public String toString() {
		return "Non-Final";
	}
}
