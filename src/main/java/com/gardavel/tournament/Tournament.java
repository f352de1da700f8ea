package com.gardavel.tournament;

import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.Round;
import com.gardavel.tournament.pairing.ProbablisticPairingEngine;
import com.gardavel.tournament.pairing.SteamrollerImprovedPairingEngine;
import com.gardavel.tournament.persistence.PersistenceEngine;
import com.gardavel.tournament.state.PairingState;
import com.gardavel.tournament.state.StartState;
import com.gardavel.tournament.state.State;
import com.gardavel.tournament.util.comparators.BaselineComparator;
import com.gardavel.tournament.util.comparators.DohyouScoringComparator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

public class Tournament implements Serializable {

	/**
	 * generated serial version ID
	 */
	private static final long serialVersionUID = 8792295706036650804L;
	
	private DohyouScoringComparator finalComparator = null;
	public static final CharSequence FILE_EXTENSION = ".dohyou";
	//The list of current Players
	private LinkedList<Player> playerList;
	
	//The PairingEngine used to create pairings
	private transient SteamrollerImprovedPairingEngine spe = new SteamrollerImprovedPairingEngine();
	//The list of current Rounds
	private LinkedList<Round> roundList;
	//Current round
	private int currentRound;
	//The number of Tables
	private int tableCount;
	//The file name to save to
	private String fileName = null;
	private transient File fileObject = null;
	
	private boolean debug = false;
	
	private State currentState;
	private LinkedList<String> factionList;
	private transient PersistenceEngine pe = new PersistenceEngine();

	/** 
	 * Constructor. Loads the faction list from factionlist.txt, or uses the default list when that file is absent.
	 * @throws FileNotFoundException declared for an unreadable factionlist.txt; the error is printed, not passed on
	 */
	public Tournament( ) throws FileNotFoundException {
		currentRound = 0;
		tableCount = -1;
		playerList = new LinkedList<Player>();
		roundList = new LinkedList<Round>();
		factionList = new LinkedList<String>();
		currentState = new StartState(this);
		File f = new File("factionlist.txt");
		// Without factionlist.txt the built-in list is used, sorted alphabetically; a file's lines
		// are kept in file order and unsorted.
		if(! f.exists()){
			for(String s : Constants.FACTION_LIST)
				factionList.add(s);
			//don't forget to sort this
			Collections.sort(factionList);
		}else{
			try{
				// An unreadable file throws inside the try and is only printed, leaving the
				// faction list empty.
				if(f.canRead()){
					BufferedReader fis = new BufferedReader(new InputStreamReader(new FileInputStream( f )));
					String line = fis.readLine();
					while(line != null){
						// Every line is added as a faction, blank lines included.
						factionList.add(line);
						line = fis.readLine();
					}
					fis.close();
				}else{
					throw new FileNotFoundException("Missing file : factionlist.txt"); 
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public LinkedList<String> getFactionList(){
		return factionList;
	}
	
	/**
	 * Add a new round.
	 */
	public void addNewRound( Round r ) {
		roundList.add(r);
		currentRound++;
		r.setRoundNumber(currentRound);
		reportUpdate();
	}
	
	/**
	 * get every game object for all rounds
	 * @return LinkedList<Game> the list
	 */
	public LinkedList<Game> getGameList(){
		LinkedList<Game> temp = new LinkedList<Game>();
		for( Round r : roundList )
			temp.addAll(r.getGameList());
		return temp;
	}
	
	/**
	 * @return current round number
	 */
	public int getCurrentRound( ){
		return currentRound;
	}

	/**
	 * adds a player
	 * @param p the player to add
	 */
	public void addPlayer( Player p ){
		playerList.add(p);
	}

	/**
	 * Sets debug.
	 */
	public void setDebug( boolean newDebug ){
		debug = newDebug;
	}

	/**
	 * Returns the current Round object
	 * @return Round
	 */
	public Round getCurrentRoundObject() {
		return  getRoundByNumber(getCurrentRound());
	}
	
	/**
	 * Return the list of players as is
	 * @return LinkedList<Player>
	 */
	public LinkedList<Player> getPlayerList( ){
		return playerList;
	}

	/**
	 * returns the list of rounds
	 * @return LinkedList<Round>
	 */
	public LinkedList<Round> getRoundList( ){
		return roundList;
	}

	/**
	 * Returns null when no round has that number, for example before the first round is added.
	 */
	public Round getRoundByNumber(int roundNumber) {
		for(Round r : roundList){
			if(r.getRoundNumber() == roundNumber){
				return r;
			}
		}
		return null;
	}

	/**
	 * Set the number of tables.
	 * @param set the maximum number
	 */
	public void setNumberOfTables( int set ){
		tableCount = set;
	}

	/**
	 * Returns the number of tables. 
	 * @return int the number of tables
	 */
	public int getNumberOfTables( ){
		return tableCount;
	}

	/**
	 * Setup the file name, append the file extension and check for collisions.
	 * @param fileName the filename
	 */
	public void setFileName( String fileName ){
		this.fileName = fileName+Tournament.FILE_EXTENSION;
		File collisionCheckTemp = new File(this.fileName);
		int suffix = 1;
		while(collisionCheckTemp.exists()){
			suffix++;
			this.fileName = fileName + "-" + suffix + FILE_EXTENSION;
			collisionCheckTemp = new File(this.fileName);			
		}
	}

	/**
	 * Returns the file name without the pathway information, unless completely null
	 * then return the current date/time as a file name. Check for
	 * collisions.
	 * @return String the filename
	 */
	public String getFileName( ){
		// An explicitly set name takes priority over the file object's name.
		if(fileName == null && fileObject != null){
			fileName = fileObject.getName();
		}
		if(fileName == null){
			Date d = new Date();
			//Date format objects a bit... strange to use
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			String s = df.format(d);
			//filesystem safe characters take 1
			s = s.replace(':', '.');
			s = s.replace('/', '.');
			s = s.replace(' ', '-');
			//append the file extension
			fileName = s + Tournament.FILE_EXTENSION;
			File collisionCheckTemp = new File(fileName);
			int suffix = 1;
			// Tries suffixes -2, -3, ... until no existing file matches, for example
			// "1.2.13-3.45-PM-2.dohyou".
			while(collisionCheckTemp.exists()){
				suffix++;
				fileName = s + "-" + suffix + FILE_EXTENSION;
				collisionCheckTemp = new File(fileName);			
			}
		}
		return fileName;
	}

	/**
	 * Returns the fileobject
	 * @return File
	 */
	public File getFileObject( ) {
		return fileObject;
	}

	/**
	 * Setup the file object
	 * @param fileObject
	 */
	public void setFileObject( File fileObject ) {
		this.fileObject = fileObject;
	}
	
	/**
	 * Calls the PersistenceEngine when asked to update
	 */
	public void reportUpdate(){
		// The engine is transient, so it is null after deserialization and must be rebuilt here.
		if( pe==null)
			pe=new PersistenceEngine();
		pe.publishUpdate(this);
	}

	/**
	 * Returns true when debug is enabled.
	 * @return boolean
	 */
	public boolean debugEnabled() {
		return debug;
	}
	
	public void transition( State state ){
		currentState = state;
		currentState.start();
	}

	public void jumpStartState( ) {
		
		// A pairing state resumes through jumpStart rather than restarting.
		if( currentState instanceof PairingState ){
			((PairingState) currentState).jumpStart( );
		}else
			currentState.start();
	}

	public void jumpStartState( State state ) {
		currentState = state;
		jumpStartState();
	}

	public void createNextRound() {
		// The first round uses the Steamroller engine; every later round uses the probabilistic
		// engine.
		if( currentRound == 0 )
			SteamrollerImprovedPairingEngine.calculatePairings(this);
		else
			ProbablisticPairingEngine.calculatePairings(this);
	}

	/**
	 * checks to see whether this player has had a bye or not.
	 * @param p the player to check
	 * @return boolean
	 */
	public boolean hasHadBye( Player p ){
		for(Round r : roundList)
			for(Game g : r.getGameList())
				if( g.getPlayerGameStatsList().size() == 1 )
					if( g.getPlayerGameStatsList().get(0).getPlayer().equals(p) )
						return true;
		return false;
	}

	public String getState() {
		return currentState.toString();
	}
	
	public Comparator<Player> getFinalComparator(){
		// Defaults lazily to baseline scoring when no comparator has been set.
		if( finalComparator == null){
			finalComparator = new BaselineComparator(this);
			return finalComparator;
		}else{
			return finalComparator;
		}
	}
	
	public void setFinalComparator(DohyouScoringComparator comparitor){
		this.finalComparator = comparitor;
	}



}
