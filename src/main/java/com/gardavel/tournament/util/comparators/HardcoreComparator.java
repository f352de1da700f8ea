/*
 * Ranks players by score descending, then by total assassinations, then by destroyed points, then
 * by total CP. Each tiebreak is computed through ScoreUtilities against the held Tournament. The
 * ranking row prints score, assassinations, destroyed points and the player's stored CP total.
 */
package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HardcoreComparator implements DohyouScoringComparator, Serializable {
	private Tournament tc;
	private static final long serialVersionUID = 8984731441391123489L;

	public HardcoreComparator(Tournament tc) {
		this.tc = tc;
	}

	/**
	 * Each tier compares second against first, so the player with the larger value sorts earlier;
	 * the next tier is reached only on an exact tie.
	 */
	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) {
			// if the # of assassin wins these 2 players are the same, use VP
			if (ScoreUtilities.calculateTotalAssassinations(first, tc) 
					== ScoreUtilities.calculateTotalAssassinations(second, tc)) {
				// if these 2 are the same, compare CP
				if (ScoreUtilities.calculateDestroyedPoints(first, tc) 
					== ScoreUtilities.calculateDestroyedPoints(second, tc)) {
					// Players who match on all four values compare as equal.
					if (ScoreUtilities.calculateTotCP(first, tc) 
							== ScoreUtilities.calculateTotCP(second, tc)) {
						return 0;
					}
					return ScoreUtilities.calculateTotCP(second, tc)
							- ScoreUtilities.calculateTotCP(first, tc);
				}
				// Destroyed points are reduced to -1, 0 or 1 by the sign of their difference.
				double dblRetTemp = ScoreUtilities.calculateDestroyedPoints(second, tc) 
						- ScoreUtilities.calculateDestroyedPoints(first, tc); // use destroyed points to break
												// ties
				if (dblRetTemp < 0) {
					return -1;
				} else if (dblRetTemp > 0) {
					return 1;
				} else {
					return 0;
				}
			}
			// When first has 3 assassinations and second has 1, this returns 1 - 3 = -2, placing
			// first ahead.
			return ScoreUtilities.calculateTotalAssassinations(second, tc)
					- ScoreUtilities.calculateTotalAssassinations(
							first, tc);
		}
		return second.getScore() - first.getScore(); // use standard bonus
													// score
	}

	public String toString() {
		return "Hardcore";
	}

	@Override
	public List<String> getFinalRankingsHeaders() {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add("Name");
		returnTemp.add("Faction");
		returnTemp.add("Score (Assassin)(VP)(CP)");
		return returnTemp;
	}

	@Override
	public List<String> getFinalRankingRow(Player p) {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add(p.getPlayerName());
		returnTemp.add(p.getFaction());
		returnTemp.add((p.getScore()) + " ("
				+ (ScoreUtilities.calculateTotalAssassinations(p, tc)) 
				+ ")("
				+ (ScoreUtilities.calculateDestroyedPoints(p, tc)) 
				+ ")("
				+ (p.getCPTotal()) + ")");
		return returnTemp;
	}
}
