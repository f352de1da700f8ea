/*
 * Swing table model listing one player's non-bye games, one row per game with round, opponent, the
 * opponent's score and the outcome. The constructor copies the matching games out of the
 * tournament once. getValueAt and doStuffOnClick each work out which of the game's two stat
 * entries belongs to the player and take the opponent from the other one. calculateSoS sums the
 * score column over every row.
 */
package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.data.Game;
import com.gardavel.tournament.data.Player;
import com.gardavel.tournament.data.PlayerGameStats;
import com.gardavel.tournament.data.Round;
import com.gardavel.tournament.gui.AddEditPlayerFrame;
import com.gardavel.tournament.gui.EditGameResultsFrame;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class PlayerGameListTableModel extends AbstractTableModel {

	private Player dude;
	private Tournament tc;
	private String[] columnHeaders = {"Round","Opponent","Score","Game Outcome"};
	/**
	 * Filled only in the constructor, so games added to the tournament later appear only in a
	 * newly built model.
	 */
	private ArrayList<Game> gameList;
	
	public PlayerGameListTableModel(Player p, Tournament tc) {
		dude = p;
		this.tc = tc;
		gameList = new ArrayList<Game>();
		// Only games p took part in that are not byes become rows; the lookups below read stat
		// entries 0 and 1 of each game.
		for(Game g : tc.getGameList())
			if(g.didPlayerParticipate(p) && !g.isBye())
				gameList.add(g);
	}
	
	@Override
	public String getColumnName(int column) {
		return columnHeaders[column];
	}
	@Override
	public int getColumnCount() {
		// Fixed at 4 to match the length of columnHeaders.
		return 4;
	}

	@Override
	public int getRowCount() {
		return gameList.size();
	}

	@Override
	public Object getValueAt(int row, int col) {
		Game temp = gameList.get(row);
		Player otherGuy = null;
		PlayerGameStats pgs = null;
		
		// If entry 0 is not this player, entry 1 is taken to be theirs and entry 0 becomes the
		// opponent.
		if(temp.getPlayerGameStatsList().get(0).getPlayer().equals(dude)) {
			otherGuy=temp.getPlayerGameStatsList().get(1).getPlayer();
			pgs=temp.getPlayerGameStatsList().get(0);
		}
		else {
			otherGuy=temp.getPlayerGameStatsList().get(0).getPlayer();
			pgs=temp.getPlayerGameStatsList().get(1);
		}
		
		switch(col) {
			case 0 : // Round Number, falls through to the opponent if the game is in no round
				// Scans every game of every round on each read of this cell.
				for(Round r : tc.getRoundList()) {
					for(Game g : r.getGameList()) {
						if(g.equals(temp)) {
							return r.getRoundNumber();
						}
					}
				}
			case 1 : // Opponent
				return otherGuy.getPlayerName();
			// The header reads "Score", but the value is the opponent's Player score, not a figure
			// from this game's stats.
			case 2 : // Opponent Score
				return otherGuy.getScore();
			case 3 : // Game Outcome
				// Checked first, so an unfinished game never shows Tie, Win or Loss.
				if(!temp.isFinished())
					return "Not Finished";
				if(temp.isTie())
					return "Tie";
				else 
					if(pgs.didIWin())
						return "Win";
					else
						return "Loss";
		}
		// Reached only for a column outside 0 to 3.
		return null;
	}
	
	/**
	 * Columns 0 to 2 open the player editor on the opponent; column 3 opens the results editor for
	 * the game itself.
	 */
	public void doStuffOnClick(int row, int col) {
		Game temp = gameList.get(row);
		Player otherGuy = null;
		PlayerGameStats pgs = null;
		
		if(temp.getPlayerGameStatsList().get(0).getPlayer().equals(dude)) {
			otherGuy=temp.getPlayerGameStatsList().get(1).getPlayer();
			pgs=temp.getPlayerGameStatsList().get(0);
		}
		else {
			otherGuy=temp.getPlayerGameStatsList().get(0).getPlayer();
			pgs=temp.getPlayerGameStatsList().get(1);
		}

		switch(col) {
			case 0 : // Round Number
			case 1 : // Opponent
			case 2 : // Opponent Score
				AddEditPlayerFrame aepf = new AddEditPlayerFrame(otherGuy,tc,null);
				aepf.setVisible(true); 
				break;
			case 3 : // Game Outcome
				EditGameResultsFrame egrf = new EditGameResultsFrame(temp, tc);
				egrf.setVisible(true);
				break;
		}
	}
	
	/**
	 * Adds column 2 over all rows: opponents on 3, 1 and 2 give 6, and a player with no rows gets
	 * 0.
	 */
	public int calculateSoS() {
		int retTemp = 0;
		for(int x=0;x<this.getRowCount();x++) {
			retTemp+=(Integer)getValueAt(x,2);
		}
		return retTemp;
	}
	
}
