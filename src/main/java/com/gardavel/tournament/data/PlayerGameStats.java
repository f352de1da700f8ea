package com.gardavel.tournament.data;

import java.io.Serializable;

/**
 * One player's result in one game, holding the win, bye and scored points.
 */
public class PlayerGameStats implements Serializable {

	/**
	 * generated serial version ID
	 */
	private static final long serialVersionUID = -5314299188200054459L;

	private Player player;
	private boolean victory;
	private int cpScored;
	private boolean usedTimeExtension;
	private String notes;
	private boolean isBye;
	private int destroyedPoints;
	
	public PlayerGameStats( Player play )
	{
		victory = false;
		usedTimeExtension = false;
		notes = "";
		isBye = false;
		player = play;
	}
	
	/**
	 * Returns the result of the game that my player has
	 * true if won or a bye
	 * @return boolean
	 */
	public boolean playerResult( )
	{
		// A bye counts as a win when scores are added up.
		if( victory || isBye )
			return true;
		else
			return false;
	}

	/**
	 * sets this value. Basically marks this player as the winner
	 * @param didIWin if they won
	 */
	public void setWon( boolean didIWin )
	{
		victory = didIWin;
	}

	public Player getPlayer() {
		return player;
	}

	public String getPairingEditorString( ){
		return player.toString() + " (" +player.getScore() +") (" +player.getFaction()+")";
	}
	
	public String getPairingEditorByeString( ){
		// Subtracts one because a bye player's score already includes the point from this bye.
		return player.toString() + " (" +(player.getScore()-1) +") (" +player.getFaction()+")";
	}

	/**
	 * simple accessor
	 * @return boolean
	 */
	public boolean didIWin( )
	{
		return victory;
	}

	/**
	 * return the number of CP scored
	 * @return int the CP scored
	 */
	public int getCP() {
		return cpScored;
	}

	/**
	 * set CP scored
	 * @param newCP the CP scored
	 */
	public void setCP( int newCP ) {
		cpScored = newCP;
	}

	public boolean usedTimeExt() {
		return usedTimeExtension;
	}

	public void setUsedTimeExt(boolean selected) {
		usedTimeExtension = selected;
	}


	/**
	 * true if this player is a bye
	 * @param b
	 */
	public void setBye( boolean b )
	{
		isBye=b;
	}

	/**
	 * true when this player is a bye
	 */
	public boolean isBye()
	{
		return isBye;
	}


	public int getDestroyedPoints() {
		return destroyedPoints;
	}

	public void setDestroyedPoints(int destroyedPoints) {
		this.destroyedPoints = destroyedPoints;
	}

}
