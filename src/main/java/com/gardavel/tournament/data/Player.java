/*
 * Records one entrant: name, faction, two list strings, notes, painting and dropped flags, a
 * numeric event ID and an optional text ID, plus the PlayerGameStats entries tying it to its
 * games. Score and CP total are recomputed from those entries on each call. hasPlayed and
 * hasPlayedOnTable instead scan every game in the Tournament, so both views must be kept in step
 * when games change.
 */
package com.gardavel.tournament.data;

import com.gardavel.tournament.Tournament;

import java.io.Serializable;
import java.util.LinkedList;

public class Player implements Serializable {

	/**
	 * generated serial version ID
	 */
	private static final long serialVersionUID = -3627181203585918382L;
		
	private LinkedList<PlayerGameStats> games;
	private String listA;
	private String listB;
	private String faction;
	/**
	 * -1 means no numeric ID; getIDString then falls back to idString or the empty string.
	 */
	private int PPSEventID;
	private String name;
	private String notes;
	private boolean isPainted;
	private boolean isBestPainted;
	private boolean isDropped;
	/**
	 * When set, this text ID takes precedence over the numeric ID in getIDString and toString.
	 */
	private String idString;
	
	/**
	 * The faction field is left null here, unlike the other text fields.
	 */
	public Player()
	{
		listA = new String();
		listB = new String();
		name = "";
		notes = "";
		PPSEventID = -1;
		isPainted = false;
		isBestPainted = false;
		isDropped = false;
		idString = null;
		games = new LinkedList<PlayerGameStats>(); 
	}
	
	public Player(String name, int PPSEventID, String faction)
	{
		listA = new String();
		listB = new String();
		this.name = "";
		notes = "";
		this.PPSEventID = -1;
		isPainted = false;
		isBestPainted = false;
		isDropped = false;
		idString = null;
		games = new LinkedList<PlayerGameStats>(); 
		this.name = name;
		this.PPSEventID = PPSEventID;
		this.faction = faction;
	}

	/**
	 * Each entry whose playerResult is true adds one point, so a win and a bye count alike; two
	 * wins, a loss and a bye give 3.
	 */
	public int getScore( )
	{
		int score = 0;
		for(PlayerGameStats pgs : games)
			if(pgs.playerResult())
				score++;
		return score;
	}
	
	public void addPlayerGameStats( PlayerGameStats pgs)
	{
		games.add(pgs);
	}

	public String getPlayerName()
	{
		return name;
	}
	
	/**
	 * checks to see whether this player has played against another or not.
	 * @param p the player to check
	 * @return boolean
	 */
	public boolean hasPlayed(Player p, Tournament tc ) {
		// getGameList builds a fresh list of all rounds' games on each call; a match needs both
		// players in the same Game.
		for(Game g : tc.getGameList())
			if( g.didPlayerParticipate(this) && g.didPlayerParticipate(p) )
				return true;
		return false;
	}
	
	public boolean hasPlayedOnTable(int tableNumber, Tournament tc ) {
		// Game.canUseTableNumber calls this for each participant to avoid repeating a table across
		// rounds.
		for(Game g : tc.getGameList())
			if( g.didPlayerParticipate(this) && g.getTableNumber() == tableNumber )
				return true;
		return false;
	}

	public String getFaction(){
		return faction;
	}

	public void setFaction(String faction) {
		this.faction = faction;
	}

	public String getListA() {
		return listA;
	}

	public void setListA(String listA) {
		this.listA = listA;
	}

	public String getListB() {
		return listB;
	}

	public void setListB(String listB) {
		this.listB = listB;
	}

	public void setPlayerName(String name)
	{
		this.name = name;
	}
	
	public int getID(){
		return PPSEventID;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setID(int newID){
		PPSEventID = newID;
	}

	public boolean isBestPainted() {
		return isBestPainted;
	}

	public boolean isPainted() {
		return isPainted;
	}

	public void setPainted(boolean isPainted) {
		this.isPainted = isPainted;
	}

	public void setBestPainted(boolean isBestPainted) {
		this.isBestPainted = isBestPainted;
	}

	public void setDropped(boolean selected) {
		isDropped = selected;
	}

	public boolean isDropped() {
		return isDropped;
	}

	public int getCPTotal() {
		int total = 0;
		for(PlayerGameStats pgs : games)
			total += pgs.getCP();
		return total;
	}
	
	public String toString(){
		// With an ID of 42 the result is the name followed by " (42)"; with no ID it is the bare
		// name.
		if( getIDString().equals("")){
			return getPlayerName();
		}else{
			return getPlayerName()+" ("+getIDString()+")";
		}
	}

	/**
	 * Only detaches the entry from this player; the Game keeps it in its own list.
	 */
	public void removePlayerGameStats( PlayerGameStats objToRemove ) {
		this.games.remove(objToRemove);
	}

	public String getIDString() {
		// A numeric ID other than -1 is shown only while idString is null, e.g. 42 gives "42";
		// with neither set, the empty string is returned.
		if( PPSEventID != -1 && idString == null )
			return PPSEventID+"";
		if( idString == null )
			return "";
		return idString;
	}

	public void setIDString(String s) {
		idString = s;
	}
 
	public int getGameCount() {
		return games.size();
	}
	
}
