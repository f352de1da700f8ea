package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders players best first: higher score, then higher SoS, then higher total CP, then more
 * destroyed points.
 */
public class BaselineComparator implements DohyouScoringComparator,
		Serializable {
	private static final long serialVersionUID = 84086277900488905L;
	private Tournament tc;

	public BaselineComparator(Tournament tc) {
		this.tc = tc;
	}

	/**
	 * Negative means first ranks above second. Sorting with this gives descending standings.
	 */
	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) { // start same bonus score
			// if the SoS of these 2 players are the same, use CP
			System.out.println(second.getPlayerName() + ":"
					+ ScoreUtilities.calculateSoS(second, tc) + " ::: "
					+ first.getPlayerName() + ":"
					+ ScoreUtilities.calculateSoS(first, tc));
			// Doubles compared with == tie only on exact equality. Sums that differ by rounding
			// fall through to the SoS subtraction below.
			if (ScoreUtilities.calculateSoS(second, tc) 
					== ScoreUtilities.calculateSoS(first, tc)) {
				// if these 2 are the same, compare destroyed points
				if (ScoreUtilities.calculateTotCP(second, tc) 
					== ScoreUtilities.calculateTotCP(first, tc)) {
					// Last tie-breaker. Returns 0 when destroyed points also match, so such
					// players keep no defined order between them.
					return ScoreUtilities.calculateDestroyedPoints(second, tc)
							- ScoreUtilities.calculateDestroyedPoints(first, tc);
				}
				return ScoreUtilities.calculateTotCP(second, tc)
						- ScoreUtilities.calculateTotCP(first, tc);
			}
			// if the SoS of these 2 players are not the same, return
			double dblRetTemp = (ScoreUtilities.calculateSoS(second, tc) 
					- ScoreUtilities.calculateSoS(first, tc)); // use SoS to break
													// score ties
			// no other tie-breakers, return
			if (dblRetTemp < 0) {
				// The double difference is reduced to -1/0/1 rather than cast, so a gap like 0.5
				// is not truncated to 0.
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
		return "Standard";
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
		returnTemp.add(p.getPlayerName());
		returnTemp.add(p.getFaction());
		// The column order here must match the header text: score, SoS, CP, destroyed points.
		returnTemp.add((p.getScore()) + " ("
				+ (ScoreUtilities.calculateSoS(p, tc) 
						+ ")("
						+ (ScoreUtilities.calculateTotCP(p, tc))
						+ ")(" + (ScoreUtilities.calculateDestroyedPoints(p, tc)) 
						+ ")"));
		return returnTemp;
	}
}
