/*
 * One proposed match-up for a round: two players, or a single player for a bye. It carries a table
 * number, which stays -1 until setTable is called, and a penalty. canPlayOnTable and tableHalfOkay
 * check each player's table history through hasPlayedOnTable.
 */
package com.gardavel.tournament.pairing;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Player;

import java.io.Serializable;
import java.util.LinkedList;

public class Pairing implements Serializable {
	
	private static final long serialVersionUID = 3023776215109835088L;
	private LinkedList<Player> players;
	private boolean isBye;
	private int tableNumber=-1;
	/**
	 * Either 0 or 1: a two-player pairing on scores 3 and 2 gets 1, and a bye stays 0.
	 */
	private int suckValue=0;
	
	public void setTable(int tableNum) {
		tableNumber = tableNum;
	}
	
	/**
	 * True only if no player in the pairing has played on tableNum; for a bye only the single
	 * player is checked.
	 */
	public boolean canPlayOnTable(int tableNum, Tournament tc) {
		boolean flag = true;
		for(Player p : players) 
			flag = flag && !p.hasPlayedOnTable(tableNum,tc);
		return flag;
	}
	
	/**
	 * True only when exactly one player has used the table; both or neither give false.
	 */
	public boolean tableHalfOkay(int tableNum, Tournament tc) {
		int x = 0;
		for(Player p : players)
			if(p.hasPlayedOnTable(tableNum,tc))
				x++;
		if(x == 1)
			return true;
		else
			return false;
	}
	
	public int getTable() {
		return tableNumber;
	}
	
	public Pairing(Player firstPlayer, Player secondPlayer) {
		players = new LinkedList<Player>();
		players.add(firstPlayer);
		players.add(secondPlayer);
		if(firstPlayer.getScore() != secondPlayer.getScore())
			suckValue++;
		isBye = false;
	}
		
	public int getSuckValue() {
		return this.suckValue;
	}
	
	public Pairing(Player player) {
		players = new LinkedList<Player>();
		players.add(player);
		isBye = true;
	}
	
	public boolean isBye() {
		return isBye;
	}
	
	public LinkedList<Player> getPair() {
		return players;
	}
}
