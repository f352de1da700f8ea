/*
 * Ranks players for final standings, highest first: by score, then by won games that were neither
 * byes nor scenario wins, then by destroyed points, then by total CP. Every tiebreak value is
 * recomputed from the held Tournament on each compare. The ranking row formats the same values in
 * the same order, so the table shows what decided the order.
 */
package com.gardavel.tournament.util.comparators;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.util.ScoreUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CasterKillComparator implements DohyouScoringComparator, Serializable {
	private static final long serialVersionUID = 5013653861635634992L;
	/**
	 * Tournament whose game list feeds every tiebreak; set only by the constructor.
	 */
	private Tournament tc;

	public CasterKillComparator(Tournament tc) {
		this.tc = tc;
	}

	/**
	 * Every tier subtracts first's value from second's, so larger values sort first; for scores 10
	 * and 8, compare(10-player, 8-player) returns 8 - 10 = -2.
	 */
	public int compare(Player first, Player second) {
		if (first.getScore() == second.getScore()) {
			// if the # of assassin wins these 2 players are the same, use VP
			if (calculateKillWins(first) 
					== calculateKillWins(second)) {
				// if these 2 are the same, compare CP
				if (ScoreUtilities.calculateDestroyedPoints(second, tc) 
					== ScoreUtilities.calculateDestroyedPoints(first, tc)) {
					return ScoreUtilities.calculateTotCP(second, tc)
							- ScoreUtilities.calculateTotCP(first, tc);
				}
				// Only the sign of the destroyed points difference is returned, as -1, 0 or 1.
				double destroyedPointsTemp = ScoreUtilities.calculateDestroyedPoints(second, tc) - ScoreUtilities.calculateDestroyedPoints(first, tc); // use destroyed points to break ties
				if (destroyedPointsTemp < 0) {
					return -1;
				} else if (destroyedPointsTemp > 0) {
					return 1;
				} else {
					return 0;
				}
			}
			return calculateKillWins(second)
					- calculateKillWins(first);
		}
		return second.getScore() - first.getScore();
	}
	
	/**
	 * Counts games that who took part in, skipping byes and scenario wins, where who's own stats
	 * entry marks a win; returns zero when there are none.
	 */
	public int calculateKillWins(Player who) {
		int retTemp = 0;
		ArrayList<Game> tempList = new ArrayList<Game>();
		// find all games the user played in that weren't a bye or scenario win
		for (Game g: tc.getGameList()) {
			if (g.didPlayerParticipate(who)
					&& !g.isBye() && !g.isScenarioWin()) {
				tempList.add(g);
			}
		}
		// count the games among these that the given player won
		for (Game g: tempList) {
			for (PlayerGameStats pgs: g.getPlayerGameStatsList()) {
				if (pgs.didIWin() && pgs.getPlayer().equals(who) ) {
					retTemp++;
				}
			}
		}
		return retTemp;
	}

	public String toString() {
		return "Caster Kill";
	}

	@Override
	public List<String> getFinalRankingsHeaders() {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add("Name");
		returnTemp.add("Faction");
		returnTemp.add("Score (Assassin Wins)(PC Dest)(CP)");
		return returnTemp;
	}

	@Override
	public List<String> getFinalRankingRow(Player p) {
		ArrayList<String> returnTemp = new ArrayList<String>();
		returnTemp.add(p.getPlayerName());
		returnTemp.add(p.getFaction());
		returnTemp.add((p.getScore()) + " ("
				+(calculateKillWins(p)) 
				+ ")("
				+ (ScoreUtilities.calculateDestroyedPoints(p, tc)) 
				+ ")("
				+ (ScoreUtilities.calculateTotCP(p, tc)) 
				+ ")");
		return returnTemp;
	}
}
