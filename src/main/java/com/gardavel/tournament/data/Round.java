/*
 * Groups the Games of one tournament round under a round number. The number stays -1 until
 * Tournament.addNewRound assigns the incremented round count, which getRoundByNumber later
 * matches.
 */
package com.gardavel.tournament.data;

import java.io.Serializable;
import java.util.LinkedList;

public class Round implements Serializable {

	/**
	 * generated serial version ID
	 */
	private static final long serialVersionUID = -6872139992929384134L;
	private int roundNumber;
	private LinkedList<Game> gameList;
	
	public Round( ) {
		roundNumber = -1;
		gameList = new LinkedList<Game>();
	}

	public int getRoundNumber( ) {
		return roundNumber;
	}

	public void setRoundNumber( int rnd ) {
		roundNumber = rnd;
	}

	public void addGame(Game g) {
		gameList.add(g);
		
	}

	public LinkedList<Game> getGameList() {
		return gameList;
	}

}
