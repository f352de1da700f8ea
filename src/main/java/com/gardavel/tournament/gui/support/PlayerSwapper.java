package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.data.Round;

public class PlayerSwapper {

	/**
	 * Swaps two players between games. Both games' results are cleared first because they no
	 * longer match who played.
	 */
	public static void swapPlayers(Game firstGame, Player firstPlayer, Game secondGame, Player secondPlayer, Tournament tc) {
		PlayerGameStats firstPGS = null, secondPGS = null;
		
		// Swap normally unless both games are byes
		if(!firstGame.isBye() || !secondGame.isBye()) {
			firstGame.setFinished(false);
			firstGame.setFullTimeUsed(false);
			firstGame.setNotes("");
			firstGame.setScenarioWin(false);
			secondGame.setFinished(false);
			secondGame.setFullTimeUsed(false);
			secondGame.setNotes("");
			secondGame.setScenarioWin(false);
			
			for(PlayerGameStats pgs : firstGame.getPlayerGameStatsList()) {
				// Set PGS info to nothing
				pgs.setWon(false);
				pgs.setCP(0);
				pgs.setUsedTimeExt(false);
				if(pgs.getPlayer().equals(firstPlayer))
					firstPGS = pgs;
			}
			for(PlayerGameStats pgs : secondGame.getPlayerGameStatsList()) {
				// Set PGS info to nothing
				pgs.setWon(false);
				pgs.setCP(0);
				pgs.setUsedTimeExt(false);
				if(pgs.getPlayer().equals(secondPlayer))
					secondPGS = pgs;
			}
			
			// Check that both players were found
			if(firstPGS != null && secondPGS != null) {
				// Removal and re-adding happen after the loops, never while iterating a stats
				// list.
				firstGame.getPlayerGameStatsList().remove(firstPGS);
				secondGame.getPlayerGameStatsList().remove(secondPGS);
				
				secondGame.getPlayerGameStatsList().add(firstPGS);
				firstGame.getPlayerGameStatsList().add(secondPGS);
				
				// Bye status is recomputed on both games after their lists change size.
				firstGame.setBye();
				secondGame.setBye();
			} else 
				System.err.println("Error in swapPlayers with finding PGSes : " + firstPGS + " " + secondPGS);
		} else {
			// Both games are byes, move the second bye player into the first game and drop the second game
			// from the round that holds it
			firstGame.getPlayerGameStatsList().add(secondGame.getPlayerGameStatsList().get(0));
			firstGame.setBye();
			for(Round r : tc.getRoundList())
				r.getGameList().remove(secondGame);
		}
	}
	
	
	
}
