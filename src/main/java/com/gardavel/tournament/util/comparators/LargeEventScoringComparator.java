package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Like the standard ordering but uses the large-event SoS: score, then that SoS, then total CP,
 * then destroyed points.
 */
public class LargeEventScoringComparator implements DohyouScoringComparator, Serializable{
	private static final long serialVersionUID = 4586450951317362012L;
	private Tournament tc;

	public LargeEventScoringComparator(Tournament tc) {
		this.tc = tc;
	}

	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) { // start same bonus score
			// if the SoS of these 2 players are the same, use CP
			if (ScoreUtilities.calculateLargeEventSoS(second, tc)
					== ScoreUtilities.calculateLargeEventSoS(first, tc)) {
				// if these 2 are the same, compare destroyed points
				if (ScoreUtilities.calculateTotCP(second, tc)
						== ScoreUtilities.calculateTotCP(first, tc)) {
					// Returns 0 when destroyed points also tie, so such players are left in no set
					// order.
					return ScoreUtilities.calculateDestroyedPoints(second, tc)
							- ScoreUtilities.calculateDestroyedPoints(first, tc);
				}
				return ScoreUtilities.calculateTotCP(second, tc)
						- ScoreUtilities.calculateTotCP(first, tc);
			}
			// if the SoS of these 2 players are not the same, return
			double dblRetTemp = (ScoreUtilities.calculateLargeEventSoS(second, tc) 
					- ScoreUtilities.calculateLargeEventSoS(first, tc)); // use SoS to break
													// score ties
			// no other tie-breakers, return
			if (dblRetTemp < 0) {
				return -1;
			} else if (dblRetTemp > 0) {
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
		return "Standard Large Event";
	}

	@Override
	public List<String> getFinalRankingsHeaders() {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add("Name");
		returnTemp.add("Faction");
		returnTemp.add("Score (SoS)(CP)(PC Destroyed)");
		return returnTemp;
	}

	@Override
	public List<String> getFinalRankingRow(Player p) {
		ArrayList<String> returnTemp = new ArrayList<String>();
		// "###.##" prints at most two decimals and drops trailing zeros. For example, 12.345
		// prints as 12.35 and 12.0 as 12.
		String t = (new DecimalFormat("###.##")).format(ScoreUtilities.calculateLargeEventSoS(p, tc));
		returnTemp.add(p.getPlayerName());
		returnTemp.add(p.getFaction());
		// CP here comes from getCPTotal, while compare ranks on calculateTotCP.
		returnTemp.add((p.getScore()) + " ("
				+ t + ")("
				+ (p.getCPTotal()) + ")("
				+ (ScoreUtilities.calculateDestroyedPoints(p, tc)) + ")");
		return returnTemp;
	}
}
