package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Score, then SoS, then CP total, all descending. It has no ranking table methods.
 */
public class FinalRankingComparator implements Comparator<Player>, Serializable {
	private static final long serialVersionUID = 84086277900488905L;
	private Tournament tc;

	public FinalRankingComparator(Tournament tc) {
		this.tc = tc;
	}

	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) { // start same bonus score
			// if the SoS of these 2 players are the same, use CP
			if (ScoreUtilities.calculateSoS(second, tc) 
					== ScoreUtilities.calculateSoS(first, tc)) {
				// if these 2 are the same, compare CP
				return second.getCPTotal() - first.getCPTotal();
			}
			// Exact double equality above sends near-equal SoS values here. The sign of the
			// difference decides the order.
			double sosTemp = ScoreUtilities.calculateSoS(second, tc) - ScoreUtilities.calculateSoS(first, tc); // use SoS to break ties
			if (sosTemp < 0) {
				return -1;
			} else if (sosTemp > 0) {
				return 1;
			} else {
				return 0;
			}
		} else {
			return second.getScore() - first.getScore(); // use standard bonus
														// score
		}
	}

	public String toString() {
		return "Standard FR";
	}

}
