/*
 * Ranks players by score, then by scenario wins, then by strength of schedule, then by the
 * player's stored CP total, all descending. Scenario wins and SoS come from ScoreUtilities with
 * the held Tournament; the ranking row shows those tiebreakers in the same order.
 */
package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScenarioWinComparator implements DohyouScoringComparator, Serializable {
	private static final long serialVersionUID = 8435043760948928986L;
	private Tournament tc;

	public ScenarioWinComparator(Tournament tc) {
		this.tc = tc;
	}

	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) {
			// if the scenario wins of these 2 players are the same, use SoS, then CP
			if (ScoreUtilities.calculateScenarioWins(first, tc) == ScoreUtilities.calculateScenarioWins(second, tc)) {
				// With equal scenario wins, equal SoS falls through to CP; otherwise the sign of
				// the SoS difference decides.
				if (ScoreUtilities.calculateSoS(second, tc) == ScoreUtilities.calculateSoS(first, tc))
					return second.getCPTotal() - first.getCPTotal();
				else {
					double dblRetTemp = ScoreUtilities.calculateSoS(second, tc) - ScoreUtilities.calculateSoS(first, tc); // use SoS to break ties
					if (dblRetTemp < 0) {
						return -1;
					} else if (dblRetTemp > 0) {
						return 1;
					} else {
						return 0;
					}
				}
			}
			// Reached only when scores tie and scenario wins differ; 2 wins for second against 4
			// for first gives -2, keeping first ahead.
			return ScoreUtilities.calculateScenarioWins(second, tc)
					- ScoreUtilities.calculateScenarioWins(first, tc);
		}
		return second.getScore() - first.getScore();
	}

	public String toString() {
		return "Scenario Win";
	}

	@Override
	public List<String> getFinalRankingsHeaders() {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add("Name");
		returnTemp.add("Faction");
		returnTemp.add("Score (Scenario Wins)(SoS)(CP)");
		return returnTemp;
	}

	@Override
	public List<String> getFinalRankingRow(Player p) {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add(p.getPlayerName());
		returnTemp.add(p.getFaction());
		// Cell order matches the header: score, then the three tiebreakers in the order compare
		// applies them.
		returnTemp.add( p.getScore()
				+ " (" + ScoreUtilities.calculateScenarioWins(p, tc) + ")("
				+ ScoreUtilities.calculateSoS(p, tc) + ")("
				+ p.getCPTotal() + ")");
		return returnTemp;
	}
}
