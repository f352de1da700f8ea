/*
 * Sorts players by score, highest first, breaking ties by strength of schedule, also highest
 * first.
 */
package com.gardavel.tournament.util;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;

import java.util.ArrayList;
import java.util.Comparator;

public class PlayerScoreComparator implements Comparator<Player> {
	private Tournament tc;

	public PlayerScoreComparator(Tournament tc) {
		this.tc = tc;
	}

	@Override
	public int compare(Player arg0, Player arg1) {
		if (arg0.getScore() == arg1.getScore()) {
			// SoS is rescanned from the whole game list on each tied comparison.
			return (calculateSoS(arg1) - calculateSoS(arg0));
		}

		return arg1.getScore() - arg0.getScore();
	}

	/**
	 * Sum of the scores of every opponent met in non-bye games; opponents with scores 3 and 5 give
	 * 8.
	 */
	public int calculateSoS(Player who) {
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
			// The opponent is whichever of the two stats entries is not this player.
			if (temp.getPlayerGameStatsList().get(0).getPlayer().equals(who)) {
				otherGuy = temp.getPlayerGameStatsList().get(1).getPlayer();
			} else {
				otherGuy = temp.getPlayerGameStatsList().get(0).getPlayer();
			}
			
			retTemp += otherGuy.getScore();
		}
		
		return retTemp;
	}

}
