package com.gardavel.tournament.data;

import com.gardavel.tournament.Tournament;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * One table's match: two players' stats, or one for a bye.
 */
public class Game implements Serializable {

	/**
	 * generated serial version ID
	 */
	private static final long serialVersionUID = -281615877527123417L;
	
	private LinkedList<PlayerGameStats> linkedGameStats;
	private int tableNumber;
	private String notes;
	private boolean finished;
	private boolean usedFullTime;
	private boolean scenarioWin;
	private boolean wonByAssassination;

	public Game( ) {
		linkedGameStats = new LinkedList<PlayerGameStats>();
		tableNumber = -1;
		notes = "";
		finished = false;
		usedFullTime = false;
		scenarioWin = false;
		wonByAssassination = false;
	}

	public void addPlayerGameStats( PlayerGameStats pgs){
		linkedGameStats.add(pgs);
	}

	public int getTableNumber( ){
		return tableNumber;
	}

	public void setTableNumber( int tableNumber ){
		this.tableNumber = tableNumber;
	}
	
	/**
	 * Any count other than two is treated as a bye, so an empty game throws here.
	 */
	public String toString(){
		String result = "";
		if(linkedGameStats.size() == 2)
			result = linkedGameStats.get(0).getPlayer().getPlayerName() + " ("+ linkedGameStats.get(0).getPlayer().getScore() +") vs " +linkedGameStats.get(1).getPlayer().getPlayerName()+ " ("+ linkedGameStats.get(1).getPlayer().getScore() +") on Table "+ getTableNumber();
		else
			result = linkedGameStats.get(0).getPlayer().getPlayerName() + " got the bye";
		return result;
	}

	
	public LinkedList<PlayerGameStats> getPlayerGameStatsList(){
		return linkedGameStats;
	}

	/**
	 * Sets the winner within a Game object, also notifies the TC about completing a game for persistence.
	 * @param playerGameStats the one with the win
	 * @param tc the tournament
	 */
	public void setWinner( PlayerGameStats playerGameStats, Tournament tc ){
		playerGameStats.setWon(true);
		this.finished = true;
		if(!tc.debugEnabled())
			tc.reportUpdate();
	}

	public void setFinished() {
		finished = true;
		
	}

	/**
	 * checks to see whether this player has played or not.
	 * @param player the player to check
	 * @return boolean
	 */
	public boolean didPlayerParticipate( Player player ) {
		for(PlayerGameStats pgs : linkedGameStats)
			if( pgs.getPlayer().equals(player) )
				return true;
		return false;
	}

	/**
	 * checks to see if any of the current games participants have played on a specific table
	 * @param tableNumber the table number
	 * @param tc the tournament
	 * @return true if none of the participants has played on that table
	 */
	public boolean canUseTableNumber( int tableNumber, Tournament tc ) {
		for(PlayerGameStats pgs : linkedGameStats)
			if( pgs.getPlayer().hasPlayedOnTable(tableNumber, tc))
				return false;
		return true;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean b) {
		finished = b;
	}

	public void setScenarioWin(boolean b) {
		scenarioWin = b;
		
	}

	public void setNotes(String text) {
		notes = text;
	}

	public String getNotes() {
		return notes;
	}

	public boolean isScenarioWin() {
		return scenarioWin;
	}

	public void setFullTimeUsed(boolean selected) {
		usedFullTime = selected;
	}

	public boolean isFullTimeUsed() {
		return usedFullTime;
	}

	/**
	 * sees whether any player in this game is a bye
	 * @return boolean true if at least one player is marked as a bye
	 */
	public boolean isBye( ) {
		for(PlayerGameStats pgs : linkedGameStats)
			if(pgs.isBye())
				return true;
		return false;
	}

	/**
	 * Only a single-player game is marked as a bye; otherwise every bye flag is cleared.
	 */
	public void setBye() {
		if(linkedGameStats.size() == 1)
			for(PlayerGameStats pgs : linkedGameStats)
				pgs.setBye(true);
		else
			for(PlayerGameStats pgs : linkedGameStats)
				pgs.setBye(false);
	}

	/**
	 * True whenever no one is marked the winner, including an unfinished game.
	 */
	public boolean isTie() {
		boolean flag = true;
		for (PlayerGameStats pgs : linkedGameStats)
			if( pgs.didIWin() == true )
				flag = false;
		return flag;
	}

	public boolean isWonByAssassination() {
		return wonByAssassination;
	}

	public void setWonByAssassination(boolean wonByAssassination) {
		this.wonByAssassination = wonByAssassination;
	}

}
