/*
 * Per-player tiebreak totals over a tournament's games. Each method first keeps only the non-bye
 * games the player took part in. It then reads either the player's own side or the opponent's side
 * of each game's two stats entries, choosing index 0 when that entry's player equals the player
 * and index 1 otherwise. It adds up one figure per method: opponent scores, averaged opponent
 * scores, CP, destroyed points, assassination wins or scenario wins.
 */
package com.gardavel.tournament.util;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;

import java.util.ArrayList;

public class ScoreUtilities {
	/**
	 * Adds each opponent's score per game played, so an opponent with 6 points over 3 games adds
	 * 2.0; an opponent still on zero adds 1 divided by the current round, which is 0.25 in round
	 * 4.
	 */
	public static double calculateLargeEventSoS(Player who, Tournament tc) {
		double retTemp = 0.0;
		ArrayList<Game> gameList = new ArrayList<Game>();
		for (Game g : tc.getGameList()) {
			if (g.didPlayerParticipate(who) && !g.isBye()) {
				gameList.add(g);
			}
		}
		
		Player otherGuy = null;
		Game temp = null;
		for (int x = 0; x < gameList.size(); x++) {
			temp = gameList.get(x);
			if (temp.getPlayerGameStatsList().get(0).getPlayer().equals(who)) {
				otherGuy = temp.getPlayerGameStatsList().get(1).getPlayer();
			} else {
				otherGuy = temp.getPlayerGameStatsList().get(0).getPlayer();
			}

			// don't drag down your average score in the early rounds with a bunch of zeroes
			if (otherGuy.getScore() > 0) {
				retTemp += ((double)otherGuy.getScore() / (double)otherGuy.getGameCount());
			} else {
				retTemp += 1.0/(double)tc.getCurrentRound();
			}
		}
		
		return retTemp;
	}
	
	/**
	 * Same opponent total as PlayerScoreComparator.calculateSoS, summed as an int and widened to
	 * double on return.
	 */
	public static double calculateSoS(Player who, Tournament tc) {
		int retTemp = 0;
		ArrayList<Game> gameList = new ArrayList<Game>();
		for (Game g : tc.getGameList()) {
			if (g.didPlayerParticipate(who) && !g.isBye()) {
				gameList.add(g);
			}
		}
		
		Player otherGuy = null;
		Game temp = null;
		for (int x = 0; x < gameList.size(); x++) {
			temp = gameList.get(x);
			if (temp.getPlayerGameStatsList().get(0).getPlayer().equals(who)) {
				otherGuy = temp.getPlayerGameStatsList().get(1).getPlayer();
			} else {
				otherGuy = temp.getPlayerGameStatsList().get(0).getPlayer();
			}
			
			retTemp += otherGuy.getScore();
		}
		
		return retTemp;
	}
	
	/**
	 * Adds the player's own CP from their side of each game, not the opponent's.
	 */
	public static int calculateTotCP(Player who, Tournament tc) {
		int retTemp = 0;
		ArrayList<Game> gameList = new ArrayList<Game>();
		for (Game g : tc.getGameList()) {
			if (g.didPlayerParticipate(who) && !g.isBye()) {
				gameList.add(g);
			}
		}
		
		Game temp = null;
		for (int x = 0; x < gameList.size(); x++) {
			temp = gameList.get(x);
			if (temp.getPlayerGameStatsList().get(0).getPlayer().equals(who)) {
				retTemp += temp.getPlayerGameStatsList().get(0).getCP();
			} else {
				retTemp += temp.getPlayerGameStatsList().get(1).getCP();
			}
		}
		
		return retTemp;
	}
	
	/**
	 * Sums the player's own destroyed points across those games.
	 */
	public static int calculateDestroyedPoints(Player who, Tournament tc) {
		int retTemp = 0;
		ArrayList<Game> gameList = new ArrayList<Game>();
		for (Game g : tc.getGameList()) {
			if (g.didPlayerParticipate(who) && !g.isBye()) {
				gameList.add(g);
			}
		}
		
		Game temp = null;
		for (int x = 0; x < gameList.size(); x++) {
			temp = gameList.get(x);
			if (temp.getPlayerGameStatsList().get(0).getPlayer().equals(who)) {
				retTemp += temp.getPlayerGameStatsList().get(0).getDestroyedPoints();
			} else {
				retTemp += temp.getPlayerGameStatsList().get(1).getDestroyedPoints();
			}
		}
		
		return retTemp;
	}
	
	/**
	 * Counts a game only when the player's own entry won and the game is flagged as won by
	 * assassination; a win by other means adds nothing.
	 */
	public static int calculateTotalAssassinations(Player who, Tournament tc) {
		int retTemp = 0;
		ArrayList<Game> gameList = new ArrayList<Game>();
		for (Game g : tc.getGameList()) {
			if (g.didPlayerParticipate(who) && !g.isBye()) {
				gameList.add(g);
			}
		}
		
		Game temp = null;
		for (int x = 0; x < gameList.size(); x++) {
			temp = gameList.get(x);
			if (temp.getPlayerGameStatsList().get(0).getPlayer().equals(who)) {
				retTemp += temp.getPlayerGameStatsList().get(0).didIWin() && temp.isWonByAssassination() ? 1 : 0;
			} else {
				retTemp += temp.getPlayerGameStatsList().get(1).didIWin() && temp.isWonByAssassination() ? 1 : 0;
			}
		}
		
		return retTemp;
	}
	
	/**
	 * Unlike the other methods, this one filters on the scenario-win flag first, then checks every
	 * stats entry and counts only winning entries that belong to this player.
	 */
	public static int calculateScenarioWins(Player who, Tournament tc) {
		int retTemp = 0;
		ArrayList<Game> tempList = new ArrayList<Game>();
		for (Game g : tc.getGameList()) {
			if (g.didPlayerParticipate(who) && !g.isBye() && g.isScenarioWin()) {
				tempList.add(g);
			}
		}
		
		for (Game g : tempList) {
			for (PlayerGameStats pgs : g.getPlayerGameStatsList()) {
				if (!pgs.didIWin()) {
					continue;
				}
				
				if (pgs.getPlayer().equals(who)) {
					retTemp++;
				}
			}
		}
		
		return retTemp;
	}
}
