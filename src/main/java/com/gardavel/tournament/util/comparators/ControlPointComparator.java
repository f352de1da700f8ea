/*
 * Orders players for final rankings by score descending, then by the player's stored CP total,
 * then by strength of schedule computed from the held Tournament; the ranking row shows the same
 * three values in that order.
 */
package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControlPointComparator implements DohyouScoringComparator,
		Serializable {
	private static final long serialVersionUID = 480056538872721011L;
	private Tournament tc;

	public ControlPointComparator(Tournament tc) {
		this.tc = tc;
	}

	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) {
			// if the CP of these 2 players are the same, use SoS
			if (second.getCPTotal() == first.getCPTotal()) {
				// SoS is compared by the sign of its difference, so fractional values order
				// correctly instead of being truncated to an int.
				double dblRetTemp = (ScoreUtilities.calculateSoS(second, tc) 
						- ScoreUtilities.calculateSoS(first, tc)); // use SoS to break ties
				if (dblRetTemp < 0) {
					return -1;
				}
				else if (dblRetTemp > 0) {
					return 1;
				}
				else {
					return 0;
				}
			}
			return second.getCPTotal() - first.getCPTotal();
		}
		return second.getScore() - first.getScore();
	}

	public String toString() {
		return "Control Point";
	}

	@Override
	public List<String> getFinalRankingsHeaders() {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add("Name");
		returnTemp.add("Faction");
		returnTemp.add("Score (CP)(SoS)");
		return returnTemp;
	}

	@Override
	public List<String> getFinalRankingRow(Player p) {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add(p.getPlayerName());
		returnTemp.add(p.getFaction());
		returnTemp.add(p.getScore()
				+ " (" + p.getCPTotal() + ")" 
				+ "(" + ScoreUtilities.calculateSoS(p, tc) + ")");
		return returnTemp;
	}
}
